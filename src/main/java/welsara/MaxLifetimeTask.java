package welsara;

final class MaxLifetimeTask
implements Runnable {
   private final ConnectionEntry entry;
   protected final ConnectionPool pool;

   MaxLifetimeTask(ConnectionPool pool, ConnectionEntry entry) {
      this.pool = pool;
      this.entry = entry;
   }

   @Override
   public void run() {
      // once the expired connection is evicted, refill for anyone waiting
      if (this.pool.softEvictConnection(this.entry, "(connection has passed maxLifetime)", false)) {
         // Adds one connection per thread waiting on the pool, so zero waiters add none. A failed
         // eviction adds nothing.
         this.pool.addConnections(this.pool.entries.getWaitingThreadCount());
      }
   }
}
