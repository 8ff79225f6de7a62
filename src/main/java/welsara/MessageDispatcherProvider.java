/*
 * A supplier that builds a new LoginBanCheck from the stored PunishmentHandler's context on every
 * get call, with no caching of its own.
 */
package welsara;

final class MessageDispatcherProvider
extends LambdaBase
implements ValueSupplier {
    protected final PunishmentHandler holder;

    @Override
    public Object get() {
        return create();
    }

    public final LoginBanCheck create() {
        return new LoginBanCheck(this.holder.context);
    }

    MessageDispatcherProvider(PunishmentHandler handler) {
        super(0);
        this.holder = handler;
    }
}
