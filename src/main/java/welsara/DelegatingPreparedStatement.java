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
   private final PreparedStatement statement;

   public DelegatingPreparedStatement(PreparedStatement statement) {
      this.statement = statement;
   }

   public PreparedStatement getStatement() {
      return this.statement;
   }

   public ResultSet executeQuery() throws SQLException {
      return this.getStatement().executeQuery();
   }

   public int executeUpdate() throws SQLException {
      return this.getStatement().executeUpdate();
   }

   public void setNull(int i, int sqlType) throws SQLException {
      this.getStatement().setNull(i, sqlType);
   }

   public void setBoolean(int i, boolean b) throws SQLException {
      this.getStatement().setBoolean(i, b);
   }

   public void setByte(int i, byte b) throws SQLException {
      this.getStatement().setByte(i, b);
   }

   public void setShort(int i, short l) throws SQLException {
      this.getStatement().setShort(i, l);
   }

   public void setInt(int i, int l) throws SQLException {
      this.getStatement().setInt(i, l);
   }

   public void setLong(int i, long l) throws SQLException {
      this.getStatement().setLong(i, l);
   }

   public void setFloat(int i, float l) throws SQLException {
      this.getStatement().setFloat(i, l);
   }

   public void setDouble(int i, double v) throws SQLException {
      this.getStatement().setDouble(i, v);
   }

   public void setBigDecimal(int i, BigDecimal bigDecimal) throws SQLException {
      this.getStatement().setBigDecimal(i, bigDecimal);
   }

   public void setString(int i, String s) throws SQLException {
      this.getStatement().setString(i, s);
   }

   public void setBytes(int i, byte[] bytes) throws SQLException {
      this.getStatement().setBytes(i, bytes);
   }

   public void setDate(int i, Date date) throws SQLException {
      this.getStatement().setDate(i, date);
   }

   public void setTime(int i, Time time) throws SQLException {
      this.getStatement().setTime(i, time);
   }

   public void setTimestamp(int i, Timestamp timestamp) throws SQLException {
      this.getStatement().setTimestamp(i, timestamp);
   }

   public void setAsciiStream(int i, InputStream inputStream, int length) throws SQLException {
      this.getStatement().setAsciiStream(i, inputStream, length);
   }

   @Deprecated
   public void setUnicodeStream(int i, InputStream inputStream, int length) throws SQLException {
      this.getStatement().setUnicodeStream(i, inputStream, length);
   }

   public void setBinaryStream(int i, InputStream inputStream, int length) throws SQLException {
      this.getStatement().setBinaryStream(i, inputStream, length);
   }

   public void clearParameters() throws SQLException {
      this.getStatement().clearParameters();
   }

   public void setObject(int i, Object o, int targetSqlType) throws SQLException {
      this.getStatement().setObject(i, o, targetSqlType);
   }

   public void setObject(int i, Object o) throws SQLException {
      this.getStatement().setObject(i, o);
   }

   public boolean execute() throws SQLException {
      return this.getStatement().execute();
   }

   public void addBatch() throws SQLException {
      this.getStatement().addBatch();
   }

   public void setCharacterStream(int i, Reader reader, int length) throws SQLException {
      this.getStatement().setCharacterStream(i, reader, length);
   }

   public void setRef(int i, Ref ref) throws SQLException {
      this.getStatement().setRef(i, ref);
   }

   public void setBlob(int i, Blob blob) throws SQLException {
      this.getStatement().setBlob(i, blob);
   }

   public void setClob(int i, Clob clob) throws SQLException {
      this.getStatement().setClob(i, clob);
   }

   public void setArray(int i, Array array) throws SQLException {
      this.getStatement().setArray(i, array);
   }

   public ResultSetMetaData getMetaData() throws SQLException {
      return this.getStatement().getMetaData();
   }

   public void setDate(int i, Date date, Calendar calendar) throws SQLException {
      this.getStatement().setDate(i, date, calendar);
   }

   public void setTime(int i, Time time, Calendar calendar) throws SQLException {
      this.getStatement().setTime(i, time, calendar);
   }

   public void setTimestamp(int i, Timestamp timestamp, Calendar calendar) throws SQLException {
      this.getStatement().setTimestamp(i, timestamp, calendar);
   }

   public void setNull(int i, int sqlType, String typeName) throws SQLException {
      this.getStatement().setNull(i, sqlType, typeName);
   }

   public void setURL(int i, URL url) throws SQLException {
      this.getStatement().setURL(i, url);
   }

   public ParameterMetaData getParameterMetaData() throws SQLException {
      return this.getStatement().getParameterMetaData();
   }

   public void setRowId(int i, RowId rowId) throws SQLException {
      this.getStatement().setRowId(i, rowId);
   }

   public void setNString(int i, String s) throws SQLException {
      this.getStatement().setNString(i, s);
   }

   public void setNCharacterStream(int i, Reader reader, long l) throws SQLException {
      this.getStatement().setNCharacterStream(i, reader, l);
   }

   public void setNClob(int i, NClob nClob) throws SQLException {
      this.getStatement().setNClob(i, nClob);
   }

   public void setClob(int i, Reader reader, long l) throws SQLException {
      this.getStatement().setClob(i, reader, l);
   }

   public void setBlob(int i, InputStream inputStream, long l) throws SQLException {
      this.getStatement().setBlob(i, inputStream, l);
   }

   public void setNClob(int i, Reader reader, long l) throws SQLException {
      this.getStatement().setNClob(i, reader, l);
   }

   public void setSQLXML(int i, SQLXML sqlxml) throws SQLException {
      this.getStatement().setSQLXML(i, sqlxml);
   }

   public void setObject(int i, Object o, int targetSqlType, int scaleOrLength) throws SQLException {
      this.getStatement().setObject(i, o, targetSqlType, scaleOrLength);
   }

   public void setAsciiStream(int i, InputStream inputStream, long l) throws SQLException {
      this.getStatement().setAsciiStream(i, inputStream, l);
   }

   public void setBinaryStream(int i, InputStream inputStream, long l) throws SQLException {
      this.getStatement().setBinaryStream(i, inputStream, l);
   }

   public void setCharacterStream(int i, Reader reader, long l) throws SQLException {
      this.getStatement().setCharacterStream(i, reader, l);
   }

   public void setAsciiStream(int i, InputStream inputStream) throws SQLException {
      this.getStatement().setAsciiStream(i, inputStream);
   }

   public void setBinaryStream(int i, InputStream inputStream) throws SQLException {
      this.getStatement().setBinaryStream(i, inputStream);
   }

   public void setCharacterStream(int i, Reader reader) throws SQLException {
      this.getStatement().setCharacterStream(i, reader);
   }

   public void setNCharacterStream(int i, Reader reader) throws SQLException {
      this.getStatement().setNCharacterStream(i, reader);
   }

   public void setClob(int i, Reader reader) throws SQLException {
      this.getStatement().setClob(i, reader);
   }

   public void setBlob(int i, InputStream inputStream) throws SQLException {
      this.getStatement().setBlob(i, inputStream);
   }

   public void setNClob(int i, Reader reader) throws SQLException {
      this.getStatement().setNClob(i, reader);
   }

   public void setObject(int i, Object o, SQLType sqlType, int scaleOrLength) throws SQLException {
      this.getStatement().setObject(i, o, sqlType, scaleOrLength);
   }

   public void setObject(int i, Object o, SQLType sqlType) throws SQLException {
      this.getStatement().setObject(i, o, sqlType);
   }

   public long executeLargeUpdate() throws SQLException {
      return this.getStatement().executeLargeUpdate();
   }

   public ResultSet executeQuery(String s) throws SQLException {
      return this.getStatement().executeQuery(s);
   }

   public int executeUpdate(String s) throws SQLException {
      return this.getStatement().executeUpdate(s);
   }

   public void close() throws SQLException {
      this.getStatement().close();
   }

   public int getMaxFieldSize() throws SQLException {
      return this.getStatement().getMaxFieldSize();
   }

   public void setMaxFieldSize(int i) throws SQLException {
      this.getStatement().setMaxFieldSize(i);
   }

   public int getMaxRows() throws SQLException {
      return this.getStatement().getMaxRows();
   }

   public void setMaxRows(int i) throws SQLException {
      this.getStatement().setMaxRows(i);
   }

   public void setEscapeProcessing(boolean b) throws SQLException {
      this.getStatement().setEscapeProcessing(b);
   }

   public int getQueryTimeout() throws SQLException {
      return this.getStatement().getQueryTimeout();
   }

   public void setQueryTimeout(int i) throws SQLException {
      this.getStatement().setQueryTimeout(i);
   }

   public void cancel() throws SQLException {
      this.getStatement().cancel();
   }

   public SQLWarning getWarnings() throws SQLException {
      return this.getStatement().getWarnings();
   }

   public void clearWarnings() throws SQLException {
      this.getStatement().clearWarnings();
   }

   public void setCursorName(String s) throws SQLException {
      this.getStatement().setCursorName(s);
   }

   public boolean execute(String s) throws SQLException {
      return this.getStatement().execute(s);
   }

   public ResultSet getResultSet() throws SQLException {
      return this.getStatement().getResultSet();
   }

   public int getUpdateCount() throws SQLException {
      return this.getStatement().getUpdateCount();
   }

   public boolean getMoreResults() throws SQLException {
      return this.getStatement().getMoreResults();
   }

   public void setFetchDirection(int i) throws SQLException {
      this.getStatement().setFetchDirection(i);
   }

   public int getFetchDirection() throws SQLException {
      return this.getStatement().getFetchDirection();
   }

   public void setFetchSize(int i) throws SQLException {
      this.getStatement().setFetchSize(i);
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

   public void addBatch(String s) throws SQLException {
      this.getStatement().addBatch(s);
   }

   public void clearBatch() throws SQLException {
      this.getStatement().clearBatch();
   }

   public int[] executeBatch() throws SQLException {
      return this.getStatement().executeBatch();
   }

   public Connection getConnection() throws SQLException {
      return this.getStatement().getConnection();
   }

   public boolean getMoreResults(int i) throws SQLException {
      return this.getStatement().getMoreResults(i);
   }

   public ResultSet getGeneratedKeys() throws SQLException {
      return this.getStatement().getGeneratedKeys();
   }

   public int executeUpdate(String s, int i) throws SQLException {
      return this.getStatement().executeUpdate(s, i);
   }

   public int executeUpdate(String s, int[] ints) throws SQLException {
      return this.getStatement().executeUpdate(s, ints);
   }

   public int executeUpdate(String s, String[] strings) throws SQLException {
      return this.getStatement().executeUpdate(s, strings);
   }

   public boolean execute(String s, int i) throws SQLException {
      return this.getStatement().execute(s, i);
   }

   public boolean execute(String s, int[] ints) throws SQLException {
      return this.getStatement().execute(s, ints);
   }

   public boolean execute(String s, String[] strings) throws SQLException {
      return this.getStatement().execute(s, strings);
   }

   public int getResultSetHoldability() throws SQLException {
      return this.getStatement().getResultSetHoldability();
   }

   public boolean isClosed() throws SQLException {
      return this.getStatement().isClosed();
   }

   public void setPoolable(boolean b) throws SQLException {
      this.getStatement().setPoolable(b);
   }

   public boolean isPoolable() throws SQLException {
      return this.getStatement().isPoolable();
   }

   public void closeOnCompletion() throws SQLException {
      this.getStatement().closeOnCompletion();
   }

   public boolean isCloseOnCompletion() throws SQLException {
      return this.getStatement().isCloseOnCompletion();
   }

   public long getLargeUpdateCount() throws SQLException {
      return this.getStatement().getLargeUpdateCount();
   }

   public Object unwrap(Class aClass) throws SQLException {
      return this.getStatement().unwrap(aClass);
   }

   public boolean isWrapperFor(Class aClass) throws SQLException {
      return this.getStatement().isWrapperFor(aClass);
   }
}
