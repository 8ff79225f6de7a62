package welsara;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.json.simple.parser.ContainerFactory;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

/**
 * Reads JSON text with json-simple; objects come back as {@link Record}, arrays as {@link RecordList}.
 */
final class Json {
    /**
     * json-simple calls these methods for every object and array it meets.
     */
    private static final ContainerFactory CONTAINERS = new ContainerFactory() {
        @Override
        public Map createObjectContainer() {
            return new Record();
        }

        @Override
        public List creatArrayContainer() {
            return new RecordList();
        }
    };

    private Json() {
    }

    // the parsed value; text that is no JSON fails with an IOException
    static Object parseJson(String json) throws IOException {
        try {
            // A fresh parser is made for each call, because a JSONParser keeps state between
            // parses.
            return new JSONParser().parse(json, CONTAINERS);
        } catch (ParseException e) {
            // The ParseException is kept as the cause.
            throw new IOException(e.toString(), e);
        }
    }
}
