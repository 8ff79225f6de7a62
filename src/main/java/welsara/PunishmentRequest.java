package welsara;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * One use of the punish command while it is worked out: the sender, the words given, the target,
 * the template and its level, the reason, and the record once built. The constructor has the
 * Kotlin $default shape the compiled caller uses; only the parts the command reads are kept.
 */
final class PunishmentRequest implements ConfirmableAction {
   /**
    * Type, flags and time are fixed at creation; target, template, level and record are filled in
    * as the command works through the request.
    */
   private final PunishmentType type;
   private final boolean silent;
   private final long time;
   private int levelIndex;
   private PunishmentTemplate template;
   private TemplateStep level;
   private final Sender sender;
   private String target;
   private String targetUuid;
   private PunishmentRecord record;
   private final String executor;
   private final String serverScope;
   private final String serverOrigin;
   private final List<String> args;
   private final StringBuilder reason;

   // bit i of the mask set = argument i left to its default
   public PunishmentRequest(@NotNull PunishmentType type, boolean ipBan, boolean silent, boolean b3, boolean b4, boolean b5, boolean b6, boolean b7,
                            long time, double d9, double d10, Object o11, Object o12, Object o13, int levelIndex,
                            @Nullable PunishmentTemplate template, @Nullable TemplateStep level, @NotNull Sender sender, @Nullable String target,
                            @Nullable PunishmentRecord record, Object o20, Object o21, @Nullable String executor, Object o23,
                            @Nullable String serverScope, @Nullable String serverOrigin, Object o26, @NotNull String[] args,
                            @Nullable StringBuilder reason, int mask, @Nullable DefaultConstructorMarker marker) {
      this.type = type;
      this.silent = silent;
      this.time = time;
      // Each bit test below picks the default for one argument, e.g. bit 14 set gives level index
      // 0 whatever was passed.
      this.levelIndex = (mask & (1 << 14)) != 0 ? 0 : levelIndex;
      // The template is never null afterwards: a null argument also becomes Templates.empty(), so
      // later code reads getKind() without a check.
      this.template = (mask & (1 << 15)) != 0 || template == null ? Templates.empty() : template;
      this.level = (mask & (1 << 16)) != 0 ? null : level;
      this.sender = sender;
      this.target = (mask & (1 << 18)) != 0 ? null : target;
      this.record = (mask & (1 << 19)) != 0 ? null : record;
      this.executor = executor;
      this.serverScope = serverScope;
      this.serverOrigin = serverOrigin;
      // Copied into an ArrayList because a fixed-size Arrays.asList view would throw on the
      // removeIf in prepare().
      this.args = new ArrayList<>(Arrays.asList(args));
      this.reason = (mask & (1 << 28)) != 0 || reason == null ? new StringBuilder() : reason;
   }

   /** Drops blank words, so they are neither the target nor part of the reason. */
   public final void prepare(@NotNull Database database) {
      // Words of spaces only also count as blank.
      this.args.removeIf(arg -> arg.trim().isEmpty());
   }

   @NotNull
   public final PunishmentType getType() {
      return this.type;
   }

   public final boolean isSilent() {
      return this.silent;
   }

   public final long getTime() {
      return this.time;
   }

   @NotNull
   public final List<String> getArgs() {
      return this.args;
   }

   @NotNull
   public final Sender getSender() {
      return this.sender;
   }

   public final String getTarget() {
      return this.target;
   }

   /**
    * May be null until the target is resolved; getCommand() returns this value.
    */
   public final void setTarget(@Nullable String target) {
      this.target = target;
   }

   @Nullable
   public final String getTargetUuid() {
      return this.targetUuid;
   }

   public final void setTargetUuid(@Nullable String targetUuid) {
      this.targetUuid = targetUuid;
   }

   @NotNull
   public final PunishmentTemplate getTemplate() {
      return this.template;
   }

   public final void setTemplate(@NotNull PunishmentTemplate template) {
      this.template = template;
   }

   /** The template to use, with the level the target has reached in it (their earlier punishments with it). */
   @NotNull
   public final PunishmentTemplate resolveTemplate(@NotNull Database database, @NotNull PunishmentTemplate template, @NotNull String uuid, @Nullable String ip) {
      // The level index comes from the database for this template and player; buildSuffix shows
      // it.
      this.levelIndex = database.updateRecord(template, uuid, ip);
      return template;
   }

   public final int getLevelIndex() {
      return this.levelIndex;
   }

   public final TemplateStep getLevel() {
      return this.level;
   }

   public final void setLevel(@Nullable TemplateStep level) {
      this.level = level;
   }

   @NotNull
   public final StringBuilder getReason() {
      return this.reason;
   }

   /** What follows the reason: the template and level when a template was chosen. */
   @NotNull
   public final CharSequence buildSuffix(@NotNull PunishCommand command) {
      // Without a chosen template there is no suffix at all.
      if (this.template.getKind() == PunishmentTemplate.NO_KIND) {
         return "";
      }
      // Shown 1-based: level index 0 of a template named "spam" gives "(spam 1)".
      return "(" + this.template.getName() + ' ' + (this.levelIndex + 1) + ')';
   }

   public final PunishmentRecord getRecord() {
      return this.record;
   }

   public final void setRecord(@Nullable PunishmentRecord record) {
      this.record = record;
   }

   /** The executor's id stored on the record: a player's UUID, else the executor's name. */
   public final String getExecutorUuid() {
      // Console and other non-player senders have no UUID of their own, so their name stands in.
      return this.sender.isPlayer() ? this.sender.getUniqueIdString() : this.executor;
   }

   /** The executor's name stored on the record. */
   public final String getExecutorName() {
      return this.executor;
   }

   /** The server scope from the config. */
   public final String getScope() {
      return this.serverScope;
   }

   /** The server the sender is on, when known. */
   public final String getOrigin() {
      return this.serverOrigin;
   }

   public final void reply(@NotNull Database database, @NotNull CharSequence message) {
      AbstractTask.sendMessage(this.sender, message);
   }

   /** The sender confirms by typing the target's name. */
   @Override
   public String getCommand() {
      // May be null if no target was set.
      return this.target;
   }

   @Override
   public String getDescription() {
      return this.reason.toString();
   }
}
