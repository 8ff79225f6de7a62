package welsara;

final class DerivedMessageTable extends MessageTable {
}
