package stubs.bungee;

/**
 * Stand-in for the class path of the BungeeCord proxy program: used as the system class loader
 * (-Djava.system.class.loader), it leaves out the plug-in's own classes, so that the proxy loads them
 * from the plug-in jar through its plug-in class loader, as the real proxy does.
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
        if (name.startsWith("welsara.")) {
            throw new ClassNotFoundException(name);
        }
        return super.loadClass(name, resolve);
    }
}
