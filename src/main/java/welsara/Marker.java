/*
 * Marker interface with no methods, extended by ValueSupplier.
 */
package welsara;

interface Marker {}
