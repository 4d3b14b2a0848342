/*
 * One model for three different answers: tickets, wallet history and notices are all read through
 * these six keys, and any key a list does not send simply reads as empty, so one adapter's fields
 * may be blank in another.
 */
package pelsalia.onlinematka.model;

import org.json.JSONObject;

/**
 * One ticket, wallet entry or notice.
 * Each getter reads the server's JSON field of the same name, "" when it is missing.
 */
public class TicketsModel {
    private final JSONObject json;

    public TicketsModel(JSONObject json) {
        this.json = json;
    }

    public String getTicket_number() {
        return json.optString("ticket_number");
    }

    public String getDate() {
        return json.optString("date");
    }

    public String getTime() {
        return json.optString("time");
    }

    public String getName() {
        return json.optString("name");
    }

    public String getType() {
        return json.optString("type");
    }

    public String getTot_amount() {
        return json.optString("tot_amount");
    }
}
