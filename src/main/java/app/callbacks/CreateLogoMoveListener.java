/*
 * Click handler that forwards one sticker transform command to the logo editor activity, chosen by
 * mode. Each branch null-checks the activity and then calls exactly one of its move, skew or scale
 * methods with a direction string; no state is kept between clicks.
 */
package app.callbacks;

import android.view.View;

import com.evlenor.postermaker.activity.ui.CreateLogoActivity;

public final class CreateLogoMoveListener implements View.OnClickListener {
    /**
     * 0 scale incX, 1 skew incX, 2 skew decX, 3 move incY, 4 move decY, any other value scale
     * decX. This mapping differs from the other two command listeners, so check it before reusing
     * a number.
     */
    public final int mode;

    public final CreateLogoActivity activity;


    public CreateLogoMoveListener(CreateLogoActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {

            case 0: {
                final CreateLogoActivity logoActivity = this.activity;

                CreateLogoActivity.Companion companion = CreateLogoActivity.Companion;

                // Throws before any change if the activity was null at construction.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(logoActivity, "this$0");
                logoActivity.scaleSticker("incX");
                break;
            }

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
                // Modes 1 and 2 call skew with the two X strings, 3 and 4 call move with the two Y
                // strings, and 0 and the default call scale with the two X strings.
                logoActivity.skewSticker("decX");

                break;
            }

            case 3: {
                final CreateLogoActivity logoActivity = this.activity;

                CreateLogoActivity.Companion companion = CreateLogoActivity.Companion;

                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(logoActivity, "this$0");
                logoActivity.moveSticker("incY");
                break;
            }

            case 4: {
                final CreateLogoActivity logoActivity = this.activity;

                CreateLogoActivity.Companion companion = CreateLogoActivity.Companion;

                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(logoActivity, "this$0");

                logoActivity.moveSticker("decY");
                break;
            }

            default: {
                final CreateLogoActivity logoActivity = this.activity;
                CreateLogoActivity.Companion companion = CreateLogoActivity.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(logoActivity, "this$0");
                logoActivity.scaleSticker("decX");
                break;

            }
        }

    }
}
