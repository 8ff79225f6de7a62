package welsara;

// What an EventDispatcher event reports.
enum EventType {
   // Expired rows are about to be purged.
   CLEANUP;
}
