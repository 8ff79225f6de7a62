package welsara;

import java.io.IOException;
import java.sql.SQLException;

/**
 * A callback with one untyped argument that may fail with I/O or SQL errors.
 */
interface Task {
   Object invoke(Object value) throws IOException, SQLException;
}
