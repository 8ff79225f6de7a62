package welsara;

/**
 * Whether player names are turned into UUIDs by the online lookup (LookupSource, on an online-mode
 * server) or by the offline-mode rule (OfflineUuids).
 */
final class OnlineLookup {
   public static final OnlineLookup INSTANCE = new OnlineLookup();

   private OnlineLookup() {
   }

   public final boolean isEnabled() {
      HostBridge bridge = HostBridge.instance;
      // A missing bridge counts as offline mode.
      return bridge != null && bridge.isOnlineMode();
   }
}
