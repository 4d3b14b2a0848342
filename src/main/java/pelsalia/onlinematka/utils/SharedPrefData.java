/*
 * Holds the keys under which the app stores string preferences; the tests read back the login and
 * site keys after a login and PREF_GAME after a dashboard row's play image is tapped.
 */
package pelsalia.onlinematka.utils;

/**
 * Preference keys. The login stores the user and site keys; PREF_GAME is the market a dashboard
 * row was tapped for.
 */
public class SharedPrefData {
    public static final String PREF_LOGINID = "login_id";
    public static final String PREF_LOGINNAME = "login_name";
    public static final String PREF_LOGINMOBILE = "login_mobile";
    public static final String PREF_LOGINBAL = "login_balance";
    public static final String PREF_SITE_NAME = "site_name";
    public static final String PREF_SITE_MOBILE = "site_mobile";
    public static final String PREF_GAME = "game";
}
