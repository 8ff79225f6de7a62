package welsara;

// Ends an alt lookup early; EntryResolver.resolve() catches it and marks the lookup as failed.
final class ResolveAbort extends RuntimeException {
}
