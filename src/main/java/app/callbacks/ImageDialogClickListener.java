/*
 * Dialog button listener with two shared instances. Both cancel the dialog they are attached to,
 * because the two type branches act the same.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.evlenor.postermaker.activity.ui.ImageActivity;

public final class ImageDialogClickListener implements DialogInterface.OnClickListener {
    public static final ImageDialogClickListener IMAGE_CANCEL_ACTION = new ImageDialogClickListener(0);
    public static final ImageDialogClickListener DEFAULT_CANCEL_ACTION = new ImageDialogClickListener(1);
    public final int type;

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.type) {
            case 0:
                int defaultCode = ImageActivity.DEFAULT_CODE;
                // Unlike dismiss, cancel also triggers any OnCancelListener registered on the
                // dialog.
                dialogInterface.cancel();
                return;
            default:
                dialogInterface.cancel();
                return;
        }
    }

    public ImageDialogClickListener(int type) {
        this.type = type;
    }
}
