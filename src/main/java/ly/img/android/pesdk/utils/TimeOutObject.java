package ly.img.android.pesdk.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * One timer on the main looper: each {@link #setTimeOut} restarts it, and the callback runs once
 * when it runs out.
 */
public class TimeOutObject<T> {

    /**
     * Called when the time is out.
     */
    public interface Callback<T> {
        void onTimeOut(T object);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Read when the timer fires, not when it is set, so the callback must be set before the
     * timeout runs out.
     */
    private Callback<T> callback;
    private T object;
    private final Runnable timeOut = new Runnable() {
        @Override
        public void run() {
            callback.onTimeOut(object);
        }
    };

    public TimeOutObject<T> setCallback(Callback<T> callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Calls at 0 ms and 10 ms with 50 ms give one callback, at 60 ms, with the second object.
     */
    public synchronized void setTimeOut(int milliseconds, T object) {
        this.object = object;
        // Removing the pending run first keeps at most one queued, so the callback runs once per
        // burst of calls.
        handler.removeCallbacks(timeOut);
        handler.postDelayed(timeOut, milliseconds);
    }
}
