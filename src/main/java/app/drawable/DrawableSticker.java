/*
 * Sticker that draws a Drawable inside a Rect sized to its own width and height, under the
 * sticker's matrix. It can add a 3D camera tilt, and it can paint a tinted, blurred drop shadow
 * beneath the picture. setElementInfo fills the public appearance fields from an ElementInfo and
 * toElementInfo writes them back, with shadow visibility and opacity stored as text in extraThree
 * and extraFour. The shadow needs enableShadow to run first: it builds shadowBitmap and the shared
 * paint, and after that setShadowColor, setShadowProgress and setOpacity only adjust that paint.
 * setDrawable swaps the picture while keeping the on-screen width and centre, and the mask and
 * outline helpers work only on local bitmaps.
 */
package app.drawable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlendMode;
import android.graphics.BlurMaskFilter;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evlenor.postermaker.R;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerPopupTag;

import java.util.Arrays;
import java.util.List;

public class DrawableSticker extends Sticker {

    /**
     * Last ElementInfo passed to setElementInfo; toElementInfo reads its type and extraTwo, so it
     * must be set before saving.
     */
    public ElementInfo info;
    /**
     * Shadow paint; it stays null until enableShadow assigns it, and the update methods do nothing
     * until then.
     */
    public Paint paint;

    /**
     * Percent from 0 to 100; applyAlpha scales it by 2.55 into the 0 to 255 range that Drawable
     * and Paint use, so 50 becomes 127.
     */
    public int alpha = 100;
    public Drawable drawable;
    public Rect bounds;
    public int width;
    public int height;

    public int color = 0;
    public int hue = 0;
    public int outerColor = Color.WHITE;
    public int shadowColor = Color.BLACK;
    public int outerSize = 0, compId;
    /**
     * Only compared with "Normal" in enableShadow; any other non-empty value gives the shadow
     * paint SRC mode.
     */
    public String blendMode = "Normal";
    /**
     * Alpha-only silhouette built by enableShadow; draw paints it with paint, so its color comes
     * from shadowColor.
     */
    public Bitmap shadowBitmap = null;

    /**
     * Blur radius for the shadow paint; 0 or less leaves the shadow sharp.
     */
    public int shadowProgress = 5;
    /**
     * Shadow offsets in the sticker's local coordinates; draw applies them after the matrix, so
     * they scale and rotate with the sticker.
     */
    public float leftRightShadow = 4, topBottomShadow = 0;
    /**
     * Second percent limit on the shadow's alpha; updateAlpha uses whichever of alpha and opacity
     * is smaller.
     */
    public int opacity = 100;
    public boolean shadowVisible = false;
    public String stickerPath = "";
    public String resId = "";
    /**
     * Camera angles in degrees; when all three are zero, draw skips the 3D step.
     */
    public int rotationX = 0, rotationY = 0, rotationZ = 0;

    public int getHue() {
        return hue;
    }

