package welsara;

import java.lang.reflect.Method;
import java.util.OptionalInt;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The LuckPerms API (net.luckperms:api), reached by reflection as it is only there when LuckPerms is installed:
 * users by UUID, groups by name, group weights and permission checks.
 */
final class PermissionsBridge {
    protected static final PermissionsBridge instance = new PermissionsBridge();

    @Nullable
    public final Object getApi() {
        try {
            // Null when the class is absent or cannot link. A provider that throws reaches here
            // wrapped by invoke, so it gives null too.
            return Class.forName("net.luckperms.api.LuckPermsProvider").getMethod("get").invoke(null);
        } catch (ReflectiveOperationException | LinkageError e) {
            return null;
        }
    }

    // the loaded user for a UUID, else the group of that name
    @Nullable
    public final Object getUser(@NotNull Object api, @NotNull String id) {
        UUID uuid;
        try {
            // Any string that does not parse as a UUID, such as "admin", is taken as a group name.
            uuid = UUID.fromString(id);
        } catch (IllegalArgumentException e) {
            uuid = null;
        }

        if (uuid != null) {
            return call(call(api, "getUserManager"), "getUser", uuid);
        }

        return call(call(api, "getGroupManager"), "getGroup", id);
    }

    // a group's weight, or the weight of a user's primary group
    public final int getWeight(@NotNull Object api, @NotNull Object holder) {
        Object group = holder;
        // Only a user has getPrimaryGroup, so it is swapped for its primary group.
        if (find(holder, "getPrimaryGroup") != null) {
            group = call(call(api, "getGroupManager"), "getGroup", call(holder, "getPrimaryGroup"));
        }

        Object weight = call(group, "getWeight");
        // No group, a failed call or an empty weight all give 0.
        return weight instanceof OptionalInt ? ((OptionalInt) weight).orElse(0) : 0;
    }

    public final boolean hasPermission(@NotNull Object holder, @NotNull String node) {
        // A null anywhere in the chain gives false, the same as a denied permission.
        Object result = call(call(call(call(holder, "getCachedData"), "getPermissionData"), "checkPermission", node), "asBoolean");
        return Boolean.TRUE.equals(result);
    }

    private static Method find(Object target, String name) {
        // Returns the first public method with that name, whatever its parameters.
        for (Method method : target.getClass().getMethods()) {
            if (method.getName().equals(name)) {
                return method;
            }
        }

        return null;
    }

    private static Object call(Object target, String name, Object... args) {
        // A null target yields null, so chained calls pass a failure through.
        if (target == null) {
            return null;
        }

        for (Method method : target.getClass().getMethods()) {
            // Only the name, the parameter count and the first parameter's type are matched, and
            // the first match wins. A primitive parameter type never accepts a boxed argument
            // here.
            if (method.getName().equals(name) && method.getParameterCount() == args.length
                    && (args.length == 0 || method.getParameterTypes()[0].isInstance(args[0]))) {
                try {
                    // Public methods declared on a non-public class cannot be invoked without
                    // this.
                    method.setAccessible(true);
                    return method.invoke(target, args);
                } catch (ReflectiveOperationException | RuntimeException e) {
                    return null;
                }
            }
        }

        return null;
    }

    private PermissionsBridge() {
    }
}
