/*
 * Passes a statement binder through unchanged, for places that need a binding step but have
 * nothing to bind; one shared instance is created when the class loads.
 */
package welsara;

import org.jetbrains.annotations.NotNull;

final class IdentityMapper extends LambdaBase implements UnaryCallback {
    protected final static IdentityMapper INSTANCE;

    @Override
    public Object invoke(Object arg) {
        return this.map((StatementBinder) arg);
    }

    @NotNull
    public final StatementBinder map(@NotNull StatementBinder arg) {
        return arg;
    }

    IdentityMapper() {
        super(1);
    }

    static {
        INSTANCE = new IdentityMapper();
    }
}