    public void setHue(int hue) {
        this.hue = hue;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public int getShadowProgress() {
        return shadowProgress;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public float getLeftRightShadow() {
        return leftRightShadow;
    }

    public float getTopBottomShadow() {
        return topBottomShadow;
    }

    public void setLeftRightShadow(float leftRightShadow) {
        this.leftRightShadow = leftRightShadow;
    }

    public void setTopBottomShadow(float topBottomShadow) {
        this.topBottomShadow = topBottomShadow;
    }

    public int getColor() {
        return color;
    }

    public String getStickerPath() {
        return stickerPath;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setStickerPath(String stickerPath) {
        this.stickerPath = stickerPath;
    }

    public int getOuterColor() {
        return outerColor;
    }

    public int getOuterSize() {
        return outerSize;
    }

    public void setOuterColor(int outerColor) {
        this.outerColor = outerColor;
    }

    public void setOuterSize(int outerSize) {
        this.outerSize = outerSize;
    }

    public void setRotationX(int rotationX) {
        this.rotationX = rotationX;
    }

    public void setRotationY(int rotationY) {
        this.rotationY = rotationY;
    }

    public void setRotationZ(int rotationZ) {
        this.rotationZ = rotationZ;
    }

    /**
     * Builds a sized sticker and a popup holding two text actions, Change Image and Reset, stacked
     * in the quick action layout.
     */
    public DrawableSticker(Context context, Drawable drawable, int width, int height) {
        this.drawable = drawable;
        this.width = width;
        this.height = height;
        this.alpha = 100;
        // Uses the passed size, or the drawable's intrinsic size when a passed value is 0 or less.
        bounds = new Rect(0, 0, getWidth(), getHeight());

        List<StickerAction> actionList = Arrays.asList(
                StickerAction.CHANGE_IMAGE,
                StickerAction.RESET
        );

        if (popupWindow != null) {
            popupWindow = null;
        }
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_quick_action, null);
        popupWindow = new PopupWindow(context);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        for (StickerAction item : actionList) {
            TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.layout_action_item, null);
            // Each row is 35 dp tall, converted to pixels as 35 × densityDpi / 160; at 480 dpi
            // that is 105 px.
            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) ((35 * (context.getResources()
                    .getDisplayMetrics().densityDpi / 160f))));
            textView.getRootView().setLayoutParams(linearLayoutParams);
            String itemName;
            // Falls back to the action's plain label when the string resource can't be loaded.
            try {
                itemName = context.getResources().getString(item.labelRes);
            } catch (Exception e) {
                itemName = item.label;
            }
            textView.setText(itemName);
            linearLayout.addView(textView.getRootView());
            // A tap routes to StickerPopupTag.onAction with this sticker and the action that was
            // tapped.
            textView.setOnClickListener(view -> StickerPopupTag.onAction(this, item));
        }
        popupWindow.setContentView(linearLayout);
        popupWindow.setOutsideTouchable(true);
    }

    /**
     * Width and height stay 0, so the size comes from the drawable's intrinsic size; this
     * constructor builds no popup.
     */
    public DrawableSticker(Drawable drawable) {

        this.drawable = drawable;
        this.bounds = new Rect(0, 0, getWidth(), getHeight());
    }

    public Drawable getDrawable() {
        return this.drawable;
    }

    /**
     * Replaces only the drawable; bounds are kept, so draw stretches a picture of another aspect
     * into the old rect.
     */
    public DrawableSticker withDrawable(Drawable drawable) {
        this.drawable = drawable;
        return this;
    }

    @Override
    public void draw(Canvas canvas) {
        // The sticker matrix is applied first, so the camera tilt, the bounds and the shadow
        // offsets all work in local coordinates; restore undoes every step.
        canvas.save();
        canvas.concat(matrix);
        if (rotationX != 0 || rotationY != 0 || rotationZ != 0) {
            // 3D rotation around the center of the sticker bounds
            Camera camera = new Camera();
            camera.save();
            camera.rotate(rotationX, rotationY, rotationZ);
            canvas.translate(bounds.width() >> 1, bounds.height() >> 1);
            camera.applyToCanvas(canvas);
            // The shift applies before the unary minus. For a width of 101, the forward move is 50
            // and this move is -50.
            canvas.translate(-(bounds.width() >> 1), -(bounds.height() >> 1));
            camera.restore();
        }
        if (this.drawable != null) {
            // Bounds are set again on each frame because setDrawable can replace both the drawable
            // and bounds.
            drawable.setBounds(bounds);
        }
        // The shadow is drawn before the drawable so the picture covers it; nothing shows until
        // enableShadow has built shadowBitmap.
        if (shadowVisible) {
            if (shadowBitmap != null) {
                canvas.drawBitmap(shadowBitmap, leftRightShadow, topBottomShadow, paint);
            }
        }
        if (this.drawable != null) {
            drawable.draw(canvas);
        }
        canvas.restore();
    }

    @Override
    public Sticker setAlpha(int alpha) {
        applyAlpha(alpha);
        return this;
    }

    /**
     * Stores the percent, gives the drawable its 0 to 255 alpha, then recomputes the shadow
     * paint's alpha; drawable must not be null.
     */
    public DrawableSticker applyAlpha(int alpha) {
        this.alpha = alpha;
        this.drawable.setAlpha((int) (alpha * 2.55));
        updateAlpha();
        return this;
    }

    public void setDrawable(Drawable drawable, int width, int height) {
        // A sized sticker keeps its width and its centre on the canvas; the new picture's aspect
        // sets its height (Change Image, Erase).
        float[] center = getMappedCenter();
        // Applies only when the old and new widths are both positive, and getWidth still reads the
        // old size here. For example, a 300-wide sticker given a 600×400 picture gets height
        // round(300 × 400 / 600) = 200 and keeps width 300.
        if (getWidth() > 0 && width > 0) {
            height = Math.round((float) getWidth() * height / width);
            width = getWidth();
        }
        this.drawable = drawable;
        this.width = width;
        this.height = height;
        bounds = new Rect(0, 0, getWidth(), getHeight());
        // The centre is read with the old and then the new bounds; moving the matrix by the
        // difference puts the new centre where the old one was.
        float[] moved = getMappedCenter();
        matrix.postTranslate(center[0] - moved[0], center[1] - moved[1]);
    }

    @Override
    public int getWidth() {
        // A non-positive width falls back to the drawable's intrinsic width, which is -1 for a
        // drawable with no size; enableShadow then builds no shadow.
        if (width > 0) {
            return width;
        }
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        if (height > 0) {
            return height;
        }
        return drawable.getIntrinsicHeight();
    }

    @Override
    public void release() {
        if (drawable != null) {
            drawable = null;
        }
    }

    public ElementInfo getElementInfo() {
        return info;
    }

    /**
     * Copies the saved settings into the fields. extraThree and extraFour must not be null, and
     * both ElementInfo constructors set them to empty text. It sets shadowVisible and opacity but
     * builds no shadow bitmap or paint.
     */
    public void setElementInfo(ElementInfo info) {
        this.info = info;
        color = info.stcColor;
        stickerPath = info.stickerPath;
        resId = info.resId;
        hue = info.stcHue;

        shadowColor = info.shadowColor;
        shadowProgress = info.shadowProgress;
        leftRightShadow = info.leftRightShadow;
        topBottomShadow = info.topBottomShadow;
        outerSize = info.outerSize;
        outerColor = info.outerColor;
        rotationX = info.xRotateProg;
        rotationY = info.yRotateProg;
        rotationZ = info.zRotateProg;

        this.locked = info.lockUnlock == 1;
        // Only the text "true", in any letter case, turns the shadow on; empty or other text
        // leaves it hidden.
        this.shadowVisible = !info.extraThree.equals("") && Boolean.parseBoolean(info.extraThree);
        // Opacity percent stored as decimal text; empty text gives 100, and non-numeric text
        // throws NumberFormatException.
        this.opacity = !info.extraFour.equals("") ? Integer.parseInt(info.extraFour) : 100;
    }

    /**
     * These setters push their value into the existing shadow paint, so the change shows without
     * rebuilding shadowBitmap.
     */
    public void setShadowProgress(int shadowProgress) {
        this.shadowProgress = shadowProgress;
        updateBlur();
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
        updatePaintColor();
    }

    public void setOpacity(int opacity) {
        this.opacity = opacity;
        updateAlpha();
    }

    /**
     * Marks the shadow visible and builds the shadow bitmap and a new paint; a sticker without a
     * positive size gets no bitmap. The drawable must be a BitmapDrawable, or the cast throws
     * ClassCastException.
     */
    public void enableShadow() {
        shadowVisible = true;
        if (getWidth() <= 0 || getHeight() <= 0) {
            shadowBitmap = null;
            return;
        }

        Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        // API 29 and later set the mode through BlendMode, older versions through
        // PorterDuffXfermode; both use SRC for any mode other than Normal.
        if (blendMode != null && !blendMode.isEmpty()) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                if (blendMode.equals("Normal")) {
                    shadowPaint.setBlendMode(null);
                } else {
                    shadowPaint.setBlendMode(BlendMode.SRC);
                }
            } else {
                if (blendMode.equals("Normal")) {
                    shadowPaint.setXfermode(null);
                } else {
                    shadowPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
                }
            }
        } else {
            shadowPaint.setXfermode(null);
        }

        Bitmap baseBitmap = ((BitmapDrawable) drawable).getBitmap();
        // The bitmap is scaled to the bounds size without filtering, and extractAlpha keeps only
        // its alpha channel as the silhouette.
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(baseBitmap, bounds.width(), bounds.height(), false);
        Bitmap alphaMask = scaledBitmap.extractAlpha();

        // Returns before paint is replaced, so an unusable mask leaves the earlier shadow state in
        // place.
        if (scaledBitmap.isRecycled() || alphaMask == null || alphaMask.isRecycled()) {
            return;
        }

        int targetWidth = getWidth();
        int targetHeight = getHeight();

        int maskWidth = alphaMask.getWidth();
        int maskHeight = alphaMask.getHeight();

        if (maskWidth > 0 && maskHeight > 0) {
            Matrix scaleMatrix = new Matrix();
            float scaleX = targetWidth / maskWidth;
            float scaleY = targetHeight / maskHeight;
            scaleMatrix.postScale(scaleX, scaleY);

            // Copies the mask through scaleMatrix with filtering, then frees the intermediate
            // mask.
            shadowBitmap = Bitmap.createBitmap(alphaMask, 0, 0, maskWidth, maskHeight, scaleMatrix, true);
            alphaMask.recycle();
        }

        shadowPaint.setFilterBitmap(true);
        // paint is assigned before the three updates, because each of them does nothing while
        // paint is null.
        paint = shadowPaint;
        updatePaintColor();
        updateAlpha();
        updateBlur();
    }

    public void updatePaintColor() {
        if (paint != null) {
            // Alpha-only bitmaps take their color from the paint, so this tints the shadow.
            paint.setColor(shadowColor);
        }
    }

    public void updateAlpha() {
        if (paint != null) {
            // Uses the smaller percent; for example, alpha 80 and opacity 50 give 50 × 2.55, which
            // becomes 127.
            if (alpha < opacity) {
                paint.setAlpha((int) (alpha * 2.55));
            } else {
                paint.setAlpha((int) (opacity * 2.55));
            }
        }
    }

    public void updateBlur() {
        if (paint != null) {
            // The old filter is cleared first so a progress of 0 removes the blur; BlurMaskFilter
            // needs a positive radius.
            paint.setMaskFilter(null);
            if (shadowProgress > 0) {
                paint.setMaskFilter(new BlurMaskFilter(shadowProgress, BlurMaskFilter.Blur.NORMAL));
            }
        }
    }

    /**
     * Returns an ALPHA_8 copy of the bitmap's alpha multiplied by the alpha factor, using only the
     * flags of paint. The color matrix works on 0 to 255 channels and clamps, so a factor of 255
     * turns any alpha of 1 or more into 255, and a factor of 0 gives an empty mask.
     */
    public Bitmap drawAlphaMasked(Bitmap bitmap, Paint paint, float alpha) {
        Paint tmpBitmapPaint = new Paint(paint.getFlags());

        Bitmap mask = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ALPHA_8);
        Canvas tmpCanvas = new Canvas(mask);

        Bitmap tmpBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas tmpBitmapCanvas = new Canvas(tmpBitmap);
        tmpBitmapCanvas.drawBitmap(bitmap, 0, 0, tmpBitmapPaint);

        // keeps the color channels and multiplies the alpha channel by the given factor
        ColorMatrixColorFilter alphaFilter = new ColorMatrixColorFilter(new float[]{
                1, 0, 0, 0, 0,
                0, 1, 0, 0, 0,
                0, 0, 1, 0, 0,
                0, 0, 0, alpha, 0});

        tmpBitmapPaint.setColorFilter(alphaFilter);
        tmpCanvas.drawBitmap(tmpBitmap, 0, 0, tmpBitmapPaint);
        return mask;
    }

    /**
     * Hard-edged mask in which every pixel that is not fully transparent becomes opaque.
     */
    public Bitmap createAlphaMask(Bitmap bitmap, Paint paint) {
        return drawAlphaMasked(bitmap, paint, 255);
    }

    /**
     * Copies the hard mask into an ALPHA_8 bitmap, then draws the same mask again with CLEAR mode
     * and an OUTER blur of radius 255, so the second pass erases whatever it covers; only the
     * flags of paint are used.
     */
    public Bitmap createBlurMask(Bitmap bitmap, Paint paint) {
        Bitmap mask = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ALPHA_8);
        Paint tmpBitmapPaint = new Paint(paint.getFlags());

        Canvas maskCanvas = new Canvas(mask);
        Bitmap tmpBitmap = createAlphaMask(bitmap, tmpBitmapPaint);
        maskCanvas.drawBitmap(tmpBitmap, 0, 0, tmpBitmapPaint);

        tmpBitmapPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        tmpBitmapPaint.setMaskFilter(new BlurMaskFilter(255, BlurMaskFilter.Blur.OUTER));
        maskCanvas.drawBitmap(tmpBitmap, 0, 0, tmpBitmapPaint);

        return mask;
    }

    /**
     * Returns the bitmap surrounded by an outline in outlineColor, padded by 10 plus outlineSize
     * pixels on each side. For a 100×80 bitmap and size 5, the padded source is 120×100 and the
     * result is 130×110, with the source drawn at (5, 5) over the outline mask, which fills the
     * whole result.
     */
    public Bitmap createOutlineBitmap(Bitmap bitmap, float outlineSize, int outlineColor) {
        Bitmap sourceBitmap = Bitmap.createBitmap(bitmap.getWidth() + 20, bitmap.getHeight() + 20, Bitmap.Config.ARGB_8888);
        Canvas sourceCanvas = new Canvas(sourceBitmap);
        sourceCanvas.drawColor(Color.TRANSPARENT);
        sourceCanvas.drawBitmap(bitmap, 10, 10, new Paint(Paint.FILTER_BITMAP_FLAG));

        Canvas destCanvas = new Canvas(sourceBitmap);
        Paint destPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        RectF sourceRect = new RectF(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());
        // sourceRect starts at 0, so both offsets are just -outlineSize, and shifting by -offsetX
        // moves things by +outlineSize.
        float offsetX = sourceRect.left - outlineSize;
        float offsetY = sourceRect.top - outlineSize;

        Paint outlineMaskPaint = new Paint(destPaint.getFlags());
        Canvas paddedMaskCanvas = new Canvas();

        outlineMaskPaint.setColor(outlineColor);
        Paint tmpBitmapPaint = new Paint(outlineMaskPaint.getFlags());

        Bitmap paddedMask = Bitmap.createBitmap(
                (int) Math.ceil(sourceRect.width() + 2 * outlineSize),
                (int) Math.ceil(sourceRect.height() + 2 * outlineSize),
                Bitmap.Config.ALPHA_8);

        // With a size of 0 or less the padded mask stays empty, because BlurMaskFilter needs a
        // positive radius.
        if (outlineSize > 0) {
            tmpBitmapPaint.setMaskFilter(new BlurMaskFilter(outlineSize, BlurMaskFilter.Blur.NORMAL));
            Bitmap blurredMask = createAlphaMask(sourceBitmap, tmpBitmapPaint);
            Canvas paddedCanvas = new Canvas(paddedMask);
            // blurredMask is drawn into sourceRect shifted by outlineSize, which centres it in the
            // larger padded mask.
            paddedCanvas.drawBitmap(blurredMask, null, offsetRect(sourceRect, -offsetX, -offsetY), tmpBitmapPaint);
        }

        Bitmap resultMask = Bitmap.createBitmap(paddedMask.getWidth(), paddedMask.getHeight(), Bitmap.Config.ALPHA_8);
        paddedMaskCanvas.setBitmap(resultMask);
        // Hard version of the padded mask: any pixel it touched becomes opaque, which gives the
        // filled outline shape.
        paddedMaskCanvas.drawBitmap(createAlphaMask(paddedMask, outlineMaskPaint), 0, 0, outlineMaskPaint);

        Bitmap insideImageMask = createBlurMask(paddedMask, outlineMaskPaint);

        outlineMaskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        paddedMaskCanvas.drawBitmap(drawAlphaMasked(insideImageMask, outlineMaskPaint, 0), 0, 0, outlineMaskPaint);
        outlineMaskPaint.setXfermode(null);

        // Later draws use outlineMaskPaint, whose color is outlineColor, so the ALPHA_8 masks come
        // out in that color.
        Bitmap resultBitmap = Bitmap.createBitmap(resultMask.getWidth(), resultMask.getHeight(), sourceBitmap.getConfig());
        paddedMaskCanvas.setBitmap(resultBitmap);

        RectF from = offsetRect(sourceRect, -offsetX, -offsetY);
        RectF to = new RectF(from);
        to.inset(-outlineSize, -outlineSize);
        paddedMaskCanvas.drawBitmap(resultMask, null, to, outlineMaskPaint);
        paddedMaskCanvas.drawBitmap(sourceBitmap, null, from, outlineMaskPaint);
        paddedMaskCanvas.drawBitmap(drawAlphaMasked(createBlurMask(sourceBitmap, outlineMaskPaint), outlineMaskPaint, 0), null, from, outlineMaskPaint);

        destCanvas.drawBitmap(resultBitmap, offsetX, offsetY, destPaint);
        return resultBitmap;
    }

    /**
     * Returns a moved copy; the rect passed in is not changed.
     */
    public RectF offsetRect(RectF rect, float deltaX, float deltaY) {
        RectF offsetRect = new RectF(rect);
        offsetRect.offset(deltaX, deltaY);
        return offsetRect;
    }

    /**
     * Needs info to be set, since type and extraTwo come from it. Position is the mapped centre,
     * and width and height are on-screen sizes under the current matrix scale. shadowVisible and
     * opacity are written back as text so that setElementInfo can read them again.
     */
    public ElementInfo toElementInfo() {
        ElementInfo elementInfo = new ElementInfo();
        elementInfo.posX = getMappedCenter()[0];
        elementInfo.posY = getMappedCenter()[1];
        elementInfo.changed = true;
        elementInfo.order = order;
        elementInfo.lockUnlock = locked ? 1 : 0;
        elementInfo.type = info.type;
        elementInfo.currentScale = getCurrentScale();
        elementInfo.width = (int) getCurrentWidth();
        elementInfo.height = (int) (getMatrixScale(matrix) * getHeight());
        elementInfo.stcColor = color;
        elementInfo.stickerPath = stickerPath;
        elementInfo.resId = resId;
        elementInfo.stcHue = hue;
        elementInfo.shadowColor = shadowColor;
        elementInfo.shadowProgress = shadowProgress;
        elementInfo.leftRightShadow = leftRightShadow;
        elementInfo.topBottomShadow = topBottomShadow;
        elementInfo.rotation = getCurrentAngle();

        elementInfo.outerSize = outerSize;
        elementInfo.outerColor = outerColor;
        elementInfo.xRotateProg = rotationX;
        elementInfo.yRotateProg = rotationY;
        elementInfo.zRotateProg = rotationZ;
        elementInfo.extraTwo = info.extraTwo;
        elementInfo.extraThree = String.valueOf(shadowVisible);
        elementInfo.extraFour = String.valueOf(opacity);
        elementInfo.compId = compId;
        return elementInfo;
    }
}
