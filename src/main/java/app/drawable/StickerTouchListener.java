/*
 * Callback contract for the down, move and up stages of a touch, each given the touched
 * StickerView and its MotionEvent.
 */
package app.drawable;

import android.view.MotionEvent;

import com.xiaopo.flying.sticker.StickerView;

public interface StickerTouchListener {
    void onDown(StickerView stickerView, MotionEvent event);
    void onUp(StickerView stickerView, MotionEvent event);
    void onMove(StickerView stickerView, MotionEvent event);
}
