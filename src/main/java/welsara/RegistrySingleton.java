package welsara;

final class RegistrySingleton extends LambdaBase implements ValueSupplier {
    protected static final RegistrySingleton INSTANCE = new RegistrySingleton();

    @Override
    public Object get() {
        // Looked up on each call, not kept.
        return PermissionsBridge.instance.getApi();
    }

    RegistrySingleton() {
        super(0);
    }
}
