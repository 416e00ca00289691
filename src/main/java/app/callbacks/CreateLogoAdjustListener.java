/*
 * Click handler for the logo editor whose mode selects one action on the activity. Mode 0 returns
 * the font list to its top and hides the left image button; modes 1 to 4 and the default each
 * forward a single move, skew or scale command string to the activity. The same command methods
 * are reached from CreateLogoMoveListener and CreateLogoNudgeListener with different mode numbers,
 * so a mode's meaning is local to this class.
 */
package app.callbacks;

import android.view.View;

import com.evlenor.postermaker.activity.ui.CreateLogoActivity;

import app.binding.EditorLayoutBinding;

public final class CreateLogoAdjustListener  implements View.OnClickListener {


    /**
     * 0 font list reset, 1 move decX, 2 skew decX, 3 move decY, 4 move incX, any other value scale
     * incX.
     */
    public final int mode;

    public final CreateLogoActivity activity;

    public CreateLogoAdjustListener(CreateLogoActivity activity, int mode ) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {

            case 0: {

                final CreateLogoActivity logoActivity = this.activity;
                CreateLogoActivity.Companion companion = CreateLogoActivity.Companion;

                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(logoActivity, "this$0");
                EditorLayoutBinding binding = logoActivity.binding;
                // binding is a late-initialised property of the activity; reading it before it is
                // set throws UninitializedPropertyAccessException, and the throw null after it is
                // never reached.
                if (binding == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }

                androidx.recyclerview.widget.RecyclerView recyclerView = binding.fontGridView;
                recyclerView.scrollToPosition(0);

                // The property is read again rather than reusing the local, so each access repeats
                // the same initialisation check.
                binding = logoActivity.binding;
                if (binding == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding.leftImageButton.setVisibility(View.GONE);


                break;

            }
            case 1: {

                final CreateLogoActivity logoActivity = this.activity;
                CreateLogoActivity.Companion companion = CreateLogoActivity.Companion;

                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(logoActivity, "this$0");
                // The command string is interpreted by the activity; this class passes it on
                // unchanged.
                logoActivity.moveSticker("decX");

                break;
            }
            case 2: {

                final CreateLogoActivity logoActivity = this.activity;
                CreateLogoActivity.Companion companion = CreateLogoActivity.Companion;

                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(logoActivity, "this$0");
                logoActivity.skewSticker("decX");

                break;
            }

            case 3: {

                final CreateLogoActivity logoActivity = this.activity;
                CreateLogoActivity.Companion companion = CreateLogoActivity.Companion;

                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(logoActivity, "this$0");

                logoActivity.moveSticker("decY");
                break;
            }

            case 4: {

                final CreateLogoActivity logoActivity = this.activity;
                CreateLogoActivity.Companion companion = CreateLogoActivity.Companion;

                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(logoActivity, "this$0");

                logoActivity.moveSticker("incX");
                break;
            }

            default: {
                final CreateLogoActivity logoActivity = this.activity;

                CreateLogoActivity.Companion companion = CreateLogoActivity.Companion;

                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(logoActivity, "this$0");

                logoActivity.scaleSticker("incX");
                break;
            }
        }

    }
}
