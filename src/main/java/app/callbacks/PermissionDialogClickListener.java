/*
 * Handles two buttons of a permission prompt shown over CreateLogoActivity. One closes the prompt
 * and brings the editor panel forward. The other asks Dexter for storage and camera access, then
 * closes the prompt. As in the other listeners here, the order of the constructor's arguments
 * picks the mode.
 */
package app.callbacks;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import com.karumi.dexter.Dexter;
import com.evlenor.postermaker.activity.ui.CreateLogoActivity;

public final class PermissionDialogClickListener implements View.OnClickListener
{
    public final int mode;
    public final AlertDialog dialog;
    public final CreateLogoActivity activity;

    /**
     * Dialog-first order gives mode 0, the dismiss-and-show-editor path.
     */
    public PermissionDialogClickListener(AlertDialog dialog, CreateLogoActivity activity)
    {
        this.mode = 0;
        this.dialog = dialog;
        this.activity = activity;
    }

    /**
     * Activity-first order gives mode 1, the permission-request path.
     */
    public PermissionDialogClickListener(CreateLogoActivity activity, AlertDialog dialog)
    {
        this.mode = 1;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v)
    {
        switch (mode)
        {
            case 0:

                // Close the dialog and switch the editor panels
                dialog.dismiss();
                // Only editorLayout is shown; header, options and menu become INVISIBLE, which,
                // unlike GONE, keeps their space in the layout.
                activity.binding.editorLayout.setVisibility(View.VISIBLE);
                activity.binding.headerLayout.setVisibility(View.INVISIBLE);
                activity.binding.optionsLayout.setVisibility(View.INVISIBLE);
                activity.binding.menuLayout.setVisibility(View.INVISIBLE);
                break;

            default:

                // Storage and camera are requested together. Results go to
                // CreatePermissionListener and request errors to ActivityCallback mode 4,
                // delivered on the calling thread.
                Dexter.withContext(activity)
                        .withPermissions("android.permission.READ_EXTERNAL_STORAGE",
                                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA")
                        .withListener(new CreatePermissionListener(activity))
                        .withErrorListener(new ActivityCallback(activity, 4))
                        .onSameThread()
                        .check();
                // The dialog closes only after check() has been issued; the permission outcome
                // arrives through the listeners, not here.
                dialog.dismiss();
                break;
        }
    }
}
