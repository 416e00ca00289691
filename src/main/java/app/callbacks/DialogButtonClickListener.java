/*
 * Stateless dialog button listener reached through three shared static instances. Each instance
 * closes the dialog it is attached to: type 1 calls dismiss, while types 0 and 2 call cancel.
 */
package app.callbacks;

import android.content.DialogInterface;

import app.background.MyDesignsFragment;
import com.evlenor.postermaker.activity.ui.BGImageActivity;
import com.evlenor.postermaker.activity.ui.CreateLogoActivity;

public final class DialogButtonClickListener implements DialogInterface.OnClickListener {
    /**
     * The ints 0, 1 and 2 select the branches of onClick. Any value other than 0 or 1 falls to the
     * last branch.
     */
    public static final DialogButtonClickListener BG_CANCEL_ACTION = new DialogButtonClickListener(0);
    public static final DialogButtonClickListener LOGO_DISMISS_ACTION = new DialogButtonClickListener(1);
    public static final DialogButtonClickListener DEFAULT_CANCEL_ACTION = new DialogButtonClickListener(2);
    public final int type;

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.type) {
            case 0:
                int defaultCode = BGImageActivity.DEFAULT_CODE;
                // cancel also fires any registered OnCancelListener before the dialog is
                // dismissed, which plain dismiss does not.
                dialogInterface.cancel();
                return;
            case 1:
                CreateLogoActivity.Companion companion = CreateLogoActivity.Companion;
                dialogInterface.dismiss();
                return;
            default:
                int defaultScope = MyDesignsFragment.DEFAULT_SCOPE;
                dialogInterface.cancel();
                return;
        }
    }

    public DialogButtonClickListener(int type) {
        this.type = type;
    }
}
