/*
 * Cancels the dialog whose button was clicked. Two shared instances, one for each mode, can be
 * reused across dialogs because the class holds no per-dialog state.
 */
package app.callbacks;

import android.content.DialogInterface;

import androidx.annotation.NonNull;

public final class DialogCancelListener2 implements DialogInterface.OnClickListener
{
    @NonNull
    public static final DialogCancelListener2 activityCancel =

            new DialogCancelListener2(0);
    @NonNull
    public static final DialogCancelListener2 homeCancel =

            new DialogCancelListener2(1);

    public final int mode;

    public DialogCancelListener2(int mode) {
        this.mode = mode;
    }


    @Override
    public final void onClick(DialogInterface dialog, int which)

    {
        switch (mode)
        {
            case 0:

                // cancel() runs any cancel listener set on the dialog before dismissing it.
                dialog.cancel();
                break;

            default:

                dialog.cancel();
                break;
        }
    }
}
