package welsara;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.net.URI;
import java.security.CodeSource;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Finds the plug-in's own classes and creates the non-abstract subclasses of a type that serve the host's mode.
 */
final class ModuleScanner {
    private final PluginHost plugin;
    private List<String> classNames;

    ModuleScanner(PluginHost plugin) {
        this.plugin = plugin;
    }

    public List createInstances(Class type, Class[] parameterTypes, Object[] arguments) {
        List instances = new ArrayList();
        for (Class found : this.findSubclasses(type)) {
            try {
                Constructor constructor = found.getDeclaredConstructor(parameterTypes);
                // Constructors may be non-public, hence setAccessible.
                constructor.setAccessible(true);
                instances.add(constructor.newInstance(arguments));
            } catch (NoSuchMethodException ignored) {
                // not made to be created with these arguments
            } catch (ReflectiveOperationException e) {
                // Unwraps the reflective wrapper so that the constructor's own failure becomes the
                // cause; the class name becomes the message.
                throw new IllegalStateException(found.getName(), e.getCause() == null ? e : e.getCause());
            }
        }
        return instances;
    }

    public List<Class> findSubclasses(Class type) {
        List<Class> found = new ArrayList<>();
        ClassLoader loader = ModuleScanner.class.getClassLoader();
        for (String name : this.getClassNames()) {
            try {
                // Loads without initializing, so static setup runs only for the classes actually
                // created.
                Class candidate = Class.forName(name, false, loader);
                RequiresMode mode = (RequiresMode) candidate.getAnnotation(RequiresMode.class);
                // Classes marked for a different mode are skipped before any type check.
                if (mode != null && mode.mode() != this.plugin.getMode()) {
                    continue;
                }
                // The type itself, interfaces and abstract classes are never returned.
                if (type.isAssignableFrom(candidate) && candidate != type
                        && !candidate.isInterface() && !Modifier.isAbstract(candidate.getModifiers())) {
                    found.add(candidate);
                }
            } catch (ClassNotFoundException | LinkageError ignored) {
                // a class of another host, whose API is not here
            }
        }
        return found;
    }

    private synchronized List<String> getClassNames() {
        // Scanned once and cached. Synchronized so that concurrent first calls do not scan twice.
        if (this.classNames == null) {
            List<String> names = new ArrayList<>();
            String prefix = ModuleScanner.class.getPackage().getName().replace('.', '/') + '/';
            try {
                CodeSource source = ModuleScanner.class.getProtectionDomain().getCodeSource();
                // Going through URI decodes escapes such as %20 in the path.
                File location = new File(new URI(source.getLocation().toString()));
                // A directory when run from unpacked classes; otherwise the location is the jar.
                if (location.isDirectory()) {
                    File[] files = new File(location, prefix).listFiles();
                    if (files != null) {
                        for (File file : files) {
                            addClassName(names, prefix + file.getName());
                        }
                    }
                } else {
                    try (JarFile jar = new JarFile(location)) {
                        Enumeration<JarEntry> entries = jar.entries();
                        while (entries.hasMoreElements()) {
                            String entry = entries.nextElement().getName();
                            // Only entries directly in this package; subpackages are left out.
                            if (entry.startsWith(prefix) && entry.indexOf('/', prefix.length()) < 0) {
                                addClassName(names, entry);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure aborts the scan and nothing is cached, so the next call tries again.
                throw new IllegalStateException(e);
            }
            this.classNames = names;
        }
        return this.classNames;
    }

    private static void addClassName(List<String> names, String path) {
        // Names containing '$' (nested and anonymous classes) are skipped. The 6 is the length of
        // ".class", so "welsara/Message.class" becomes "welsara.Message".
        if (path.endsWith(".class") && path.indexOf('$') < 0) {
            names.add(path.substring(0, path.length() - 6).replace('/', '.'));
        }
    }
}
