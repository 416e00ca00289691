/*
 * Binding for the paging footer layout. bind looks up the three child views by id, one after
 * another. It returns a binding when all are found, and otherwise throws an exception that names
 * the first missing id.
 */
package app.views;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.evlenor.postermaker.R;

/**
 * Holds the views of load_state_footer, the paging footer: a spinner, an error text and Retry.
 */
public final class LoadStateFooterBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final Button buttonRetry;
    @NonNull
    public final TextView textViewError;

    public LoadStateFooterBinding(@NonNull LinearLayout root, @NonNull ProgressBar progressBar,
                            @NonNull Button buttonRetry, @NonNull TextView textViewError) {
        this.root = root;
        this.progressBar = progressBar;
        this.buttonRetry = buttonRetry;
        this.textViewError = textViewError;
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static LoadStateFooterBinding bind(@NonNull View rootView) {
        // id always holds the id being looked up, so the error below names exactly the view that
        // was not found.
        int id;
        // Each missing view breaks out of this labelled block, which skips the return and falls
        // through to the throw.
        missingId: {
            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            id = R.id.button_retry;
            Button buttonRetry = ViewBindings.findChildViewById(rootView, id);
            if (buttonRetry == null) {
                break missingId;
            }
            id = R.id.text_view_error;
            TextView textViewError = ViewBindings.findChildViewById(rootView, id);
            if (textViewError == null) {
                break missingId;
            }
            // The root view must itself be a LinearLayout; any other type fails this cast.
            return new LoadStateFooterBinding((LinearLayout) rootView, progressBar, buttonRetry, textViewError);
        }
        // The resource name has the form package:id/name. For example, if button_retry is missing,
        // the message ends in ":id/button_retry" with the app's package in front.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
