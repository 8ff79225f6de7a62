package welsara.api;

/**
 * Converts entry ids to their random-looking form and back.
 */
public abstract class RandomID {
    private static RandomID instance;

    public abstract String convert(long id);

    public abstract long reveal(String str);

    public static RandomID get() {
        // Null until set is called; a later set replaces it.
        return instance;
    }

    public static void set(RandomID randomId) {
        instance = randomId;
    }
}
