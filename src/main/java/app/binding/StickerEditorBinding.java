/*
 * Binds an existing sticker-editor view tree, found below a given root, into an immutable holder;
 * nothing is inflated here. bind checks eleven required ids in a fixed order inside a labeled
 * block. It breaks out at the first missing one and throws NullPointerException naming it, or
 * otherwise returns ten stored references. The flip view is not stored directly but wrapped in a
 * FlipViewBinding.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.common.FlipViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlenor.postermaker.R;
import com.evlenor.postermaker.view.EasyFlipView;
import com.evlenor.postermaker.view.GridLine;
import com.xiaopo.flying.sticker.StickerView;

public final class StickerEditorBinding {

    @NonNull
    public final ImageView backgroundImg;

    @NonNull
    public final LinearLayout btnWaterMark;

    @NonNull
    public final FlipViewBinding flipBinding;

    @NonNull
    public final FrameLayout frameTakeScreenshot;

    @NonNull
    public final GridLine guidelines;

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout llWatermarkSS;

    @NonNull
    public final StickerView mainRel;

    @NonNull
    public final RelativeLayout mainRels;

    @NonNull
    public final ImageView transImg;

    /**
     * Arguments are positional, and bind passes them in exactly this order. There are two
     * ImageView slots and two LinearLayout slots, so a reorder would still compile while storing
     * views under the wrong fields.
     */
    public StickerEditorBinding(
            @NonNull ImageView backgroundImg,
            @NonNull LinearLayout btnWaterMark,
            @NonNull FlipViewBinding flipBinding,
            @NonNull FrameLayout frameTakeScreenshot,
            @NonNull GridLine guidelines,
            @NonNull ConstraintLayout rootView,
            @NonNull LinearLayout llWatermarkSS,
            @NonNull StickerView mainRel,
            @NonNull RelativeLayout mainRels,
            @NonNull ImageView transImg) {
        this.backgroundImg = backgroundImg;
        this.btnWaterMark = btnWaterMark;
        this.flipBinding = flipBinding;
        this.frameTakeScreenshot = frameTakeScreenshot;
        this.guidelines = guidelines;
        this.rootView = rootView;
        this.llWatermarkSS = llWatermarkSS;
        this.mainRel = mainRel;
        this.mainRels = mainRels;
        this.transImg = transImg;
    }

    @NonNull
    public static StickerEditorBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out with id holding the missing id. Success returns inside the
        // block, so the code after it runs only on failure.
        missingId: {
            // backgroundBlur, and stickerLayout further down, must exist or bind throws, but
            // neither is stored in the binding.
            id = R.id.backgroundBlur;
            ImageView backgroundBlur = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (backgroundBlur == null) {
                break missingId;
            }

            id = R.id.backgroundImg;
            ImageView backgroundImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (backgroundImg == null) {
                break missingId;
            }

            id = R.id.btnWaterMark;
            LinearLayout btnWaterMark = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (btnWaterMark == null) {
                break missingId;
            }

            id = R.id.flip;
            View flip = ViewBindings.findChildViewById(rootView, id);
            if (flip == null) {
                break missingId;
            }
            // The cast comes after the null check. A missing flip view therefore reports its id,
            // while a flip view of another type fails with ClassCastException.
            EasyFlipView flipView = (EasyFlipView) flip;
            // The same EasyFlipView is passed as both of the first two arguments, with the
            // constant 4 as the third.
            FlipViewBinding flipBinding = new FlipViewBinding(flipView, flipView, 4);

            id = R.id.frameTakeScreenshot;
            FrameLayout frameTakeScreenshot = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (frameTakeScreenshot == null) {
                break missingId;
            }

            id = R.id.guidelines;
            GridLine guidelines = (GridLine) ViewBindings.findChildViewById(rootView, id);
            if (guidelines == null) {
                break missingId;
            }

            // The root cast sits in the middle of the chain. A root that is not a ConstraintLayout
            // fails with ClassCastException here, after guidelines is checked and before
            // llWatermarkSS is looked up.
            ConstraintLayout root = (ConstraintLayout) rootView;

            id = R.id.llWatermarkSS;
            LinearLayout llWatermarkSS = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llWatermarkSS == null) {
                break missingId;
            }

            id = R.id.mainRel;
            StickerView mainRel = (StickerView) ViewBindings.findChildViewById(rootView, id);
            if (mainRel == null) {
                break missingId;
            }

            id = R.id.mainRels;
            RelativeLayout mainRels = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (mainRels == null) {
                break missingId;
            }

            id = R.id.stickerLayout;
            RelativeLayout stickerLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (stickerLayout == null) {
                break missingId;
            }

            id = R.id.transImg;
            ImageView transImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (transImg == null) {
                break missingId;
            }

            return new StickerEditorBinding(backgroundImg, btnWaterMark, flipBinding,
                    frameTakeScreenshot, guidelines, root, llWatermarkSS, mainRel, mainRels, transImg);
        }
        // id is the last id assigned, which is the one whose lookup returned null. getResourceName
        // gives its full name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
