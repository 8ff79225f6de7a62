package welsara;

final class CollectionUtils extends CollectionUtilsBase {

}
