package transport.logging;

import android.util.Log;

/** Logcat output of the upload backend, under the tag "TransportRuntime" (plus ".tag" where given). */
public final class TransportLog {
    private static final String TAG = "TransportRuntime";

    public static void debug(String format, Object arg) {
        Log.d(TAG, String.format(format, arg));
    }

    public static void debugWithTag(String tag, String format, Object arg) {
        Log.d(TAG + "." + tag, String.format(format, arg));
    }

    public static void error(String tag) {
        Log.e(TAG + "." + tag, "Request failed");
    }
}
