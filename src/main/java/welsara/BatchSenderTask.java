/*
 * Sends a player the list of their unexpired mutes, then logs how many were listed. invoke casts
 * its argument to Database, runs sendBatch and returns Unit. sendBatch fetches up to 512 mute
 * records for the sender and drops the expired ones. It stops with no output if none remain.
 * Otherwise it runs the request's query, sends a header and one formatted line per mute, and
 * writes a summary to the config's logger.
 */
package welsara;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.logging.Logger;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

final class BatchSenderTask extends LambdaBase implements Task {
   protected final MuteListRequest request;
   protected final Sender player;
   private static String[] strings;

   @Override
   public Object invoke(Object value) throws IOException, SQLException {
      this.sendBatch((Database)value);
      return Unit.INSTANCE;
   }

   public final void sendBatch(@NotNull Database db) throws IOException, SQLException {
      List all = CollectionsKt.toList((Collection)db.listByFilter(this.player, PunishmentType.MUTE, true, 512));
      List active;
      if (all != null) {
         // Keeps only records whose isExpired is false, in the order the database returned them.
         Collection kept = new ArrayList();

         for (Object element : (Iterable)all) {
            if (!((PunishmentRecord)element).isExpired()) {
               kept.add(element);
            }
         }

         active = (List)kept;
      } else {
         active = null;
      }

      List mutes = CollectionUtils.orEmpty(active);
      // With no unexpired mutes, no query is run and no header, entry or log line is produced.
      if (mutes.isEmpty()) {
         return;
      }

      db.queryRaw(this.request.query);
      AbstractTask.sendMessage(this.player, MessageFormatter.format(this.player, Message.LIST_HEADER, db));
      // The current time is read once, before the loop, so every entry is formatted against the
      // same value.
      long lastMax = db.getCurrentTime();

      for (PunishmentRecord m : (List<PunishmentRecord>)mutes) {
         CharSequence date = this.request.dateFormatter.getLevelTemplate(m, db, -1, -1);
         // A null template falls back to Message.DATE_FALLBACK, so every entry still gets a date
         // text.
         if (date == null) {
            date = Message.DATE_FALLBACK;
         }

         AbstractTask.sendMessage(this.player, (CharSequence)this.request.entryFormatter.formatEntry(m, this.player, date, lastMax, db));
      }

      int size = mutes.size();
      Logger logger = db.getConfig().getLogger();
      String format = BatchSenderTask.strings[0];
      // The last argument depends on the count: a size of 1 picks strings[1], and any other size,
      // such as 3, picks strings[2].
      Object[] args = new Object[]{this.player.getName(), size, size == 1 ? BatchSenderTask.strings[1] : BatchSenderTask.strings[2]};
      logger.info(String.format(format, Arrays.copyOf(args, args.length)));
   }

   private static final void initStrings() {
      strings = new String[]{StringDecoder.decode("", -859193281), StringDecoder.decode("", 537899269), StringDecoder.decode("", -1945870955)};
   }

   BatchSenderTask(MuteListRequest request, Sender player) {
      super(1);
      this.request = request;
      this.player = player;
   }

   static {
      // The texts are filled when the class loads, before any task can reach sendBatch.
      initStrings();
   }
}
