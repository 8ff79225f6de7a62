package welsara;

import java.io.IOException;
import java.sql.SQLException;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;

// ScheduledTaskRunner's database step, a load test: stores `count` generated bans (names up to nameLength
// characters, reasons up to reasonLength, lasting minSeconds to maxSeconds; 0 = permanent), keeps the names and
// uuids in the two lists and tells the sender how long it took.
final class LoadTestTask extends LambdaBase implements Task {
    protected final ScheduledTaskRunner task;
    protected final int count;
    protected final List names;
    protected final Clock clock;
    protected final int reasonLength;
    protected final int minSeconds;
    protected final int maxSeconds;
    protected final int nameLength;
    protected final List uuids;

    @Override
    public Object invoke(Object database) throws IOException, SQLException {
        this.fill((Database) database);
        return Unit.INSTANCE;
    }

    public final void fill(@NotNull Database database) throws IOException, SQLException {
        Random random = new Random();
        for (int i = 0; i < this.count; i++) {
            // Names run from 3 to nameLength letters, so nameLength 16 gives 3 to 16; at 3 or
            // below, every name has 3 letters.
            String name = randomText(random, 3 + random.nextInt(Math.max(1, this.nameLength - 2)));
            String uuid = UUID.randomUUID().toString();
            this.names.add(name);
            this.uuids.add(uuid);
            long now = System.currentTimeMillis();
            // Seconds are drawn from minSeconds to maxSeconds inclusive, so 60 to 120 allows 61
            // values; when max is not above min, minSeconds is used.
            int seconds = this.maxSeconds > this.minSeconds ? this.minSeconds + random.nextInt(this.maxSeconds - this.minSeconds + 1) : this.minSeconds;
            // The 1000L keeps the product in long; zero or negative seconds give 0, which makes
            // the ban permanent.
            long until = seconds > 0 ? now + seconds * 1000L : 0L;
            // Reasons have 1 to reasonLength letters, and still one letter when reasonLength is 0;
            // each ban is saved on its own with a fresh time.
            database.saveRecord(new PunishmentRecord(PunishmentType.BAN, uuid, null, randomText(random, 1 + random.nextInt(Math.max(1, this.reasonLength))), null, name, null, null, now, until, (byte) -1, true, false, true, -1L));
        }
        // The time comes from the caller's clock, so it counts from whenever that clock was
        // started.
        AbstractTask.sendMessage(this.task.getSender(), this.count + " / " + this.clock.elapsed() + " ms");
    }

    private static String randomText(Random random, int length) {
        StringBuilder text = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            text.append((char) ('a' + random.nextInt(26)));
        }
        return text.toString();
    }

    LoadTestTask(ScheduledTaskRunner task, int count, List names, Clock clock, int reasonLength, int minSeconds, int maxSeconds, int nameLength, List uuids) {
        super(1);
        this.task = task;
        this.count = count;
        this.names = names;
        this.clock = clock;
        this.reasonLength = reasonLength;
        this.minSeconds = minSeconds;
        this.maxSeconds = maxSeconds;
        this.nameLength = nameLength;
        this.uuids = uuids;
    }
}
