// Stand-in for the StickerView library's icon events (com.xiaopo.flying.sticker, not served here).
package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

import app.drawable.StickerTouchListener;

/**
 * What a corner icon does: DELETE removes the current sticker, ZOOM scales and rotates it while
 * dragged, FLIP mirrors it horizontally.
 */
public final class StickerIconEvent implements StickerTouchListener {
    public static final int DELETE = 0;
    public static final int ZOOM = 1;
    public static final int FLIP = 2;

    public final int kind;

    public StickerIconEvent(int kind) {
        this.kind = kind;
    }

    @Override
    public void onDown(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onMove(StickerView stickerView, MotionEvent event) {
        if (kind == ZOOM) {
            stickerView.zoomAndRotateCurrentSticker(event);
        }
    }

    @Override
    public void onUp(StickerView stickerView, MotionEvent event) {
        if (kind == DELETE) {
            stickerView.removeCurrentSticker();
        } else if (kind == FLIP) {
            stickerView.flipCurrentSticker(Sticker.FLIP_HORIZONTALLY);
        } else if (kind == ZOOM && stickerView.onStickerOperationListener != null && StickerView.handlingSticker != null) {
            stickerView.onStickerOperationListener.onStickerZoomFinished(StickerView.handlingSticker);
        }
    }
}
