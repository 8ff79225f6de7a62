package welsara;

/**
 * Carries a message to be sent later on whatever thread runs it.
 */
final class SendMessageTask implements Runnable {
    private final Sender receiver;
    private final String message;

    SendMessageTask(Sender receiver, String message) {
        this.receiver = receiver;
        this.message = message;
    }

    @Override
    public final void run() {
        this.receiver.sendMessage(this.message);
    }
}
