/*
 * Binds values to a JDBC PreparedStatement by position, in the order the setters are called. Every
 * setter advances a shared byte counter and binds at the new index, so the first call after
 * construction or reset fills parameter 1. Each setter returns the binder so calls can be chained.
 * The convenience setters convert a UUID string, the database's current time or three strings and
 * pass them through the basic setters, and close releases the statement.
 */
package welsara;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.io.Closeable;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class StatementBinder implements Closeable {
   private final Database database;
   private final PreparedStatement statement;
   private final String sql;
   // Index of the last bound parameter; each setter binds the next one.
   private byte paramIndex;

   public StatementBinder setBoolean(boolean value) throws SQLException {
      // The byte is read with & 255, so it counts as unsigned: after 127 it wraps to -128, which
      // still binds index 128.
      setParamIndex(this, (byte)(getParamIndex(this) + 1));
      this.statement.setBoolean(getParamIndex(this) & 255, value);
      return this;
   }

   public final StatementBinder setBytes(@NotNull byte[] value) throws SQLException {
      setParamIndex(this, (byte)(getParamIndex(this) + 1));
      this.statement.setBytes(getParamIndex(this) & 255, value);
      return this;
   }

   public final StatementBinder setByte(byte value) throws SQLException {
      setParamIndex(this, (byte)(getParamIndex(this) + 1));
      // Binds the byte as an unsigned int, so (byte)-1 is stored as 255.
      this.statement.setInt(getParamIndex(this) & 255, value & 255);
      return this;
   }

   public final StatementBinder setInt(int value) throws SQLException {
      setParamIndex(this, (byte)(getParamIndex(this) + 1));
      this.statement.setInt(getParamIndex(this) & 255, value);
      return this;
   }

   public final StatementBinder setLong(long value) throws SQLException {
      setParamIndex(this, (byte)(getParamIndex(this) + 1));
      this.statement.setLong(getParamIndex(this) & 255, value);
      return this;
   }

   public final StatementBinder setNumber(@NotNull Number value) throws SQLException {
      setParamIndex(this, (byte)(getParamIndex(this) + 1));
      // Number.longValue drops any fraction, so 2.9 binds as 2.
      this.statement.setLong(getParamIndex(this) & 255, value.longValue());
      return this;
   }

   public final StatementBinder setString(@Nullable String value) throws SQLException {
      setParamIndex(this, (byte)(getParamIndex(this) + 1));
      this.statement.setString(getParamIndex(this) & 255, value);
      return this;
   }

   public final StatementBinder setTimestamp(@NotNull Timestamp value) throws SQLException {
      setParamIndex(this, (byte)(getParamIndex(this) + 1));
      this.statement.setTimestamp(getParamIndex(this) & 255, value);
      return this;
   }

   public final StatementBinder setUuid(@NotNull String uuid) throws SQLException {
      // UUID.fromString throws IllegalArgumentException on malformed text before any parameter
      // index is used up.
      return this.setBytes(UuidBytes.toBytes(UUID.fromString(uuid)));
   }

   public final StatementBinder setNow() throws SQLException {
      return this.setLong(this.database.getCurrentTime());
   }

   public final StatementBinder setStrings(@Nullable String first, @Nullable String second, @Nullable String third) throws SQLException {
      String[] values = {first, second, third};

      // Fills three consecutive parameters and binds nulls as they are given.
      for(String value : values) {
         this.setString(value);
      }

      return this;
   }

   @Override
   public void close() {
      try {
         this.statement.close();
      } catch (Throwable thrown) {
         // This close declares no exceptions, so a failure is rethrown unchecked and unwrapped.
         throw sneakyThrow(thrown);
      }
   }

   public final Database getDatabase() {
      return this.database;
   }

   public final PreparedStatement getStatement() {
      return this.statement;
   }

   public final String getSql() {
      return this.sql;
   }

   // The names the mute cache calls these by: start binding again at the first parameter, bind a string
   public final StatementBinder reset() {
      // Only the counter is reset; values bound earlier stay on the statement until they are bound
      // again.
      this.paramIndex = 0;
      return this;
   }

   public final StatementBinder bind(@Nullable String value) throws SQLException {
      return this.setString(value);
   }

   /**
    * Static accessors that every setter uses to read and advance the counter.
    */
   public static final byte getParamIndex(StatementBinder binder) {
      return binder.paramIndex;
   }

   public static final void setParamIndex(StatementBinder binder, byte index) {
      binder.paramIndex = index;
   }

   private StatementBinder(Database database, PreparedStatement statement, String sql) {
      this.database = database;
      this.statement = statement;
      this.sql = sql;
   }

   /**
    * The marker argument is ignored; this constructor only hands off to the private one.
    */
   public StatementBinder(Database database, PreparedStatement statement, String sql, DefaultConstructorMarker marker) {
      this(database, statement, sql);
   }

   // Rethrows a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The unchecked cast is erased, so the original Throwable is thrown as it is. The
      // RuntimeException return type lets callers write throw.
      throw (T) thrown;
   }
}
