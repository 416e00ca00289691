/*
 * Binding for the loading dialog layout, which holds only its root FrameLayout. inflate builds the
 * layout and attaches it to the parent only on request.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evlenor.postermaker.R;

/**
 * Holds loading_dialog, a spinner on a rounded card. It has no child lookups.
 */
public final class LoadingDialogBinding {
    @NonNull
    public final FrameLayout rootView;

    public LoadingDialogBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LoadingDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's own root, while a non-null parent
        // still supplies the layout parameters.
        View root = inflater.inflate(R.layout.loading_dialog, parent, false);
        // With a null parent nothing is attached, even when attachToParent is true.
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        // The layout's root must be a FrameLayout for this cast to succeed.
        return new LoadingDialogBinding((FrameLayout) root);
    }
}
