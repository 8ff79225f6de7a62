package welsara;

final class ServerInfoProvider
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

    ServerInfoProvider(PunishmentHandler handler) {
        super(0);
        this.holder = handler;
    }
}
