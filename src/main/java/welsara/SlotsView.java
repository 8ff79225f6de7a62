/*
 * Empty subclass of Slots that adds no members; SourceWrapper extends it.
 */
package welsara;

class SlotsView extends Slots {
}
