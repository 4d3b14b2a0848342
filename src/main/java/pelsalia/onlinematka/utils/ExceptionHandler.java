/*
 * Records the default handler when it is constructed, so an instance has to be created before it
 * is installed as the default. An instance created after another is already installed chains to
 * it, and the exception is then logged once by each.
 */
package pelsalia.onlinematka.utils;

import android.app.Activity;
import android.util.Log;

/**
 * Logs an uncaught exception with the screen it was installed from, then hands it on to the handler
 * that was in place before, so the process still ends as it would have.
 */
public class ExceptionHandler implements Thread.UncaughtExceptionHandler {
    private final Activity activity;
    private final Thread.UncaughtExceptionHandler previous;

    public ExceptionHandler(Activity activity) {
        this.activity = activity;
        // Read once, here, so a default handler set later is not seen.
        this.previous = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Log.e("ExceptionHandler", "Uncaught in " + activity.getClass().getSimpleName(), throwable);
        // With no earlier handler the exception is only logged, and nothing else handles it.
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
