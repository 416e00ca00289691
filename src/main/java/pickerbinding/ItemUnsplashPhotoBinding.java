/*
 * Binds an item_unsplash_photo view tree: bind looks up the four child views by id and keeps them
 * with the root in final fields, so a holder can reach them without repeated lookups. The lookups
 * run in a fixed order and stop at the first view that cannot be found, and the exception that
 * follows names its id.
 */
package pickerbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.evlenor.postermaker.R;
import com.unsplash.pickerandroid.photopicker.presentation.AspectRatioImageView;

/**
 * Holds the views of item_unsplash_photo: the photo, its author, and the selection overlay and tick.
 */
public final class ItemUnsplashPhotoBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final AspectRatioImageView itemUnsplashPhotoImageView;

    @NonNull
    public final TextView itemUnsplashPhotoTextView;

    @NonNull
    public final View itemUnsplashPhotoOverlay;

    @NonNull
    public final ImageView itemUnsplashPhotoCheckedImageView;

    /**
     * Stores the views as given, with no checks; bind is the path that verifies each one exists.
     */
    public ItemUnsplashPhotoBinding(@NonNull FrameLayout rootView, @NonNull AspectRatioImageView itemUnsplashPhotoImageView, @NonNull TextView itemUnsplashPhotoTextView, @NonNull View itemUnsplashPhotoOverlay, @NonNull ImageView itemUnsplashPhotoCheckedImageView) {
        this.rootView = rootView;
        this.itemUnsplashPhotoImageView = itemUnsplashPhotoImageView;
        this.itemUnsplashPhotoTextView = itemUnsplashPhotoTextView;
        this.itemUnsplashPhotoOverlay = itemUnsplashPhotoOverlay;
        this.itemUnsplashPhotoCheckedImageView = itemUnsplashPhotoCheckedImageView;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemUnsplashPhotoBinding bind(@NonNull View rootView) {
        // id always holds the id of the lookup in progress, so the code after the block can name
        // the view that failed.
        int id;
        // Any failed lookup breaks out of this labelled block; only a complete set of four reaches
        // the return inside it.
        missingId: {
            id = R.id.item_unsplash_photo_image_view;
            AspectRatioImageView itemUnsplashPhotoImageView = ViewBindings.findChildViewById(rootView, id);
            if (itemUnsplashPhotoImageView == null) {
                break missingId;
            }
            id = R.id.item_unsplash_photo_text_view;
            TextView itemUnsplashPhotoTextView = ViewBindings.findChildViewById(rootView, id);
            if (itemUnsplashPhotoTextView == null) {
                break missingId;
            }
            id = R.id.item_unsplash_photo_overlay;
            View itemUnsplashPhotoOverlay = ViewBindings.findChildViewById(rootView, id);
            if (itemUnsplashPhotoOverlay == null) {
                break missingId;
            }
            id = R.id.item_unsplash_photo_checked_image_view;
            ImageView itemUnsplashPhotoCheckedImageView = ViewBindings.findChildViewById(rootView, id);
            if (itemUnsplashPhotoCheckedImageView == null) {
                break missingId;
            }
            // The root is cast to FrameLayout; a different root type throws ClassCastException.
            return new ItemUnsplashPhotoBinding((FrameLayout) rootView, itemUnsplashPhotoImageView, itemUnsplashPhotoTextView, itemUnsplashPhotoOverlay, itemUnsplashPhotoCheckedImageView);
        }
        // Reached only through a break; getResourceName gives "package:type/name" text, so an
        // absent overlay is reported by its item_unsplash_photo_overlay id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
