package welsara;

/** A ChatHandler that waits for one exact input (a confirmation). */
interface CommandListener extends ChatHandler {
}
