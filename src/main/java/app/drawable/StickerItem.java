/*
 * A drawable sticker that also carries a last touch position, a type code and a default size. It
 * forwards its own down, move and up touch callbacks to an optional listener.
 */
package app.drawable;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xiaopo.flying.sticker.StickerView;

public final class StickerItem extends DrawableSticker implements StickerTouchListener
{
    public float lastX;

    public float lastY;

    /**
     * With no listener set, all three callbacks do nothing.
     */
    @Nullable
    public StickerTouchListener listener;

    public float defaultSize = 30;

    public int stickerType;

    public StickerItem(@NonNull Drawable drawable, int stickerType)
    {
        super(drawable);
        this.stickerType = stickerType;
    }

    @Override
    public final void onDown(StickerView stickerView, @NonNull MotionEvent event)
    {
        // Reading the field into a local once means the null check and the call use the same
        // listener, even if the field is reassigned meanwhile.
        StickerTouchListener listener = this.listener;
        if (listener != null) listener.onDown(stickerView, event);
    }

    @Override
    public final void onMove(StickerView stickerView, @NonNull MotionEvent event)
    {
        StickerTouchListener listener = this.listener;
        if (listener != null) listener.onMove(stickerView, event);
    }

    @Override
    public final void onUp(StickerView stickerView, @NonNull MotionEvent event)

    {
        StickerTouchListener listener = this.listener;
        if (listener != null) listener.onUp(stickerView, event);
    }
}
