package app.callbacks;

import com.evlenor.postermaker.activity.ui.SplashActivity;

import actions.PendingAction;

/**
 * Pending action that runs the splash screen's license check when executed. It holds the activity
 * until then.
 */
public final class SplashCallback implements PendingAction {
    public final SplashActivity activity;

    public SplashCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void execute() {
        SplashActivity this_ = this.activity;
        int defaultState = SplashActivity.defaultState;
        z.d_2.i(this_, "this$0");
        this_.checkLicense();
    }


}
