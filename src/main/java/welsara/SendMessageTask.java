package welsara;

final class SendMessageTask implements Runnable {
    private final CommandSender2 receiver;
    private final String message;

    SendMessageTask(CommandSender2 receiver, String message) {
        this.receiver = receiver;
        this.message = message;
    }

    @Override
    public final void run() {
        this.receiver.sendMessage(this.message);
    }
}
