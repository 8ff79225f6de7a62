/*
 * Interface extending Marker with a single no-argument get that returns an Object.
 */
package welsara;

interface ValueSupplier extends Marker {
   Object get();
}
