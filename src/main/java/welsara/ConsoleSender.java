/*
 * A Sender for the console that answers identity queries from the name, address and UUID given to
 * its constructor. It reports itself as a console that is neither a player nor online. Message,
 * JSON, plugin-message and kick calls do nothing, and permission checks always return false.
 * dispatchCommand and getHandle always throw through Errors.throwError.
 */
package welsara;

import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class ConsoleSender implements Sender {
   @NotNull
   protected final String name;
   @NotNull
   protected final String ipAddress;
   @NotNull
   protected final UUID uuid;

   @Override
   public void dispatchCommand(@NotNull String name) {
      // Never returns, because rejectMessage throws, so no command can be run through this sender.
      this.rejectMessage(name);
   }

   @Override
   @NotNull
   public String getDisplayName() {
      // Display name and name come from the same field.
      return this.name;
   }

   @Override
   @NotNull
   public String getIpAddress() {
      return this.ipAddress;
   }

   @Override
   @NotNull
   public String getName() {
      return this.name;
   }

   @Override
   @Nullable
   public String getServerName() {
      return null;
   }

   @Override
   @NotNull
   public UUID getUniqueId() {
      return this.uuid;
   }

   @Override
   @NotNull
   public String getUniqueIdString() {
      return this.uuid.toString();
   }

   @Override
   @NotNull
   public Object getHandle() {
      return this.rejectDefault();
   }

   @Override
   public boolean hasPermission(@Nullable String permission) {
      return false;
   }

   @Override
   public boolean isOnline() {
      return false;
   }

   @Override
   public boolean isPlayer() {
      return false;
   }

   @Override
   public boolean isConsole() {
      return true;
   }

   @Override
   public void sendJson(@NotNull String message) {
   }

   @Override
   public void sendMessage(@Nullable String message) {
   }

   @Override
   public void sendPluginMessage(@Nullable String channel, @Nullable byte[] data) {
   }

   @Override
   public void kick(@Nullable String reason) {
   }

   /**
    * Declared to return Void so it can stand as an expression. Errors.throwError always throws, so
    * the throw null after it is never reached.
    */
   @NotNull
   public Void rejectMessage(@NotNull String value) {
      Errors.throwError();
      throw null;
   }

   @NotNull
   public Void rejectDefault() {
      Errors.throwError();
      throw null;
   }

   public ConsoleSender(@NotNull String name, @NotNull String ipAddress, @NotNull UUID uuid) {
      this.name = name;
      this.ipAddress = ipAddress;
      this.uuid = uuid;
   }
}
