package welsara;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// SQL text as a value: the static functions work on the bare text, of() boxes it for prepare().
final class SqlText implements CharSequence {
   private final String text;

   private SqlText(String text) {
      this.text = text;
   }

   /**
    * create, wrap, unwrap and resolvePlaceholders return the text unchanged; they do no escaping
    * and no placeholder handling.
    */
   @NotNull
   public static final String create(@NotNull String text) {
      return text;
   }

   @NotNull
   public static final String wrap(@NotNull String text) {
      return create(text);
   }

   @NotNull
   public static final SqlText of(@NotNull String text) {
      return new SqlText(text);
   }

   @NotNull
   public static final String unwrap(@NotNull String text) {
      return text;
   }

   @NotNull
   public static final String resolvePlaceholders(@NotNull String text) {
      return unwrap(text);
   }

   @NotNull
   public final String unbox() {
      return this.text;
   }

   // The text the logging binder shows for this statement.
   @Nullable
   public final String label() {
      return this.text;
   }

   @NotNull
   public static final String append(@NotNull String text, @NotNull CharSequence part) {
      // The part is joined as raw SQL after a single space, so any values must go through bound
      // parameters.
      return text + ' ' + part;
   }

   @NotNull
   public static final String appendChecked(@NotNull String text, @NotNull CharSequence part) {
      return append(text, part);
   }

   @NotNull
   public static final String appendSet(@NotNull String text, @NotNull CharSequence assignments) {
      // Each clause helper adds its keyword after a space and does not check whether that clause
      // is already present. appendAnd expects a WHERE to come before it.
      return text + " SET " + assignments;
   }

   @NotNull
   public static final String where(@NotNull String text, @NotNull CharSequence condition) {
      return text + " WHERE " + condition;
   }

   @NotNull
   public static final String appendAnd(@NotNull String text, @NotNull CharSequence condition) {
      return text + " AND " + condition;
   }

   @NotNull
   public static final String orderBy(@NotNull String text, @NotNull CharSequence order) {
      return text + " ORDER BY " + order;
   }

   /**
    * For example, limit("SELECT * FROM bans", 10) gives "SELECT * FROM bans LIMIT 10".
    */
   @NotNull
   public static final String limit(@NotNull String text, @NotNull Number count) {
      return text + " LIMIT " + count;
   }

   @Override
   public int length() {
      return this.text.length();
   }

   @Override
   public char charAt(int index) {
      return this.text.charAt(index);
   }

   @NotNull
   @Override
   public CharSequence subSequence(int start, int end) {
      return this.text.subSequence(start, end);
   }

   @NotNull
   @Override
   public String toString() {
      return this.text;
   }

   /**
    * Equality and hash code follow the text, so two boxes holding the same SQL are equal map keys.
    */
   @Override
   public boolean equals(Object other) {
      return other instanceof SqlText && this.text.equals(((SqlText) other).text);
   }

   @Override
   public int hashCode() {
      return this.text.hashCode();
   }
}
