/*
 * Wraps one line of a ticket. The number, quantity, amount and win amount all come back as
 * strings, so a caller that wants to do arithmetic with them has to parse them first.
 */
package pelsalia.onlinematka.model;

import org.json.JSONObject;

/**
 * One line of a ticket.
 * Each getter reads the server's JSON field of the same name, "" when it is missing.
 */
public class TicketDetailsModel {
    private final JSONObject json;

    public TicketDetailsModel(JSONObject json) {
        this.json = json;
    }

    public String getNumber() {
        return json.optString("number");
    }

    public String getQuantity() {
        return json.optString("quantity");
    }

    public String getAmount() {
        return json.optString("amount");
    }

    public String getWin_amount() {
        return json.optString("win_amount");
    }
}
