package welsara;

/**
 * A marker with no methods. Implementing it adds no behaviour by itself.
 */
interface PluginListener {
}
