/*
 * Each method here forwards its call unchanged to one wrapped PreparedStatement, so a subclass
 * overrides only the calls whose behaviour it wants to change. Every method reaches the target
 * through getStatement rather than the field, so overriding that getter redirects all forwarding
 * at once. Return values, exceptions and argument checks all come from the wrapped statement. The
 * class holds nothing but that single reference: it keeps no parameter values, no results and no
 * state of its own. Being abstract, it is used only through subclasses such as ClosingStatement.
 */
package welsara;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.Date;
import java.sql.NClob;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLType;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;

abstract class DelegatingPreparedStatement implements PreparedStatement {
   /**
    * The field is final, so a wrapper forwards to the same target for its whole life. Nothing here
    * checks it for null, so a null target fails with a NullPointerException on the first forwarded
    * call.
    */
   private final PreparedStatement statement;

   /**
    * Only stores the reference and opens or prepares nothing, so the caller must pass a statement
    * that is already prepared.
    */
   public DelegatingPreparedStatement(PreparedStatement statement) {
      this.statement = statement;
   }

   /**
    * All forwarding goes through this getter, which makes it the one place to intercept or replace
    * the target for every call.
    */
   public PreparedStatement getStatement() {
      return this.statement;
   }

   /**
    * Returns the ResultSet made by the wrapped statement as it is; no wrapper is put around it.
    */
   public ResultSet executeQuery() throws SQLException {
      return this.getStatement().executeQuery();
   }

   /**
    * Returns the row count reported by the driver, or 0 for statements that return nothing, as
    * JDBC defines.
    */
   public int executeUpdate() throws SQLException {
      return this.getStatement().executeUpdate();
   }

   /**
    * sqlType is a java.sql.Types code. Parameter indexes in all the setters here are 1-based, as
    * JDBC defines, and only the wrapped statement checks them.
    */
   public void setNull(int parameterIndex, int sqlType) throws SQLException {
      this.getStatement().setNull(parameterIndex, sqlType);
   }

   public void setBoolean(int parameterIndex, boolean x) throws SQLException {
      this.getStatement().setBoolean(parameterIndex, x);
   }

   public void setByte(int parameterIndex, byte x) throws SQLException {
      this.getStatement().setByte(parameterIndex, x);
   }

   public void setShort(int parameterIndex, short x) throws SQLException {
      this.getStatement().setShort(parameterIndex, x);
   }

   public void setInt(int parameterIndex, int x) throws SQLException {
      this.getStatement().setInt(parameterIndex, x);
   }

   public void setLong(int parameterIndex, long x) throws SQLException {
      this.getStatement().setLong(parameterIndex, x);
   }

   public void setFloat(int parameterIndex, float x) throws SQLException {
      this.getStatement().setFloat(parameterIndex, x);
   }

   public void setDouble(int parameterIndex, double x) throws SQLException {
      this.getStatement().setDouble(parameterIndex, x);
   }

   /**
    * Null object arguments to these setters are passed through unchanged, and the driver decides
    * how each one maps to SQL NULL.
    */
   public void setBigDecimal(int parameterIndex, BigDecimal bigDecimal) throws SQLException {
      this.getStatement().setBigDecimal(parameterIndex, bigDecimal);
   }

   public void setString(int parameterIndex, String x) throws SQLException {
      this.getStatement().setString(parameterIndex, x);
   }

   public void setBytes(int parameterIndex, byte[] bytes) throws SQLException {
      this.getStatement().setBytes(parameterIndex, bytes);
   }

   public void setDate(int parameterIndex, Date date) throws SQLException {
      this.getStatement().setDate(parameterIndex, date);
   }

   public void setTime(int parameterIndex, Time time) throws SQLException {
      this.getStatement().setTime(parameterIndex, time);
   }

   public void setTimestamp(int parameterIndex, Timestamp timestamp) throws SQLException {
      this.getStatement().setTimestamp(parameterIndex, timestamp);
   }

   /**
    * The int-length stream overloads here and the long-length ones further down differ only in the
    * width of the length, and both forward it unchanged.
    */
   public void setAsciiStream(int parameterIndex, InputStream inputStream, int length) throws SQLException {
      this.getStatement().setAsciiStream(parameterIndex, inputStream, length);
   }

   @Deprecated
   public void setUnicodeStream(int parameterIndex, InputStream inputStream, int length) throws SQLException {
      this.getStatement().setUnicodeStream(parameterIndex, inputStream, length);
   }

   public void setBinaryStream(int parameterIndex, InputStream inputStream, int length) throws SQLException {
      this.getStatement().setBinaryStream(parameterIndex, inputStream, length);
   }

