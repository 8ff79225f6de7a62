package welsara;

/**
 * Whether a class is there to be loaded.
 */
final class ClassLookup {
    static final ClassLookup Companion = new ClassLookup();

    private ClassLookup() {
    }

    public boolean exists(String name) {
        try {
            // Class.forName also initialises the class. A class that is present but fails to link
            // or initialise counts as absent.
            Class.forName(name);
            return true;
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
    }
}
