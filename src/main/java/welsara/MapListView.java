/*
 * Contract for objects that can hand out both a Map and a List.
 */
package welsara;

import java.util.List;
import java.util.Map;

interface MapListView {
   Map getMap();

   List getList();
}
