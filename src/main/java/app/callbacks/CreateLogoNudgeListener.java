/*
 * Click handler that forwards one sticker transform command to the logo editor activity according
 * to mode, keeping no state beyond the mode and the activity.
 */
package app.callbacks;

import android.view.View;

import com.evlenor.postermaker.activity.ui.CreateLogoActivity;

public final class CreateLogoNudgeListener implements View.OnClickListener {
    /**
     * 0 scale decX, 1 skew incX, 2 move incX, 3 move decX, any other value move incY; the same
     * numbers mean different commands in CreateLogoMoveListener and CreateLogoAdjustListener.
     */
    public final int mode;
    public final CreateLogoActivity activity;

    public CreateLogoNudgeListener(CreateLogoActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                CreateLogoActivity logoActivity = this.activity;
                CreateLogoActivity.Companion companion = CreateLogoActivity.Companion;
                // Throws if the activity was null at construction, before the command is sent.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(logoActivity, "this$0");
                logoActivity.scaleSticker("decX");

            }
            // The break sits after the closing brace of case 0's block, which ends the case just
            // as a break inside it would.
            break;
            case 1: {

                final CreateLogoActivity logoActivity = this.activity;
                CreateLogoActivity.Companion companion = CreateLogoActivity.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(logoActivity, "this$0");
                logoActivity.skewSticker("incX");
                break;
            }
            case 2: {

                final CreateLogoActivity logoActivity = this.activity;
                CreateLogoActivity.Companion companion = CreateLogoActivity.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(logoActivity, "this$0");
                logoActivity.moveSticker("incX");
                break;
            }

            case 3: {

                final CreateLogoActivity logoActivity = this.activity;
                CreateLogoActivity.Companion companion = CreateLogoActivity.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(logoActivity, "this$0");
                logoActivity.moveSticker("decX");
                break;
            }

            default: {

                final CreateLogoActivity logoActivity = this.activity;
                CreateLogoActivity.Companion companion = CreateLogoActivity.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(logoActivity, "this$0");
                // As the last case, the default branch needs no break.
                logoActivity.moveSticker("incY");
            }
        }

    }
}
