/*
 * Wraps one element of the chart's "value" array, as passed in by Screen.list. It keeps the
 * JSONObject itself instead of copying its fields, so every getter looks up its key each time it
 * is called.
 */
package pelsalia.onlinematka.model;

import org.json.JSONObject;

/**
 * One week of a market's chart: per day the final, single, double and colour.
 * Each getter reads the server's JSON field of the same name, "" when it is missing.
 */
public class NameDetailModel {
    /**
     * The object is not copied, so any change made to it after construction shows through the
     * getters.
     */
    private final JSONObject json;

    public NameDetailModel(JSONObject json) {
        this.json = json;
    }

    /**
     * The dates are returned exactly as the server sends them; nothing here parses them.
     */
    public String getStart_date() {
        return json.optString("start_date");
    }

    public String getEnd_date() {
        return json.optString("end_date");
    }

    /**
     * Each day from Monday to Sunday has a final, a single and a double value, which makes 21
     * value getters, plus seven colours and the two dates.
     */
    public String getMon_final() {
        return json.optString("mon_final");
    }

    public String getMon_single() {
        return json.optString("mon_single");
    }

    public String getMon_double() {
        return json.optString("mon_double");
    }

    public String getTue_final() {
        return json.optString("tue_final");
    }

    public String getTue_single() {
        return json.optString("tue_single");
    }

    public String getTue_double() {
        return json.optString("tue_double");
    }

    public String getWed_final() {
        return json.optString("wed_final");
    }

    public String getWed_single() {
        return json.optString("wed_single");
    }

    public String getWed_double() {
        return json.optString("wed_double");
    }

    /**
     * Thursday's value keys use "thrus_", while its colour key below uses "thu_"; each spelling
     * has to match the key the server actually sends.
     */
    public String getThrus_final() {
        return json.optString("thrus_final");
    }

    public String getThrus_single() {
        return json.optString("thrus_single");
    }

    public String getThrus_double() {
        return json.optString("thrus_double");
    }

    public String getFri_final() {
        return json.optString("fri_final");
    }

    public String getFri_single() {
        return json.optString("fri_single");
    }

    public String getFri_double() {
        return json.optString("fri_double");
    }

    /**
     * The Saturday and Sunday values are read whatever the "sat" and "sun" flags say; hiding those
     * columns is done only in NameDetailActivity.
     */
    public String getSat_final() {
        return json.optString("sat_final");
    }

    public String getSat_single() {
        return json.optString("sat_single");
    }

    public String getSat_double() {
        return json.optString("sat_double");
    }

    public String getSun_final() {
        return json.optString("sun_final");
    }

    public String getSun_single() {
        return json.optString("sun_single");
    }

    public String getSun_double() {
        return json.optString("sun_double");
    }

    /**
     * The colours come back as plain strings; nothing here checks or parses them.
     */
    public String getMon_color() {
        return json.optString("mon_color");
    }

    public String getTue_color() {
        return json.optString("tue_color");
    }

    public String getWed_color() {
        return json.optString("wed_color");
    }

    public String getThu_color() {
        return json.optString("thu_color");
    }

    public String getFri_color() {
        return json.optString("fri_color");
    }

    public String getSat_color() {
        return json.optString("sat_color");
    }

    public String getSun_color() {
        return json.optString("sun_color");
    }
}