   /**
    * Clears the values set through any of these setters, because they live only in the wrapped
    * statement.
    */
   public void clearParameters() throws SQLException {
      this.getStatement().clearParameters();
   }

   /**
    * targetSqlType is a java.sql.Types code that tells the driver what SQL type to convert x to.
    */
   public void setObject(int parameterIndex, Object x, int targetSqlType) throws SQLException {
      this.getStatement().setObject(parameterIndex, x, targetSqlType);
   }

   public void setObject(int parameterIndex, Object x) throws SQLException {
      this.getStatement().setObject(parameterIndex, x);
   }

   /**
    * True means the first result is a ResultSet, read through getResultSet. False means an update
    * count or no result, read through getUpdateCount.
    */
   public boolean execute() throws SQLException {
      return this.getStatement().execute();
   }

   /**
    * Queues the parameter values currently set on the wrapped statement, and executeBatch later
    * runs every queued set.
    */
   public void addBatch() throws SQLException {
      this.getStatement().addBatch();
   }

   public void setCharacterStream(int parameterIndex, Reader reader, int length) throws SQLException {
      this.getStatement().setCharacterStream(parameterIndex, reader, length);
   }

   public void setRef(int parameterIndex, Ref ref) throws SQLException {
      this.getStatement().setRef(parameterIndex, ref);
   }

   public void setBlob(int parameterIndex, Blob blob) throws SQLException {
      this.getStatement().setBlob(parameterIndex, blob);
   }

   public void setClob(int parameterIndex, Clob clob) throws SQLException {
      this.getStatement().setClob(parameterIndex, clob);
   }

   public void setArray(int parameterIndex, Array array) throws SQLException {
      this.getStatement().setArray(parameterIndex, array);
   }

   /**
    * May return null when the driver cannot describe the result columns before the statement runs.
    */
   public ResultSetMetaData getMetaData() throws SQLException {
      return this.getStatement().getMetaData();
   }

   /**
    * The Calendar gives the time zone the driver uses to build the value. The overloads without it
    * use the JVM's default time zone.
    */
   public void setDate(int parameterIndex, Date date, Calendar calendar) throws SQLException {
      this.getStatement().setDate(parameterIndex, date, calendar);
   }

   public void setTime(int parameterIndex, Time time, Calendar calendar) throws SQLException {
      this.getStatement().setTime(parameterIndex, time, calendar);
   }

   public void setTimestamp(int parameterIndex, Timestamp timestamp, Calendar calendar) throws SQLException {
      this.getStatement().setTimestamp(parameterIndex, timestamp, calendar);
   }

   /**
    * typeName names the user-defined or REF type of the null value, which the sqlType code alone
    * cannot identify.
    */
   public void setNull(int parameterIndex, int sqlType, String typeName) throws SQLException {
      this.getStatement().setNull(parameterIndex, sqlType, typeName);
   }

   public void setURL(int parameterIndex, URL url) throws SQLException {
      this.getStatement().setURL(parameterIndex, url);
   }

   public ParameterMetaData getParameterMetaData() throws SQLException {
      return this.getStatement().getParameterMetaData();
   }

   public void setRowId(int parameterIndex, RowId rowId) throws SQLException {
      this.getStatement().setRowId(parameterIndex, rowId);
   }

   public void setNString(int parameterIndex, String value) throws SQLException {
      this.getStatement().setNString(parameterIndex, value);
   }

   public void setNCharacterStream(int parameterIndex, Reader reader, long streamLength) throws SQLException {
      this.getStatement().setNCharacterStream(parameterIndex, reader, streamLength);
   }

   public void setNClob(int parameterIndex, NClob nClob) throws SQLException {
      this.getStatement().setNClob(parameterIndex, nClob);
   }

   public void setClob(int parameterIndex, Reader reader, long streamLength) throws SQLException {
      this.getStatement().setClob(parameterIndex, reader, streamLength);
   }

   public void setBlob(int parameterIndex, InputStream inputStream, long streamLength) throws SQLException {
      this.getStatement().setBlob(parameterIndex, inputStream, streamLength);
   }

   public void setNClob(int parameterIndex, Reader reader, long streamLength) throws SQLException {
      this.getStatement().setNClob(parameterIndex, reader, streamLength);
   }

   public void setSQLXML(int parameterIndex, SQLXML sqlxml) throws SQLException {
      this.getStatement().setSQLXML(parameterIndex, sqlxml);
   }

