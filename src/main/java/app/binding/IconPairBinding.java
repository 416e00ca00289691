/*
 * Inflates activity_splash and holds its ConstraintLayout root and three child views; inflate
 * passes the new, unattached tree to bind, which looks the views up by id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evlenor.postermaker.R;

public final class IconPairBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final AppCompatImageView startIcon;
    @NonNull
    public final AppCompatImageView endIcon;
    @NonNull
    public final View divider;

    public IconPairBinding(
            ConstraintLayout root,
            @NonNull AppCompatImageView startIcon,
            @NonNull AppCompatImageView endIcon,
            @NonNull View divider) {
        this.rootView = root;
        this.startIcon = startIcon;
        this.endIcon = endIcon;
        this.divider = divider;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /** The splash screen (activity_splash). */
    @NonNull
    public static IconPairBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent, so the caller adds getRoot() to its window.
        return bind(inflater.inflate(R.layout.activity_splash, null, false));
    }

    @NonNull
    public static IconPairBinding bind(@NonNull View root) {
        // root must be a ConstraintLayout, or the cast throws ClassCastException; findViewById
        // here also checks the root's own id, unlike the ViewBindings lookups used elsewhere.
        return new IconPairBinding((ConstraintLayout) root, root.findViewById(R.id.startIcon),
                root.findViewById(R.id.endIcon), root.findViewById(R.id.divider));
    }
}
