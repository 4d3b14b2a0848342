/*
 * Builds every endpoint by adding a path to BASE_URL, so the base must end with a slash; a base
 * ending in "/api/" gives ".../api/login". These static finals are fixed when the class first
 * loads, so the property has to be set before any screen reads them.
 */
package pelsalia.onlinematka.utils;

/**
 * Server addresses. The base URL comes from the system property "matka.server", so that it points
 * at the server in use; without it the server on this machine is used.
 */
public class Cofig {
    public static final String BASE_URL = System.getProperty("matka.server", "http://localhost:8383/");
    public static final String LOGIN = BASE_URL + "login";
    public static final String MARKETS = BASE_URL + "markets";
    public static final String GET_TEST_CAT1 = BASE_URL + "games";
    public static final String HALF = BASE_URL + "half";
    public static final String TICKETS = BASE_URL + "tickets";
    public static final String TICKET_DETAILS = BASE_URL + "ticket_details";
    public static final String DELETE_TICKET = BASE_URL + "delete_ticket";
    public static final String WALLET = BASE_URL + "wallet";
    public static final String CHANGE_PASSWORD = BASE_URL + "change_password";
    public static final String CHART = BASE_URL + "chart";
    public static final String RESULTS = BASE_URL + "results";
    public static final String NOTICES = BASE_URL + "notices";
}
