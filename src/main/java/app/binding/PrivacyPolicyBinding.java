/*
 * Inflates or binds the privacy_policy layout and keeps typed references to its back button, title
 * and web view. inflate never lets the inflater attach the view: it adds the root to the parent
 * itself, and only when asked and a parent is given, then hands the root to bind. bind looks up
 * each required child in turn and fails with the resource name of the first one absent.
 * getTitleText returns the very same TextView as titleView.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBindings;
import com.evlenor.postermaker.R;

/**
 * Holds the views of privacy_policy, a toolbar over a web page; the privacy and terms screens share it.
 */
public final class PrivacyPolicyBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView backButton;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final WebView webView;

    public PrivacyPolicyBinding(@NonNull LinearLayout rootView,
                                @NonNull AppCompatImageView backButton,
                                @NonNull TextView titleView,
                                @NonNull WebView webView) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.titleView = titleView;
        this.webView = webView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        return inflate(inflater, parent, false);
    }

    @NonNull
    public static PrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // With attachToRoot false the inflater returns the layout's own root rather than the
        // parent, which bind needs, while the parent still supplies the root's layout params.
        View root = inflater.inflate(R.layout.privacy_policy, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PrivacyPolicyBinding bind(@NonNull View rootView) {
        // Declared outside the labelled block so that after a break it still holds the id of the
        // lookup that failed.
        int id;
        missingId: {
            id = R.id.backButton;
            AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }
            id = R.id.titleView;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }
            id = R.id.webView;
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }
            // The cast throws ClassCastException if the given root is not a LinearLayout.
            return new PrivacyPolicyBinding((LinearLayout) rootView, backButton, titleView,
                    webView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // A layout lacking webView, for example, ends here with the message followed by that id's
        // full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /** TermsOfUseFragment's name for titleView. */
    @NonNull
    public TextView getTitleText() {
        return titleView;
    }
}
