package welsara;

import java.io.IOException;
import java.sql.ResultSet;

import org.jetbrains.annotations.NotNull;

/**
 * QueryRouter under the names ServerNameSync calls.
 */
final class QueryRunner2 {
    private QueryRunner2() {
    }

    public static ResultSet executeQuery(@NotNull StatementBinder query) {
        return QueryRouter.route(query);
    }

    public static int executeUpdate(@NotNull StatementBinder query) throws IOException {
        return QueryRouter.count(query);
    }
}