   /**
    * scaleOrLength is the number of digits after the decimal point for DECIMAL and NUMERIC
    * targets, or the length for stream and reader values.
    */
   public void setObject(int parameterIndex, Object x, int targetSqlType, int scaleOrLength) throws SQLException {
      this.getStatement().setObject(parameterIndex, x, targetSqlType, scaleOrLength);
   }

   public void setAsciiStream(int parameterIndex, InputStream inputStream, long streamLength) throws SQLException {
      this.getStatement().setAsciiStream(parameterIndex, inputStream, streamLength);
   }

   public void setBinaryStream(int parameterIndex, InputStream inputStream, long streamLength) throws SQLException {
      this.getStatement().setBinaryStream(parameterIndex, inputStream, streamLength);
   }

   public void setCharacterStream(int parameterIndex, Reader reader, long streamLength) throws SQLException {
      this.getStatement().setCharacterStream(parameterIndex, reader, streamLength);
   }

   /**
    * The overloads without a length leave the driver to read the stream or reader to its end.
    */
   public void setAsciiStream(int parameterIndex, InputStream inputStream) throws SQLException {
      this.getStatement().setAsciiStream(parameterIndex, inputStream);
   }

   public void setBinaryStream(int parameterIndex, InputStream inputStream) throws SQLException {
      this.getStatement().setBinaryStream(parameterIndex, inputStream);
   }

   public void setCharacterStream(int parameterIndex, Reader reader) throws SQLException {
      this.getStatement().setCharacterStream(parameterIndex, reader);
   }

   public void setNCharacterStream(int parameterIndex, Reader reader) throws SQLException {
      this.getStatement().setNCharacterStream(parameterIndex, reader);
   }

   public void setClob(int parameterIndex, Reader reader) throws SQLException {
      this.getStatement().setClob(parameterIndex, reader);
   }

   public void setBlob(int parameterIndex, InputStream inputStream) throws SQLException {
      this.getStatement().setBlob(parameterIndex, inputStream);
   }

   public void setNClob(int parameterIndex, Reader reader) throws SQLException {
      this.getStatement().setNClob(parameterIndex, reader);
   }

   /**
    * The SQLType overloads are the typed counterparts of the setObject calls above that take an
    * int type code.
    */
   public void setObject(int parameterIndex, Object x, SQLType sqlType, int scaleOrLength) throws SQLException {
      this.getStatement().setObject(parameterIndex, x, sqlType, scaleOrLength);
   }

   public void setObject(int parameterIndex, Object x, SQLType sqlType) throws SQLException {
      this.getStatement().setObject(parameterIndex, x, sqlType);
   }

   /**
    * The long form of executeUpdate, for row counts that can exceed the int range.
    */
   public long executeLargeUpdate() throws SQLException {
      return this.getStatement().executeLargeUpdate();
   }

   /**
    * The forms of execute, executeUpdate and addBatch that take SQL text come from Statement. They
    * forward too, and the wrapped driver decides whether a prepared statement accepts them.
    */
   public ResultSet executeQuery(String sqlText) throws SQLException {
      return this.getStatement().executeQuery(sqlText);
   }

   public int executeUpdate(String sqlText) throws SQLException {
      return this.getStatement().executeUpdate(sqlText);
   }

   /**
    * Closes only the wrapped statement. ClosingStatement overrides this so that it also releases
    * its extra resource afterwards.
    */
   public void close() throws SQLException {
      this.getStatement().close();
   }

   /**
    * For the field-size and row limits below, 0 means no limit, as JDBC defines.
    */
   public int getMaxFieldSize() throws SQLException {
      return this.getStatement().getMaxFieldSize();
   }

   public void setMaxFieldSize(int max) throws SQLException {
      this.getStatement().setMaxFieldSize(max);
   }

   public int getMaxRows() throws SQLException {
      return this.getStatement().getMaxRows();
   }

   public void setMaxRows(int max) throws SQLException {
      this.getStatement().setMaxRows(max);
   }

   public void setEscapeProcessing(boolean enable) throws SQLException {
      this.getStatement().setEscapeProcessing(enable);
   }

   public int getQueryTimeout() throws SQLException {
      return this.getStatement().getQueryTimeout();
   }

   /**
    * The timeout is in seconds, and 0 means no timeout.
    */
   public void setQueryTimeout(int seconds) throws SQLException {
      this.getStatement().setQueryTimeout(seconds);
   }

   /**
    * May be called from another thread to stop an execution that is running on the wrapped
    * statement.
    */
   public void cancel() throws SQLException {
      this.getStatement().cancel();
   }

   public SQLWarning getWarnings() throws SQLException {
      return this.getStatement().getWarnings();
   }

   public void clearWarnings() throws SQLException {
      this.getStatement().clearWarnings();
   }

