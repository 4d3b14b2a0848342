/*
 * Wraps one element of the charts answer and reads its name and name_id on every call; the id is
 * kept as a string.
 */
package pelsalia.onlinematka.model;

import org.json.JSONObject;

/**
 * One market of the charts list.
 * Each getter reads the server's JSON field of the same name, "" when it is missing.
 */
public class NameModel {
    private final JSONObject json;

    public NameModel(JSONObject json) {
        this.json = json;
    }

    public String getName() {
        return json.optString("name");
    }

    public String getName_id() {
        return json.optString("name_id");
    }
}
