package pickerbinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBindings;

import com.evlenor.postermaker.R;
import com.unsplash.pickerandroid.photopicker.presentation.AspectRatioImageView;

/**
 * Holds the views of item_unsplash_photo, one cell of the Unsplash picker's grid.
 */
public final class ItemUnsplashPhotoBinding {

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final AspectRatioImageView itemUnsplashPhotoImageView;

    @NonNull
    public final View itemUnsplashPhotoOverlay;

    @NonNull
    public final TextView itemUnsplashPhotoTextView;

    @NonNull
    public final ImageView itemUnsplashPhotoCheckedImageView;

    private ItemUnsplashPhotoBinding(@NonNull FrameLayout rootView,
                                     @NonNull AspectRatioImageView itemUnsplashPhotoImageView,
                                     @NonNull View itemUnsplashPhotoOverlay,
                                     @NonNull TextView itemUnsplashPhotoTextView,
                                     @NonNull ImageView itemUnsplashPhotoCheckedImageView) {
        this.rootView = rootView;
        this.itemUnsplashPhotoImageView = itemUnsplashPhotoImageView;
        this.itemUnsplashPhotoOverlay = itemUnsplashPhotoOverlay;
        this.itemUnsplashPhotoTextView = itemUnsplashPhotoTextView;
        this.itemUnsplashPhotoCheckedImageView = itemUnsplashPhotoCheckedImageView;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /** Throws NullPointerException naming the first view the layout lacks. */
    @NonNull
    public static ItemUnsplashPhotoBinding bind(@NonNull View rootView) {
        int id = R.id.item_unsplash_photo_image_view;
        AspectRatioImageView image = ViewBindings.findChildViewById(rootView, id);
        if (image != null) {
            id = R.id.item_unsplash_photo_overlay;
            View overlay = ViewBindings.findChildViewById(rootView, id);
            if (overlay != null) {
                id = R.id.item_unsplash_photo_text_view;
                TextView text = ViewBindings.findChildViewById(rootView, id);
                if (text != null) {
                    id = R.id.item_unsplash_photo_checked_image_view;
                    ImageView checked = ViewBindings.findChildViewById(rootView, id);
                    if (checked != null) {
                        return new ItemUnsplashPhotoBinding((FrameLayout) rootView, image, overlay, text, checked);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
