/*
 * Inflates progress_dialog_view and keeps its root, progress bar and bold title; two more views,
 * R.id.cp_cardview and R.id.cp_view, must exist but are not kept. Lookups run in a fixed order,
 * and the first missing id is named in a NullPointerException. getProgressBar and getProgressText
 * return the same two views under other names.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evlenor.postermaker.R;
import com.evlenor.postermaker.view.CustomeTextViewBold;

import androidx.viewbinding.ViewBindings;

public final class ProgressDialogBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ProgressBar cpPbar;
    @NonNull
    public final CustomeTextViewBold title;

    public ProgressDialogBinding(@NonNull ConstraintLayout root,
                                 @NonNull ProgressBar progressBar,
                                 @NonNull CustomeTextViewBold title) {
        this.root = root;
        this.cpPbar = progressBar;
        this.title = title;
    }

    /** CustomeProgressDialog's name for cpPbar. */
    @NonNull
    public ProgressBar getProgressBar() {
        return cpPbar;
    }

    /** LoadingDialog2's name for title. */
    @NonNull
    public CustomeTextViewBold getProgressText() {
        return title;
    }

    @NonNull
    public static ProgressDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // parent may be null and only supplies LayoutParams; the view is never attached, so the
        // caller adds it itself.
        final View root = inflater.inflate(R.layout.progress_dialog_view, parent, false);
        // The cast runs before the lookups, so a root that is not a ConstraintLayout fails first
        // with ClassCastException.
        ConstraintLayout layout = (ConstraintLayout) root;
        int id = R.id.cp_cardview;
        if ((CardView) ViewBindings.findChildViewById(root, R.id.cp_cardview) != null) {
            id = R.id.cp_pbar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(root, R.id.cp_pbar);
            if (progressBar != null) {
                id = R.id.cp_title;
                CustomeTextViewBold title = (CustomeTextViewBold) ViewBindings.findChildViewById(root, R.id.cp_title);
                if (title != null) {
                    id = R.id.cp_view;
                    // cp_view is the last check; reaching the constructor means all four ids were
                    // found.
                    if ((ConstraintLayout) ViewBindings.findChildViewById(root, R.id.cp_view) != null) {
                        return new ProgressDialogBinding(layout, progressBar, title);
                    }
                }
            }
        }
        final String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
