package stubs.bungee;

/**
 * Stand-in for the class path of the BungeeCord proxy program: used as the system class loader
 * (-Djava.system.class.loader), it leaves out the plug-in's own classes, so that the proxy loads them
 * from the plug-in jar through its plug-in class loader, as the real proxy does, and the other hosts' APIs,
 * which the proxy does not have.
 */
public class HostClassLoader extends ClassLoader {
    static {
        registerAsParallelCapable();
    }

    public HostClassLoader(ClassLoader parent) {
        super(parent);
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (name.startsWith("welsara.") || name.startsWith("org.bukkit.") || name.startsWith("com.velocitypowered.")
                || name.startsWith("com.comphenix.") || name.startsWith("net.milkbowl.")) {
            throw new ClassNotFoundException(name);
        }
        return super.loadClass(name, resolve);
    }
}
