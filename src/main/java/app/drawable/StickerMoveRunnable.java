/*
 * Freezes one addStickerAt call in final fields so it can be handed around as a Runnable; every
 * call to run sends the same stored values.
 */
package app.drawable;

import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;

/**
 * Captures the arguments so that view.addStickerAt can run later. distance, scale and factor are stored but
 * not passed, and reset is always false.
 */
public final class StickerMoveRunnable implements Runnable {
    public final float deltaY;
    public final float deltaX;
    public final Sticker sticker;
    public final StickerView view;
    public final int mode;
    public final float distance;
    public final float scale;
    public final float factor;
    public final boolean reset;
    public final double angle;


    /**
     * Parameter order differs from the call: distance, scale and factor come between deltaY and
     * angle.
     */
    public StickerMoveRunnable(final StickerView view, final Sticker sticker, final int mode, final float deltaX,
                               final float deltaY, float distance, float scale, float factor, double angle) {
        this.view = view;
        this.sticker = sticker;
        this.mode = mode;
        this.deltaX = deltaX;
        this.deltaY = deltaY;
        this.distance = distance;
        this.scale = scale;
        this.factor = factor;
        this.angle = angle;
        reset = false;
    }


    @Override
    public final void run() {
        // angle is passed on as a double, and mode passes through unchanged.
        this.view.addStickerAt(this.sticker, this.mode, this.deltaX, this.deltaY, this.angle, this.reset);
    }
}
