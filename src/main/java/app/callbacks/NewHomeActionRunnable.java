/*
 * Runnable that performs one home-screen action chosen by its action number: 1 opens the app's
 * store page, 2 shares a download message as plain text, and 3 shows the privacy policy fragment.
 * Any other number does nothing.
 */
package app.callbacks;

import app.background.PrivacyPolicyFragment;
import com.evlenor.postermaker.activity.ui.NewHomeActivity;

public final class NewHomeActionRunnable implements Runnable {
    public final int action;
    public final NewHomeActivity activity;

    public NewHomeActionRunnable(int action, NewHomeActivity activity) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int actionId = this.action;
        NewHomeActivity homeActivity = this.activity;
        int defaultState = NewHomeActivity.DEFAULT_STATE;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(homeActivity, "this$0");

        if (actionId == 1) {
            try {
                // The market-scheme intent is tried first; if no installed app handles it, the
                // ActivityNotFoundException falls back to the web address of the same page.
                homeActivity.startActivity(homeActivity.buildStoreIntent("market://details"));
            } catch (android.content.ActivityNotFoundException e) {
                homeActivity.startActivity(homeActivity.buildStoreIntent("https://play.google.com/store/apps/details"));
            }

        } else if (actionId == 2) {
            android.content.Intent sharingIntent = new android.content.Intent();
            sharingIntent.setAction("android.intent.action.SEND");
            sharingIntent.putExtra("android.intent.extra.TEXT", "Hey, download this app at: https://play.google.com/store/apps/details?id=com.evlenor.postermaker");
            sharingIntent.setType("text/plain");
            // The share intent is started directly, with no chooser wrapped around it.
            homeActivity.startActivity(sharingIntent);

        } else if (actionId == 3) {
            homeActivity.showFragment(new PrivacyPolicyFragment(), true, true);
        }
    }
}
