/*
 * Handles two save-dialog clicks on a CreateLogoActivity: one picks transparent PNG, the other
 * shows the premium layout to users without a purchase flag. The order of the constructor's
 * arguments picks the mode, so swapping them changes the behavior.
 */
package app.callbacks;

import android.view.View;

import app.binding.TextOptionsBinding;
import com.evlenor.postermaker.activity.ui.CreateLogoActivity;

public final class ExportOptionClickListener implements View.OnClickListener
{
    public final int mode;
    public final TextOptionsBinding binding;
    public final CreateLogoActivity activity;

    /**
     * Binding-first order sets mode 0, the transparent-PNG choice.
     */
    public ExportOptionClickListener(TextOptionsBinding binding, CreateLogoActivity activity)
    {
        this.mode = 0;
        this.binding = binding;
        this.activity = activity;
    }

    /**
     * Activity-first order sets mode 1, which takes the premium branch.
     */
    public ExportOptionClickListener(CreateLogoActivity activity, TextOptionsBinding binding)
    {
        this.mode = 1;
        this.activity = activity;
        this.binding = binding;
    }

    // 0: transparent PNG, otherwise show the premium option to non-purchasers
    @Override
    public final void onClick(View v)
    {
        switch (mode)
        {
            case 0:

                // All three boxes are set together so only one format stays checked, matched by
                // saveFormat "png" and isTransparent true on the activity.
                binding.pngCheck.setChecked(false);
                binding.transparentCheck.setChecked(true);
                binding.jpegCheck.setChecked(false);
                activity.saveFormat = "png";
                activity.isTransparent = true;
                break;

            default:

                if (!activity.getSettings().getBoolean("isPurchase")) {
                    binding.premiumLayout.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
}
