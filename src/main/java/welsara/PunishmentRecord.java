package welsara;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import welsara.api.Entry;

// One punishment row: who, why, by whom, where and for how long.
final class PunishmentRecord implements Entry {
   private final PunishmentType type;
   private final String uuid;
   private final String ip;
   /**
    * The reason and the end time can be changed after creation. The other core fields cannot.
    */
   private CharSequence reason;
   private final String executorUuid;
   private final String executorName;
   private final String scope;
   private final String origin;
   private final long time;
   private long until;
   private final byte template;
   private final boolean silent;
   private final boolean ipBan;
   private boolean active;
   /**
    * The id is -1 until stored. Any negative id means not stored.
    */
   private long id;
   private boolean warned;
   private String removedByUuid;
   private String removedByName;
   private String removalReason;
   /**
    * Stays 0 until markRemoved sets it.
    */
   private long removedAt;

   public PunishmentRecord(@NotNull PunishmentType type, @Nullable String uuid, @Nullable String ip, @NotNull CharSequence reason, @Nullable String executorUuid, @Nullable String executorName, @Nullable String scope, @Nullable String origin, long time, long until, byte template, boolean silent, boolean ipBan, boolean active, long id) {
      this.type = type;
      this.uuid = uuid;
      this.ip = ip;
      this.reason = reason;
      this.executorUuid = executorUuid;
      this.executorName = executorName;
      this.scope = scope;
      this.origin = origin;
      this.time = time;
      this.until = until;
      this.template = template;
      this.silent = silent;
      this.ipBan = ipBan;
      this.active = active;
      this.id = id;
   }

   // Default-argument bridge: bits 10..14 default the template (none), silent, ipBan, active and id.
   public PunishmentRecord(PunishmentType type, String uuid, String ip, CharSequence reason, String executorUuid, String executorName, String scope, String origin, long time, long until, byte template, boolean silent, boolean ipBan, boolean active, long id, int mask, DefaultConstructorMarker marker) {
      // Example: mask 24576 (8192 | 16384) keeps template, silent and ipBan as passed, forces
      // active to true and id to -1. Bits below 10 are ignored here.
      this(type, uuid, ip, reason, executorUuid, executorName, scope, origin, time, until, (mask & 1024) != 0 ? (byte) -1 : template, (mask & 2048) != 0 ? false : silent, (mask & 4096) != 0 ? false : ipBan, (mask & 8192) != 0 ? true : active, (mask & 16384) != 0 ? -1L : id);
   }

   @NotNull
   public final PunishmentType getType() {
      return this.type;
   }

   public final String getUuid() {
      return this.uuid;
   }

   public final String getIp() {
      return this.ip;
   }

   @NotNull
   public final CharSequence getReason() {
      return this.reason;
   }

   public final void setReason(@NotNull CharSequence reason) {
      this.reason = reason;
   }

   public final String getExecutorUuid() {
      return this.executorUuid;
   }

   public final String getExecutorName() {
      return this.executorName;
   }

   public final String getScope() {
      return this.scope;
   }

   public final String getOrigin() {
      return this.origin;
   }

   public final long getTime() {
      return this.time;
   }

   public final long getUntil() {
      return this.until;
   }

   public final void setUntil(long until) {
      this.until = until;
   }

   public final byte getTemplate() {
      return this.template;
   }

   public final boolean isSilent() {
      return this.silent;
   }

   public final boolean isIpBan() {
      return this.ipBan;
   }

   // An ip ban whose address holds a wildcard.
   public final boolean isIpWildcard() {
      // A '*' anywhere in the address counts. A '*' in a record that is not an IP ban is ignored.
      return this.ipBan && this.ip != null && this.ip.indexOf('*') >= 0;
   }

   public final boolean isActive() {
      return this.active;
   }

   public final void setActive(boolean active) {
      this.active = active;
   }

   // Permanent punishments (no end time) never expire.
   public final boolean isExpired() {
      // An until equal to the current time already counts as expired.
      return this.until > 0L && this.until <= System.currentTimeMillis();
   }

   public final long getId() {
      return this.id;
   }

   public final void setId(long id) {
      this.id = id;
   }

   public final boolean getWarned() {
      return this.warned;
   }

   public final void setWarned(boolean warned) {
      this.warned = warned;
   }

   public final String getRemovedByUuid() {
      return this.removedByUuid;
   }

   public final void setRemovedByUuid(@Nullable String removedByUuid) {
      this.removedByUuid = removedByUuid;
   }

   public final String getRemovedByName() {
      return this.removedByName;
   }

   public final void setRemovedByName(@Nullable String removedByName) {
      this.removedByName = removedByName;
   }

   public final String getRemovalReason() {
      return this.removalReason;
   }

   public final void setRemovalReason(@Nullable String removalReason) {
      this.removalReason = removalReason;
   }

   public final long getRemovedAt() {
      return this.removedAt;
   }

   public final void setRemovedAt(long removedAt) {
      this.removedAt = removedAt;
   }

   // Permanent punishments have no end time.
   public final boolean isPermanent() {
      // Both 0 and negative values count as permanent.
      return this.until <= 0L;
   }

   /**
    * Same rule as isExpired, checked against a given time so several records can be tested at one
    * instant.
    */
   public final boolean isExpiredAt(long now) {
      return this.until > 0L && this.until <= now;
   }

   // The id as text once the record is stored; null before.
   @Nullable
   public final String getTraceId() {
      // An id of 0 is shown as "0". Only negative ids give null.
      return this.id < 0L ? null : String.valueOf(this.id);
   }

   /**
    * Writes the same field as setId.
    */
   public final void setRecordId(long id) {
      this.id = id;
   }

   // Marks the record as lifted: by whom and why, now.
   public final void markRemoved(@Nullable String reason, @Nullable String removedByUuid, @NotNull CharSequence removedByName) {
      // Only active is cleared. until is kept, so isExpired still reflects the original end.
      this.active = false;
      this.removalReason = reason;
      this.removedByUuid = removedByUuid;
      // The name is stored as a String at the time of the call.
      this.removedByName = removedByName.toString();
      this.removedAt = System.currentTimeMillis();
   }

   // Whether the record applies to this player at the given time: same uuid, or an ip ban on the same address.
   public final boolean matches(@Nullable String uuid, @Nullable String ip, long now) {
      // A UUID match applies whatever ipBan says. An IP match applies only to IP bans, compared
      // exactly, so a '*' is not treated as a wildcard here. active is not checked.
      boolean target = uuid != null && uuid.equals(this.uuid) || this.ipBan && ip != null && ip.equals(this.ip);
      return target && !this.isExpiredAt(now);
   }

   // The server scope of the record.
   public final String getServer() {
      // Returns the same value as getScope.
      return this.scope;
   }

   @NotNull
   public final String describe() {
      return this.toString();
   }

   @Override
   public String toString() {
      // Leaves out scope, origin and the removal fields. PlayerTargetHandler's debug line prints
      // this text.
      return this.type + "(" + this.id + ", " + this.uuid + ", " + this.ip + ", " + this.reason + ", " + this.executorName + ", " + this.time + ", " + this.until + ", " + this.active + ")";
   }
}
