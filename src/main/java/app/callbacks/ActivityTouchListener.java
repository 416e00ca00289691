/*
 * Routes a view touch to one of three screens according to an integer mode fixed at construction,
 * casting the stored target to the matching type.
 */
package app.callbacks;

import android.view.MotionEvent;
import android.view.View;

import app.background.BackgroundFragment;
import app.background.ImagePickerFragment;
import com.evlenor.postermaker.activity.ui.CreateLogoActivity;

public final class ActivityTouchListener implements View.OnTouchListener
{
    public final int mode;
    public final Object target;

    public ActivityTouchListener(Object target, int mode)
    {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event)
    {
        // Mode 0 returns true, which consumes the touch; the other modes return false so the view
        // still handles it. Any mode other than 0 or 1 casts to ImagePickerFragment, so a
        // mismatched target throws ClassCastException.
        switch (mode) {
            case 0:

                ((CreateLogoActivity) target).onCanvasTouch();
                return true;

            case 1:

                ((BackgroundFragment) target).hideSheet();
                return false;

            default:

                ((ImagePickerFragment) target).hideSheet();
                return false;
        }
    }
}
