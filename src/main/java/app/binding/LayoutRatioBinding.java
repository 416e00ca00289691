/*
 * Inflates or binds layout_ratio and exposes its root LinearLayout plus three child views. inflate
 * always goes through bind. bind looks up the children in a fixed order and either returns a
 * complete binding or throws an exception naming the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBindings;
import com.evlenor.postermaker.R;

/**
 * Holds the views of layout_ratio, one cover size: its thumbnail and name.
 */
public final class LayoutRatioBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout coverSizeBgLayout;

    @NonNull
    public final AppCompatImageView image;

    @NonNull
    public final TextView coverSizeName;

    public LayoutRatioBinding(@NonNull LinearLayout rootView,
                              @NonNull LinearLayout coverSizeBgLayout,
                              @NonNull AppCompatImageView image,
                              @NonNull TextView coverSizeName) {
        this.rootView = rootView;
        this.coverSizeBgLayout = coverSizeBgLayout;
        this.image = image;
        this.coverSizeName = coverSizeName;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutRatioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed for layout params even when the root is not attached. The root is
        // added by hand only if attachToParent is true and parent is non-null.
        View root = inflater.inflate(R.layout.layout_ratio, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutRatioBinding bind(@NonNull View rootView) {
        // id is set before every lookup, so after a break out of missingId it still holds the id
        // that failed. For example, if image is absent, id equals R.id.image and the message names
        // it.
        int id;
        missingId: {
            id = R.id.coverSizeBgLayout;
            // findChildViewById searches the children of rootView and their subtrees, never
            // rootView itself, and it returns null when rootView is not a ViewGroup.
            LinearLayout coverSizeBgLayout = ViewBindings.findChildViewById(rootView, id);
            if (coverSizeBgLayout == null) {
                break missingId;
            }
            id = R.id.image;
            AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }
            id = R.id.coverSizeName;
            TextView coverSizeName = ViewBindings.findChildViewById(rootView, id);
            if (coverSizeName == null) {
                break missingId;
            }
            // The root cast happens only after all three children are found, so a non-LinearLayout
            // root throws ClassCastException rather than the missing-view error.
            return new LayoutRatioBinding((LinearLayout) rootView, coverSizeBgLayout, image,
                    coverSizeName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
