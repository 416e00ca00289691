/*
 * Applies the user's save-format choice, setting the three check boxes and the activity's
 * saveFormat and isTransparent fields as one step. The constructor with an explicit mode covers
 * plain PNG (0) and JPEG (1). The two-argument constructor fixes mode 2 for the premium prompt.
 */
package app.callbacks;

import android.view.View;

import androidx.annotation.NonNull;

import app.binding.TextOptionsBinding;
import com.evlenor.postermaker.activity.ui.CreateLogoActivity;

public final class SaveFormatClickListener implements View.OnClickListener
{
    public final int mode;
    public final TextOptionsBinding binding;
    public final CreateLogoActivity activity;


    public SaveFormatClickListener(TextOptionsBinding binding, CreateLogoActivity activity, int mode)

    {
        this.mode = mode;
        this.binding = binding;
        this.activity = activity;
    }

    /**
     * Any mode other than 0 or 1 acts like 2, so passing another value to the first constructor
     * also reaches the premium branch.
     */
    public SaveFormatClickListener(@NonNull CreateLogoActivity activity, @NonNull TextOptionsBinding saveDialogBinding) {
        mode = 2;
        this.activity = activity;
        this.binding = saveDialogBinding;
    }

    // 0: plain PNG, 1: JPEG, otherwise show the premium option to non-purchasers
    @Override
    public final void onClick(View v)
    {
        switch (mode)
        {
            case 0:

                binding.pngCheck.setChecked(true);
                binding.transparentCheck.setChecked(false);
                binding.jpegCheck.setChecked(false);
                activity.saveFormat = "png";
                activity.isTransparent = false;
                break;

            case 1:

                binding.pngCheck.setChecked(false);
                binding.transparentCheck.setChecked(false);
                binding.jpegCheck.setChecked(true);
                activity.saveFormat = "jpeg";
                activity.isTransparent = false;
                break;

            default:

                // The prompt shows only when the "isPurchase" setting is false. Nothing here hides
                // it again, so a user who has purchased sees no change.
                if (!activity.getSettings().getBoolean("isPurchase")) {
                    binding.premiumLayout.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
}
