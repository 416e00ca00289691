// Stand-in for OneSignal's push SDK entry point (com.onesignal.OneSignal): initialising does nothing else.
package com.onesignal;

import android.content.Context;

public final class OneSignal {
    private OneSignal() {}

    public static void initWithContext(Context context) {}

    public static void setAppId(String appId) {}
}
