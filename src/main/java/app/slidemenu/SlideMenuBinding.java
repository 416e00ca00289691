package app.slidemenu;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBindings;

import com.evlenor.postermaker.R;
import com.google.android.material.textview.MaterialTextView;

/**
 * Serves two layouts with a LinearLayout root: item_slide_menu (count, image, title; built by
 * SlideMenuAdapter) and load_state_footer (progressBar, buttonRetry, textViewError; from bind).
 * The other layout's fields stay null.
 */
public final class SlideMenuBinding {
    @NonNull
    public final LinearLayout root;
    public final MaterialTextView count;
    public final AppCompatImageView image;
    public final MaterialTextView title;
    public final ProgressBar progressBar;
    public final Button buttonRetry;
    public final TextView textViewError;
    // which layout built this binding; stored only
    public final int variant;

    public SlideMenuBinding(@NonNull LinearLayout root, @NonNull MaterialTextView count,
                            @NonNull AppCompatImageView image, @NonNull MaterialTextView title,
                            int variant) {
        this.root = root;
        this.count = count;
        this.image = image;
        this.title = title;
        this.progressBar = null;
        this.buttonRetry = null;
        this.textViewError = null;
        this.variant = variant;
    }

    public SlideMenuBinding(@NonNull LinearLayout root, @NonNull ProgressBar progressBar,
                            @NonNull Button buttonRetry, @NonNull TextView textViewError) {
        this.root = root;
        this.count = null;
        this.image = null;
        this.title = null;
        this.progressBar = progressBar;
        this.buttonRetry = buttonRetry;
        this.textViewError = textViewError;
        this.variant = 0;
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /** load_state_footer. */
    @NonNull
    public static SlideMenuBinding bind(@NonNull View rootView) {
        int id;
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
            return new SlideMenuBinding((LinearLayout) rootView, progressBar, buttonRetry, textViewError);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
