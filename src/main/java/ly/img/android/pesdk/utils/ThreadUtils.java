package ly.img.android.pesdk.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread.
 */
public final class ThreadUtils {

    /**
     * Work for the main thread.
     */
    public interface MainThreadRunnable extends Runnable {
    }

    /**
     * Runs it at once on the main thread, else posts it to the main looper.
     */
    public static void runOnMainThread(MainThreadRunnable runnable) {
        // On the main thread the work runs before this returns. On any other thread, including one
        // without a looper, it runs later and the caller does not wait.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
