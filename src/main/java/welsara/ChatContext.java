package welsara;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The state of reading a command's words: the reason read so far, the words still to read and
 * whether the reader is inside quotes or after an escape, plus the template a word named.
 */
final class ChatContext {
   private final PunishmentType type;
   /**
    * The getter returns this builder itself, so callers append the reason in place.
    */
   private final StringBuilder buffer = new StringBuilder();
   /**
    * Replaced as words are read, through setRemainder.
    */
   private CharSequence remainder;
   private boolean quoted;
   private boolean escaped;
   /**
    * Null until a word names a template; getTemplate gives an empty string then.
    */
   private PunishmentTemplate entry;
   /**
    * Null until a result is set.
    */
   private TableRecord output;

   ChatContext(@NotNull PunishmentType type, @NotNull CharSequence remainder) {
      this.type = type;
      this.remainder = remainder;
   }

   @NotNull
   public final PunishmentType getType() {
      return this.type;
   }

   @NotNull
   public final StringBuilder getBuffer() {
      return this.buffer;
   }

   @NotNull
   public final CharSequence getRemainder() {
      return this.remainder;
   }

   public final void setRemainder(@NotNull CharSequence remainder) {
      this.remainder = remainder;
   }

   public final boolean isQuoted() {
      return this.quoted;
   }

   public final void setQuoted(boolean quoted) {
      this.quoted = quoted;
   }

   public final boolean isEscaped() {
      return this.escaped;
   }

   public final void setEscaped(boolean escaped) {
      this.escaped = escaped;
   }

   @Nullable
   public final PunishmentTemplate getEntry() {
      return this.entry;
   }

   public final void setEntry(@Nullable PunishmentTemplate entry) {
      this.entry = entry;
   }

   @Nullable
   public final TableRecord getOutput() {
      return this.output;
   }

   public final void setOutput(@Nullable TableRecord output) {
      this.output = output;
   }

   /** The name of the template a word named, empty when none did. */
   @NotNull
   public final String getTemplate() {
      return this.entry != null ? this.entry.getName() : "";
   }
}
