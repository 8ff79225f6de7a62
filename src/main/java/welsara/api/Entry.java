package welsara.api;

/**
 * A punishment entry as handed to other plug-ins.
 */
public interface Entry {
}
