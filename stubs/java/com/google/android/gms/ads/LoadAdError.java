// Stand-in for Google Mobile Ads' LoadAdError; here every load ends in noFill().
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    /** No ad is served here: posts the no-fill failure on the main looper, as the SDK calls back. */
    public static void postNoFill(FailureReceiver receiver) {
        new Handler(Looper.getMainLooper()).post(() -> receiver.onFailed(
                new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads")));
    }

    /** Where a stand-in hands the failure (its caller's callback). */
    public interface FailureReceiver {
        void onFailed(LoadAdError error);
    }
}
