package welsara;

import java.util.Date;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** A player's name, UUID and IP as the punish command resolved them (a name history row). */
final class PlayerRecord extends EntryData {
   /**
    * name, uuid and ip may each be null; date may not.
    */
   public PlayerRecord(@Nullable String name, @Nullable String uuid, @Nullable String ip, @NotNull Date date) {
      super(name, uuid, ip, date);
   }
}
