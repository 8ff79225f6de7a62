package welsara;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/** A player (or the console) played by a proxy, that records what it is sent and holds the permissions given. */
final class TestSender {
    final List<String> received = new ArrayList<>();
    final Set<String> permissions = new HashSet<>();
    final UUID uuid;
    final Sender proxy;

    TestSender(String name, UUID uuid, String ip, boolean console) {
        this.uuid = uuid;
        this.proxy = (Sender) Proxy.newProxyInstance(Sender.class.getClassLoader(), new Class[]{Sender.class}, (p, m, a) -> {
            switch (m.getName()) {
                case "getName":
                case "getDisplayName":
                case "toString":
                    return name;
                case "getUniqueId":
                    return uuid;
                case "getUniqueIdString":
                    return uuid.toString();
                case "getIpAddress":
                    return ip;
                case "hasPermission":
                    return this.permissions.contains(a[0]);
                case "isPlayer":
                    return !console;
                case "isConsole":
                    return console;
                case "isOnline":
                    return true;
                case "sendMessage":
                    this.received.add(String.valueOf(a[0]));
                    return null;
                case "hashCode":
                    return System.identityHashCode(p);
                case "equals":
                    return p == a[0];
                default:
                    return m.isDefault() ? InvocationHandler.invokeDefault(p, m, a) : m.getReturnType() == boolean.class ? (Object) false : null;
            }
        });
    }
}