   public void setCursorName(String name) throws SQLException {
      this.getStatement().setCursorName(name);
   }

   public boolean execute(String sqlText) throws SQLException {
      return this.getStatement().execute(sqlText);
   }

   public ResultSet getResultSet() throws SQLException {
      return this.getStatement().getResultSet();
   }

   public int getUpdateCount() throws SQLException {
      return this.getStatement().getUpdateCount();
   }

   /**
    * Moves to the next result and closes any current ResultSet. The int overload below chooses
    * what happens to that ResultSet through the Statement constants.
    */
   public boolean getMoreResults() throws SQLException {
      return this.getStatement().getMoreResults();
   }

   public void setFetchDirection(int direction) throws SQLException {
      this.getStatement().setFetchDirection(direction);
   }

   public int getFetchDirection() throws SQLException {
      return this.getStatement().getFetchDirection();
   }

   /**
    * The fetch size is only a hint, and the driver may ignore it.
    */
   public void setFetchSize(int rows) throws SQLException {
      this.getStatement().setFetchSize(rows);
   }

   public int getFetchSize() throws SQLException {
      return this.getStatement().getFetchSize();
   }

   public int getResultSetConcurrency() throws SQLException {
      return this.getStatement().getResultSetConcurrency();
   }

   public int getResultSetType() throws SQLException {
      return this.getStatement().getResultSetType();
   }

   public void addBatch(String sqlText) throws SQLException {
      this.getStatement().addBatch(sqlText);
   }

   public void clearBatch() throws SQLException {
      this.getStatement().clearBatch();
   }

   /**
    * Returns one entry per queued command in queue order, each either an update count or a
    * Statement status constant.
    */
   public int[] executeBatch() throws SQLException {
      return this.getStatement().executeBatch();
   }

   /**
    * Returns the wrapped statement's own connection, not any wrapper around it.
    */
   public Connection getConnection() throws SQLException {
      return this.getStatement().getConnection();
   }

   public boolean getMoreResults(int current) throws SQLException {
      return this.getStatement().getMoreResults(current);
   }

   public ResultSet getGeneratedKeys() throws SQLException {
      return this.getStatement().getGeneratedKeys();
   }

   public int executeUpdate(String sqlText, int autoGeneratedKeys) throws SQLException {
      return this.getStatement().executeUpdate(sqlText, autoGeneratedKeys);
   }

   public int executeUpdate(String sqlText, int[] columnIndexes) throws SQLException {
      return this.getStatement().executeUpdate(sqlText, columnIndexes);
   }

   public int executeUpdate(String sqlText, String[] columnNames) throws SQLException {
      return this.getStatement().executeUpdate(sqlText, columnNames);
   }

   public boolean execute(String sqlText, int autoGeneratedKeys) throws SQLException {
      return this.getStatement().execute(sqlText, autoGeneratedKeys);
   }

   public boolean execute(String sqlText, int[] columnIndexes) throws SQLException {
      return this.getStatement().execute(sqlText, columnIndexes);
   }

   public boolean execute(String sqlText, String[] columnNames) throws SQLException {
      return this.getStatement().execute(sqlText, columnNames);
   }

   public int getResultSetHoldability() throws SQLException {
      return this.getStatement().getResultSetHoldability();
   }

   /**
    * Reports the wrapped statement's state, so it becomes true only once a close has reached that
    * statement.
    */
   public boolean isClosed() throws SQLException {
      return this.getStatement().isClosed();
   }

   public void setPoolable(boolean poolable) throws SQLException {
      this.getStatement().setPoolable(poolable);
   }

   public boolean isPoolable() throws SQLException {
      return this.getStatement().isPoolable();
   }

   /**
    * After this call the wrapped statement closes itself when its result sets close. That path
    * never reaches a subclass's close, so the extra resource in a ClosingStatement stays open
    * until its own close runs.
    */
   public void closeOnCompletion() throws SQLException {
      this.getStatement().closeOnCompletion();
   }

   public boolean isCloseOnCompletion() throws SQLException {
      return this.getStatement().isCloseOnCompletion();
   }

   public long getLargeUpdateCount() throws SQLException {
      return this.getStatement().getLargeUpdateCount();
   }

   /**
    * Both unwrap and isWrapperFor ask only the wrapped statement, so this wrapper's own class is
    * never matched here.
    */
   public Object unwrap(Class iface) throws SQLException {
      return this.getStatement().unwrap(iface);
   }

   public boolean isWrapperFor(Class iface) throws SQLException {
      return this.getStatement().isWrapperFor(iface);
   }
}
