package app.common;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

/**
 * Binding of an included layout whose root is its only view: the flip view of the sticker editor
 * (StickerEditorBinding) or the banner slot of the template download screen (CardRowBinding).
 */
public final class FlipViewBinding {
    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final FrameLayout bannerAdView;
    // which layout built this binding; stored only
    public final int variant;

    public FlipViewBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout bannerAdView, int variant) {
        this.rootView = rootView;
        this.bannerAdView = bannerAdView;
        this.variant = variant;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FlipViewBinding bind(@NonNull View rootView) {
        FrameLayout frame = (FrameLayout) rootView;
        return new FlipViewBinding(frame, frame, 0);
    }
}
