package welsara;

import org.json.simple.JSONObject;

/**
 * A JSON object read by {@link Json#parseJson}.
 */
final class Record extends JSONObject {
    // the object as JSON text
    public final String describe() {
        // Text as json-simple writes it.
        return this.toJSONString();
    }
}
