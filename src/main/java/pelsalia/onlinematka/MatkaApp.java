/*
 * Keeps a static reference to the running application, set in onCreate before any activity starts,
 * and creates on first use the single Volley queue that Screen.post reaches through the
 * application context.
 */
package pelsalia.onlinematka;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The application named in the manifest. It keeps itself so that Physics can reach the app's
 * SharedPreferences from any screen or adapter, and the one request queue that the screens share.
 */
public class MatkaApp extends Application {
    public static MatkaApp app;
    private RequestQueue queue;

    @Override
    public void onCreate() {
        super.onCreate();
        // Physics reads MatkaApp.app, which stays null until this line runs.
        app = this;
    }

    /** The app's request queue, made once: each queue starts dispatcher threads that never stop. */
    public RequestQueue queue() {
        // Created on the first post and reused after that; in the code shown, only Screen.post
        // calls this, from the main thread.
        if (queue == null) {
            queue = Volley.newRequestQueue(this);
        }
        return queue;
    }
}
