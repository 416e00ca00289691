package app.drawable2;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import decoding.DecodeOptions;
import decoding.Decoder;
import engine.LoadedResource;

public final class DrawableDecoder implements Decoder {
    @Override
    public final boolean handles(@NonNull Object source, @NonNull DecodeOptions options) {
        // Claims every source, but decode casts to Drawable. Any other type throws
        // ClassCastException there.
        return true;
    }

    @Nullable
    @Override
    public final LoadedResource decode(@NonNull Object source, int outWidth, int outHeight, @NonNull DecodeOptions options) {
        Drawable drawable = (Drawable) source;
        // A null source gives null rather than a resource.
        return drawable != null ? new SimpleDrawableResource(drawable) : null;
    }
}
