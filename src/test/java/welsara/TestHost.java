package welsara;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

/** A plug-in host played by a proxy, in mode 1, over a test's services and online senders, running its tasks at once. */
final class TestHost {
    /** The answer of loadFile for a test that reads its files. */
    static final InvocationHandler LOAD_FILE = (p, m, a) -> new ConfigLoader((PluginHost) p).load((File) a[0]);

    /**
     * Only the static members are used.
     */
    private TestHost() {
    }

    /** The host: the test's own answers (by method name) come first; what no one answers is false, 0 or null. */
    static PluginHost create(Map<Class<?>, BaseModule> services, List<Sender> online, Logger logger, File data,
            Map<String, InvocationHandler> own) {
        return (PluginHost) Proxy.newProxyInstance(PluginHost.class.getClassLoader(), new Class[]{PluginHost.class}, (p, m, a) -> {
            // A test's own answer wins, even over the cases below.
            InvocationHandler answer = own.get(m.getName());
            if (answer != null) {
                return answer.invoke(p, m, a);
            }
            switch (m.getName()) {
                case "getService":
                    // The first argument is the service class used as the key.
                    return services.get(a[0]);
                case "runSync":
                case "runAsync":
                case "runTask":
                    ((Runnable) a[0]).run();
                    return null;
                case "getOnlineSenders":
                    // A new array on each call, so senders added to the list later show up on the
                    // next call.
                    return online.toArray(new Sender[0]);
                case "getLogger":
                    return logger;
                case "getDataFolder":
                    return data;
                case "loadConfigFile":
                    return new ConfigLoader((PluginHost) p);
                case "getName":
                    return logger.getName();
                case "getMode":
                    return (byte) 1;
                case "isEnabled":
                    return true;
                case "hashCode":
                    // By identity, so the host can serve as a map key. Otherwise equals would fall
                    // to the default below, and a host would not equal itself.
                    return System.identityHashCode(p);
                case "equals":
                    return p == a[0];
                default:
                    // Only boolean, int and long get a zero value. A method with another primitive
                    // return type would get null and throw on unboxing.
                    return m.getReturnType() == boolean.class ? (Object) false : m.getReturnType() == int.class ? (Object) 0
                            : m.getReturnType() == long.class ? (Object) 0L : null;
            }
        });
    }
}
