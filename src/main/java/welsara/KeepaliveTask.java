/*
 * Runs one keepalive check on a single pooled connection, and only if the pool's entries grant a
 * reservation of it. A dead connection is soft-evicted and new connections are requested. A live
 * one has its reservation released and is logged.
 */
package welsara;

final class KeepaliveTask implements Runnable {
    private final ConnectionEntry connection;
    protected final ConnectionPool owner;

    KeepaliveTask(ConnectionPool owner, ConnectionEntry connection) {
        this.owner = owner;
        this.connection = connection;
    }

    public void run() {
        if (this.owner.entries.reserve(this.connection)) {
            if (!this.owner.isConnectionAlive(this.connection.handle)) {
                this.owner.softEvictConnection(this.connection, "(connection is dead)", true);
                // The number of connections added equals the number of threads the entries report
                // as waiting.
                this.owner.addConnections(this.owner.entries.getWaitingThreadCount());
            } else {
                // Releasing the reservation returns the live connection to the entries before the
                // log line is written.
                this.owner.entries.unreserve(this.connection);
                this.owner.logger.log("%s - keepalive: connection %s is alive", new Object[]{this.owner.poolName, this.connection.handle.toString()});
            }
        }

    }
}
