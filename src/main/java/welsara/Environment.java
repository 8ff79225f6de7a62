package welsara;

/**
 * Facts about the server the plugin runs on.
 */
final class Environment {

    static final Environment INSTANCE = new Environment();

    /**
     * @return whether the server has the named class
     */
    public boolean isPresent(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
    }
}
