package welsara;

import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;

final class ArgumentBinder extends LambdaBase implements UnaryCallback {
    protected final ValueProvider provider;

    @Override
    public Object invoke(Object arg) throws SQLException {
        return this.bind((StatementBuilder) arg);
    }

    @NotNull
    public final StatementBuilder bind(@NotNull StatementBuilder arg) throws SQLException {
        StatementBuilder stmt = arg;
        return stmt.add(provider.provide());
    }

    ArgumentBinder(@NotNull ValueProvider provider) {
        super(1);
        this.provider = provider;
    }
}
