package pelsalia.onlinematka;

import android.app.Application;

/**
 * The application named in the manifest. It keeps itself so that Physics can reach the app's
 * SharedPreferences from any screen or adapter.
 */
public class MatkaApp extends Application {
    public static MatkaApp app;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
    }
}
