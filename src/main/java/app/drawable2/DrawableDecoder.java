/*
 * A Glide ResourceDecoder that accepts any source and wraps a Drawable in a SimpleDrawableResource
 * without resizing it.
 */
package app.drawable2;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;

public final class DrawableDecoder implements ResourceDecoder {
    @Override
    public final boolean handles(@NonNull Object source, @NonNull Options options) {
        // Claims every source; decode's cast then throws ClassCastException for anything that is
        // not a Drawable.
        return true;
    }

    /**
     * outWidth and outHeight are ignored, so the drawable is wrapped at its own size; a null
     * source yields null.
     */
    @Nullable
    @Override
    public final Resource decode(@NonNull Object source, int outWidth, int outHeight, @NonNull Options options) {
        Drawable drawable = (Drawable) source;
        return drawable != null ? new SimpleDrawableResource(drawable) : null;
    }
}
