package welsara;

import com.zaxxer.hikari.util.ConcurrentBag;
import java.sql.Connection;

abstract class ConnectionEntry implements ConcurrentBag.IConcurrentBagEntry {
    /**
     * The JDBC connection this bag entry stands for.
     */
    Connection handle;
}
