package app.selection;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.google.android.material.textview.MaterialTextView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds the views of item_dialog_selection. DialogSelectionAdapter finds them and passes them in.
 */
public final class ItemSelectionBinding {
    @NonNull
    public final RelativeLayout root;
    @NonNull
    public final CircleImageView image;
    @NonNull
    public final MaterialTextView title;
    // which layout built this binding; stored only
    public final int variant;

    public ItemSelectionBinding(@NonNull RelativeLayout root, @NonNull CircleImageView image,
                                @NonNull MaterialTextView title, int variant) {
        this.root = root;
        this.image = image;
        this.title = title;
        this.variant = variant;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }
}
