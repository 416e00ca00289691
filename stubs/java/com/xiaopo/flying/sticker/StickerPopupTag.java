// Stand-in for the StickerView library's sticker popup (com.xiaopo.flying.sticker, not served here).
package com.xiaopo.flying.sticker;

import android.widget.PopupWindow;

import app.drawable.StickerAction;

/**
 * Kept in Sticker.popupTag while the sticker's quick-action popup is shown on a StickerView.
 */
public final class StickerPopupTag {
    public final Sticker sticker;
    public final StickerView stickerView;

    public StickerPopupTag(Sticker sticker, StickerView stickerView) {
        this.sticker = sticker;
        this.stickerView = stickerView;
    }

    /** A tap on a popup item: CHANGE_IMAGE and RESET ("Mask Image") go to the view's listener. */
    public static void onAction(Sticker sticker, StickerAction action) {
        PopupWindow popupWindow = sticker.popupWindow;
        if (sticker.popupTag == null || popupWindow == null) {
            return;
        }
        popupWindow.dismiss();
        StickerPopupTag tag = (StickerPopupTag) sticker.popupTag;
        StickerView.OnStickerOperationListener listener = tag.stickerView.onStickerOperationListener;
        if (listener == null) {
            return;
        }
        if (action == StickerAction.CHANGE_IMAGE) {
            listener.onStickerChangeImage(tag.sticker);
        } else if (action == StickerAction.RESET) {
            listener.onStickerMaskImage(tag.sticker);
        }
    }
}
