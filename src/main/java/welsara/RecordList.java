package welsara;

import org.json.simple.JSONArray;

/**
 * A JSON array read by {@link Json#parseJson}.
 */
final class RecordList extends JSONArray {
}
