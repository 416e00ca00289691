/*
 * Inflates dialog_save and binds its one required child, the include at R.id.includelayRemove,
 * through StickerEditorBinding.bind. The result holds the RelativeLayout root and the nested
 * binding; a missing include raises NullPointerException with the id's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.evlenor.postermaker.R;

/**
 * Holds dialog_save, SaveDialog's layout: a RelativeLayout around the included sticker editor.
 */
public final class PanelBinding {
    @NonNull
    public final RelativeLayout root;
    @NonNull
    public final StickerEditorBinding includelayRemove;

    public PanelBinding(@NonNull RelativeLayout root,
                        @NonNull StickerEditorBinding includelayRemove) {
        this.root = root;
        this.includelayRemove = includelayRemove;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static PanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                       boolean attachToParent) {
        // attachToRoot stays false, so the inflater returns the layout's root and only uses parent
        // for LayoutParams; addView attaches it afterwards when a parent is given.
        View root = inflater.inflate(R.layout.dialog_save, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        int id = R.id.includelayRemove;
        View include = ViewBindings.findChildViewById(root, id);
        if (include != null) {
            // The root is cast only once the include is found; a different root type then gives
            // ClassCastException.
            return new PanelBinding((RelativeLayout) root, StickerEditorBinding.bind(include));
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
