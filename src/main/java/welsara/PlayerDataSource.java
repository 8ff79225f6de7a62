/*
 * Merges PlayerLookup and DataProvider into one type without adding members.
 */
package welsara;

interface PlayerDataSource extends PlayerLookup, DataProvider {
}
