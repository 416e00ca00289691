/*
 * Handles a long press on a photo cell by passing the photo's regular-size URL and the cell's
 * image view to the adapter's selection listener, which does the loading. The photo, adapter and
 * holder are fixed at construction, so an instance always acts on the same cell.
 */
package app.photopicker;

import android.view.View;

import com.unsplash.pickerandroid.photopicker.data.UnsplashPhoto;

import kotlin.jvm.internal.Intrinsics;

public final class PhotoLongClickListener implements View.OnLongClickListener {
    public final UnsplashPhoto photo;
    public final UnsplashPhotoAdapter adapter;
    public final UnsplashPhotoAdapter.PhotoViewHolder holder;

    public PhotoLongClickListener(UnsplashPhoto unsplashPhoto, UnsplashPhotoAdapter unsplashPhotoAdapter, UnsplashPhotoAdapter.PhotoViewHolder photoViewHolder) {
        this.photo = unsplashPhoto;
        this.adapter = unsplashPhotoAdapter;
        this.holder = photoViewHolder;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        UnsplashPhoto photo = this.photo;
        UnsplashPhotoAdapter adapter = this.adapter;
        UnsplashPhotoAdapter.PhotoViewHolder holder = this.holder;
        Intrinsics.checkNotNullParameter(photo, "$photo");
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(holder, "$holder");
        // If the photo has no regular URL or the adapter has no selection listener, the press does
        // nothing.
        String regularUrl = photo.getUrls().getRegular();
        if (regularUrl != null) {
            SelectionListener selectionListener = adapter.getSelectionListener();
            if (selectionListener != null) {
                selectionListener.loadImage(holder.getPhotoImage(), regularUrl);
            }
        }
        // Returning false leaves the long click unconsumed.
        return false;
    }
}
