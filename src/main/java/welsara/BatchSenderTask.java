package welsara;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.logging.Logger;

import kotlin.jvm.internal.StringCompanionObject;

import org.jetbrains.annotations.NotNull;

final class BatchSenderTask extends LambdaBase implements Task {
   protected final Plugin plugin;
   protected final CommandSender2 filter;
   private static String[] strings7;

   @Override
   public Object invoke(Object value) throws IOException, SQLException {
      this.sendBatch((Database)value);
      return Unit.INSTANCE;
   }

   public final void sendBatch(@NotNull Database db) throws IOException, SQLException {
      List all = CollectionUtils.toList((Collection)db.listByFilter(this.filter, PunishmentType.MUTE, true, 512));
      List active;
      if (all != null) {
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
      if (mutes.isEmpty()) {
         return;
      }

      db.queryRaw(this.plugin.query);
      AbstractTask.sendMessage(this.filter, (CharSequence)MessageFormatter.format(this.filter, (CharSequence) Message.LIST_HEADER, db));
      long lastMax = db.getMaxId();

      for (PunishmentRecord m : (List<PunishmentRecord>)mutes) {
         CharSequence date = this.plugin.dateFormatter.formatDate(m, db, -1, -1);
         if (date == null) {
            date = (CharSequence) Message.DATE_FALLBACK;
         }

         AbstractTask.sendMessage(this.filter, (CharSequence)this.plugin.entryFormatter.formatEntry(m, this.filter, date, lastMax, db));
      }

      int size = mutes.size();
      Logger logger = db.getConfig().getLogger();
      StringCompanionObject companion = StringCompanionObject.INSTANCE;
      String format = BatchSenderTask.strings7[0];
      Object[] args = new Object[]{this.filter.getName(), size, size == 1 ? BatchSenderTask.strings7[1] : BatchSenderTask.strings7[2]};
      logger.info(String.format(format, Arrays.copyOf(args, args.length)));
   }

   private static final void initStrings7() {
      strings7 = new String[]{StringDecoder.decode("", -859193281), StringDecoder.decode("", 537899269), StringDecoder.decode("", -1945870955)};
   }

   BatchSenderTask(Plugin plugin, CommandSender2 filter) {
      super(1);
      this.plugin = plugin;
      this.filter = filter;
   }

   static {
      initStrings7();
   }
}
