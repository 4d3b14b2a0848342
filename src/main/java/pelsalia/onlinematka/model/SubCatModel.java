/*
 * Wraps one market object. DeshBoardActivity and the results list in InfoActivity both build it
 * from "value" elements, and each getter reads its key afresh on every call, so nothing is cached.
 */
package pelsalia.onlinematka.model;

import org.json.JSONObject;

/**
 * One market, with its open and close times or its result.
 * Each getter reads the server's JSON field of the same name, "" when it is missing.
 */
public class SubCatModel {
    private final JSONObject json;

    public SubCatModel(JSONObject json) {
        this.json = json;
    }

    public String getName() {
        return json.optString("name");
    }

    public String getTime() {
        return json.optString("time");
    }

    public String getClose() {
        return json.optString("close");
    }

    public String getType() {
        return json.optString("type");
    }
}
