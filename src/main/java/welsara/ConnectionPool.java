package welsara;

import com.zaxxer.hikari.util.ConcurrentBag;
import java.sql.Connection;

abstract class ConnectionPool {
    /**
     * HikariCP's ConcurrentBag, which lends entries to borrowing threads.
     */
    ConcurrentBag<ConnectionEntry> entries;
    PoolLogger logger;
    String poolName;

    abstract boolean isConnectionAlive(Connection connection);

    abstract boolean softEvictConnection(ConnectionEntry entry, String reason, boolean owner);

    abstract void addConnections(int count);
}
