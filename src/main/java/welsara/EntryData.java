package welsara;

import java.util.Date;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// One name history row: a player name seen with a uuid and ip at a date.
class EntryData {
   private final String name;
   private final String uuid;
   private final String ip;
   private final Date date;

   /**
    * Only the date is required; a row may lack its name, uuid or ip.
    */
   public EntryData(@Nullable String name, @Nullable String uuid, @Nullable String ip, @NotNull Date date) {
      this.name = name;
      this.uuid = uuid;
      this.ip = ip;
      this.date = date;
   }

   public final String getName() {
      return this.name;
   }

   public final String getUuid() {
      return this.uuid;
   }

   public final String getIp() {
      return this.ip;
   }

   public final Date getDate() {
      return this.date;
   }

   @Override
   public String toString() {
      // Fields are joined by ':' and a missing one prints as null, for example a row with only a
      // name prints that name, then null:null, then the date.
      return this.name + ':' + this.uuid + ':' + this.ip + ':' + this.date;
   }
}
