/*
 * Pending action that, when performed, asks the splash activity to check the license and holds no
 * other state.
 */
package app.callbacks;

import com.evlenor.postermaker.activity.ui.SplashActivity;

import app.listener.PendingAction;

public final class SplashCallback implements PendingAction {
    public final SplashActivity activity;

    public SplashCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void perform() {
        SplashActivity this_ = this.activity;
        int defaultState = SplashActivity.defaultState;
        this_.checkLicense();
    }


}
