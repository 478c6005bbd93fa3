package music;

import org.json.JSONArray;

import java.util.ArrayList;

/** Writes a list as a JSON array. */
public final class JsonConverter {
    /**
     * Each element goes into the array as JSONArray wraps it, and an empty list gives "[]".
     */
    public String toJson(ArrayList list) {
        return new JSONArray(list).toString();
    }
}
