// Stand-in for the StickerView library's StickerView (com.xiaopo.flying.sticker, not served here): the canvas of stickers, with the members the app calls.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import app.drawable.StickerItem;

/**
 * The poster canvas: draws its stickers in list order (last on top), a border and corner icons
 * around the handling sticker, and moves, scales, rotates, flips and deletes stickers by touch.
 */
public class StickerView extends FrameLayout {

    public static final int ICON_LEFT_TOP = 0;
    public static final int ICON_RIGHT_TOP = 1;
    public static final int ICON_LEFT_BOTTOM = 2;
    public static final int ICON_RIGHT_BOTTOM = 3;

    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_ZOOM_WITH_TWO_FINGER = 2;
    private static final int MODE_ICON = 3;

    /** The selected sticker; shared by every StickerView, cleared before snapshots. */
    public static Sticker handlingSticker;

    public final List<Sticker> stickers = new ArrayList<>();
    public final List<StickerItem> icons = new ArrayList<>();
    /** A locked view takes no touch. */
    public boolean locked;
    public boolean constrained;
    public boolean dispatchToChild;
    public boolean handlingEnabled = true;
    public float density = 1f;
    public OnStickerOperationListener onStickerOperationListener;

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix downMatrix = new Matrix();
    private final Matrix moveMatrix = new Matrix();
    private final int touchSlop;
    private PointF midPoint = new PointF();
    private float downX;
    private float downY;
    private float oldDistance;
    private float oldRotation;
    private int currentMode = MODE_NONE;
    private StickerItem currentIcon;
    private long lastClickTime;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2f);
        configDefaultIcons();
    }

    public void configDefaultIcons() {
        icons.clear();
        addIcon(com.evlenor.postermaker.R.drawable.sticker_ic_close, ICON_LEFT_TOP, StickerIconEvent.DELETE);
        addIcon(com.evlenor.postermaker.R.drawable.sticker_ic_flip, ICON_RIGHT_TOP, StickerIconEvent.FLIP);
        addIcon(com.evlenor.postermaker.R.drawable.sticker_ic_scale, ICON_RIGHT_BOTTOM, StickerIconEvent.ZOOM);
    }

    private void addIcon(int drawableRes, int position, int kind) {
        StickerItem icon = new StickerItem(ContextCompat.getDrawable(getContext(), drawableRes), position);
        icon.listener = new StickerIconEvent(kind);
        icons.add(icon);
    }

    /** Removes the corner icons, so only the stickers are drawn. */
    public void clearIcons() {
        icons.clear();
        invalidate();
    }

    public List<Sticker> getStickers() {
        return stickers;
    }

    public Sticker getCurrentSticker() {
        return handlingSticker;
    }

    public void setCurrentSticker(Sticker sticker) {
        // The stub keeps a single static selection, so a sticker chosen on one StickerView is the
        // handling sticker of every other. In the library, each view keeps its own handling
        // sticker.
        handlingSticker = sticker;
        invalidate();
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
        postInvalidate();
    }

    public void setDispatchToChild(boolean dispatchToChild) {
        this.dispatchToChild = dispatchToChild;
    }

    public void setHandlingEnabled(boolean handlingEnabled) {
        this.handlingEnabled = handlingEnabled;
        invalidate();
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.onStickerOperationListener = listener;
    }

    /** Set on the export's canvas: the stickers follow its resize to the export size. */
    public boolean followsResize;

    /**
     * The stickers keep their place on the poster when the view is resized (the export size). The
     * editor's canvas keeps them at their pixels, as its saved designs store them.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        if (followsResize && oldW > 0 && w > 0 && w != oldW) {
            float scale = (float) w / oldW;
            for (Sticker sticker : stickers) {
                sticker.matrix.postScale(scale, scale, 0f, 0f);
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        drawStickers(canvas);
    }

    protected void drawStickers(Canvas canvas) {
        for (Sticker sticker : stickers) {
            if (sticker != null && sticker.visible) {
                sticker.draw(canvas);
            }
        }
        Sticker current = handlingSticker;
        if (current == null || !handlingEnabled || !stickers.contains(current)) {
            return;
        }
        float[] p = current.getMappedBoundPoints();
        canvas.drawLine(p[0], p[1], p[2], p[3], borderPaint);
        canvas.drawLine(p[0], p[1], p[4], p[5], borderPaint);
        canvas.drawLine(p[2], p[3], p[6], p[7], borderPaint);
        canvas.drawLine(p[6], p[7], p[4], p[5], borderPaint);
        if (current.locked) {
            return;
        }
        float rotation = calculateRotation(p[6], p[7], p[4], p[5]);
        for (StickerItem icon : icons) {
            int corner = icon.stickerType * 2;
            configIconMatrix(icon, p[corner], p[corner + 1], rotation);
            icon.draw(canvas);
        }
    }

    private void configIconMatrix(StickerItem icon, float x, float y, float rotation) {
        icon.lastX = x;
        icon.lastY = y;
        icon.matrix.reset();
        icon.matrix.postRotate(rotation, icon.getWidth() / 2f, icon.getHeight() / 2f);
        icon.matrix.postTranslate(x - icon.getWidth() / 2f, y - icon.getHeight() / 2f);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (locked || dispatchToChild) {
            return super.onInterceptTouchEvent(ev);
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            return findCurrentIconTouched() != null || findHandlingSticker() != null;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!onTouchDown(event)) {
                    return false;
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDistance = calculateDistance(event);
                oldRotation = calculateRotation(event);
                midPoint = calculateMidPoint(event);
                if (handlingSticker != null && handlingSticker.contains(event.getX(1), event.getY(1))
                        && findCurrentIconTouched() == null) {
                    currentMode = MODE_ZOOM_WITH_TWO_FINGER;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                handleCurrentMode(event);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                onTouchUp(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (currentMode == MODE_ZOOM_WITH_TWO_FINGER && handlingSticker != null && onStickerOperationListener != null) {
                    onStickerOperationListener.onStickerZoomFinished(handlingSticker);
                }
                currentMode = MODE_NONE;
                break;
        }
        return true;
    }

    protected boolean onTouchDown(MotionEvent event) {
        currentMode = MODE_DRAG;
        downX = event.getX();
        downY = event.getY();
        midPoint = calculateMidPoint();
        oldDistance = calculateDistance(midPoint.x, midPoint.y, downX, downY);
        oldRotation = calculateRotation(midPoint.x, midPoint.y, downX, downY);
        currentIcon = findCurrentIconTouched();
        if (currentIcon != null) {
            currentMode = MODE_ICON;
            if (currentIcon.listener != null) {
                currentIcon.listener.onDown(this, event);
            }
        } else {
            handlingSticker = findHandlingSticker();
        }
        if (handlingSticker != null) {
            downMatrix.set(handlingSticker.matrix);
            if (onStickerOperationListener != null) {
                onStickerOperationListener.onStickerTouchedDown(handlingSticker);
            }
        }
        if (currentIcon == null && handlingSticker == null) {
            return false;
        }
        invalidate();
        return true;
    }

    protected void onTouchUp(MotionEvent event) {
        long now = SystemClock.uptimeMillis();
        if (currentMode == MODE_ICON && currentIcon != null && currentIcon.listener != null) {
            currentIcon.listener.onUp(this, event);
        }
        Sticker sticker = handlingSticker;
        if (currentMode == MODE_DRAG && sticker != null) {
            if (Math.abs(event.getX() - downX) < touchSlop && Math.abs(event.getY() - downY) < touchSlop) {
                showPopup(sticker);
                if (onStickerOperationListener != null) {
                    onStickerOperationListener.onStickerClicked(sticker);
                    if (now - lastClickTime < ViewConfiguration.getDoubleTapTimeout()) {
                        onStickerOperationListener.onStickerDoubleTapped(sticker);
                    }
                }
            } else if (onStickerOperationListener != null) {
                onStickerOperationListener.onStickerDragFinished(sticker);
            }
        }
        currentMode = MODE_NONE;
        lastClickTime = now;
    }

    /** Shows the sticker's quick-action popup (image stickers) under it. */
    private void showPopup(Sticker sticker) {
        if (sticker.popupWindow == null || getWindowToken() == null) {
            return;
        }
        sticker.popupTag = new StickerPopupTag(sticker, this);
        int[] location = new int[2];
        getLocationInWindow(location);
        android.graphics.RectF bound = sticker.getMappedBound();
        sticker.popupWindow.showAtLocation(this, Gravity.NO_GRAVITY,
                location[0] + (int) bound.left, location[1] + (int) bound.bottom);
    }

    protected void handleCurrentMode(MotionEvent event) {
        Sticker sticker = handlingSticker;
        switch (currentMode) {
            case MODE_DRAG:
                if (sticker != null && !sticker.locked) {
                    moveMatrix.set(downMatrix);
                    moveMatrix.postTranslate(event.getX() - downX, event.getY() - downY);
                    sticker.matrix.set(moveMatrix);
                    if (constrained) {
                        constrainSticker(sticker);
                    }
                }
                break;
            case MODE_ZOOM_WITH_TWO_FINGER:
                if (sticker != null && !sticker.locked) {
                    float newDistance = calculateDistance(event);
                    float newRotation = calculateRotation(event);
                    moveMatrix.set(downMatrix);
                    moveMatrix.postScale(newDistance / oldDistance, newDistance / oldDistance, midPoint.x, midPoint.y);
                    moveMatrix.postRotate(newRotation - oldRotation, midPoint.x, midPoint.y);
                    sticker.matrix.set(moveMatrix);
                }
                break;
            case MODE_ICON:
                if (sticker != null && currentIcon != null && currentIcon.listener != null) {
                    currentIcon.listener.onMove(this, event);
                }
                break;
        }
    }

    /** The corner scale icon: scales and rotates the handling sticker about its centre. */
    public void zoomAndRotateCurrentSticker(MotionEvent event) {
        Sticker sticker = handlingSticker;
        if (sticker == null || sticker.locked || oldDistance == 0f) {
            return;
        }
        float newDistance = calculateDistance(midPoint.x, midPoint.y, event.getX(), event.getY());
        float newRotation = calculateRotation(midPoint.x, midPoint.y, event.getX(), event.getY());
        moveMatrix.set(downMatrix);
        moveMatrix.postScale(newDistance / oldDistance, newDistance / oldDistance, midPoint.x, midPoint.y);
        moveMatrix.postRotate(newRotation - oldRotation, midPoint.x, midPoint.y);
        sticker.matrix.set(moveMatrix);
    }

    protected void constrainSticker(Sticker sticker) {
        float[] center = sticker.getMappedCenter();
        float moveX = 0;
        float moveY = 0;
        if (center[0] < 0) moveX = -center[0];
        if (center[0] > getWidth()) moveX = getWidth() - center[0];
        if (center[1] < 0) moveY = -center[1];
        if (center[1] > getHeight()) moveY = getHeight() - center[1];
        sticker.matrix.postTranslate(moveX, moveY);
    }

    protected StickerItem findCurrentIconTouched() {
        Sticker current = handlingSticker;
        if (current == null || current.locked || !handlingEnabled || !stickers.contains(current)) {
            return null;
        }
        for (StickerItem icon : icons) {
            float dx = icon.lastX - downX;
            float dy = icon.lastY - downY;
            float reach = icon.defaultSize * 2;
            if (dx * dx + dy * dy <= reach * reach) {
                return icon;
            }
        }
        return null;
    }

    /** The topmost sticker under the last down point. */
    protected Sticker findHandlingSticker() {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(downX, downY)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    protected PointF calculateMidPoint(MotionEvent event) {
        if (event == null || event.getPointerCount() < 2) {
            return new PointF();
        }
        return new PointF((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
    }

    protected PointF calculateMidPoint() {
        if (handlingSticker == null) {
            return new PointF();
        }
        float[] center = handlingSticker.getMappedCenter();
        return new PointF(center[0], center[1]);
    }

    protected float calculateRotation(MotionEvent event) {
        if (event == null || event.getPointerCount() < 2) {
            return 0f;
        }
        return calculateRotation(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
    }

    protected float calculateRotation(float x1, float y1, float x2, float y2) {
        return (float) Math.toDegrees(Math.atan2(y1 - y2, x1 - x2));
    }

    protected float calculateDistance(MotionEvent event) {
        if (event == null || event.getPointerCount() < 2) {
            return 0f;
        }
        return calculateDistance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
    }

    protected float calculateDistance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x1 - x2, y1 - y2);
    }

    public void flipCurrentSticker(int direction) {
        flip(handlingSticker, direction);
    }

    public void flip(Sticker sticker, int direction) {
        if (sticker == null) {
            return;
        }
        PointF center = sticker.getCenterPoint();
        if ((direction & Sticker.FLIP_HORIZONTALLY) > 0) {
            sticker.matrix.preScale(-1, 1, center.x, center.y);
            sticker.flippedHorizontally = !sticker.flippedHorizontally;
        }
        if ((direction & Sticker.FLIP_VERTICALLY) > 0) {
            sticker.matrix.preScale(1, -1, center.x, center.y);
            sticker.flippedVertically = !sticker.flippedVertically;
        }
        if (onStickerOperationListener != null) {
            onStickerOperationListener.onStickerFlipped(sticker);
        }
        invalidate();
    }

    /** Redraws a sticker whose content changed in place, keeping its place on the canvas. */
    public boolean replace(Sticker sticker) {
        int index = stickers.indexOf(handlingSticker);
        if (sticker == null || index < 0) {
            return false;
        }
        if (sticker != handlingSticker) {
            sticker.matrix.set(handlingSticker.matrix);
            sticker.flippedHorizontally = handlingSticker.flippedHorizontally;
            sticker.flippedVertically = handlingSticker.flippedVertically;
            stickers.set(index, sticker);
            handlingSticker = sticker;
        }
        invalidate();
        return true;
    }

    public boolean remove(Sticker sticker) {
        if (!stickers.remove(sticker)) {
            return false;
        }
        if (onStickerOperationListener != null) {
            onStickerOperationListener.onStickerDeleted(sticker);
        }
        if (handlingSticker == sticker) {
            handlingSticker = null;
        }
        invalidate();
        return true;
    }

    public boolean removeCurrentSticker() {
        return remove(handlingSticker);
    }

    public void removeAllStickers() {
        // The stub calls release() on no sticker here, unlike the library, which releases the
        // handling sticker as it clears it.
        stickers.clear();
        handlingSticker = null;
        invalidate();
    }

    public StickerView addSticker(Sticker sticker) {
        return addSticker(sticker, Sticker.POSITION_CENTER);
    }

    public StickerView addSticker(Sticker sticker, int position) {
        if (isLaidOut()) {
            addStickerImmediately(sticker, position);
        } else {
            post(new app.drawable.StickerRunnable(this, sticker));
        }
        return this;
    }

    /** Adds the sticker centred, scaled down to fit the view if larger. */
    public void addStickerImmediately(Sticker sticker, int position) {
        // The stub ignores the position argument and always centres the sticker, unlike the
        // library, which places it by the position flags.
        sticker.matrix.postTranslate((getWidth() - sticker.getWidth()) / 2f, (getHeight() - sticker.getHeight()) / 2f);
        if (sticker.getWidth() > 0 && sticker.getHeight() > 0) {
            // The stub only shrinks, to at most a full fit. For example, a 2000x1000 sticker on a
            // 1000x1000 view gets 0.5, and a 200x100 sticker stays at 1. The library instead
            // scales every sticker to half of the fitted scale, up or down.
            float scale = Math.min(1f, Math.min((float) getWidth() / sticker.getWidth(), (float) getHeight() / sticker.getHeight()));
            sticker.matrix.postScale(scale, scale, getWidth() / 2f, getHeight() / 2f);
        }
        handlingSticker = sticker;
        stickers.add(sticker);
        if (onStickerOperationListener != null) {
            onStickerOperationListener.onStickerAdded(sticker);
        }
        invalidate();
    }

    /**
     * Adds a saved sticker at list index order (at most the end), its centre at (x, y) and turned
     * to rotation degrees. The canvas size is given because the view may not be laid out yet.
     */
    public void addSticker(Sticker sticker, int order, float canvasWidth, float canvasHeight, float x, float y, float density, float rotation) {
        this.density = density;
        if (isLaidOut()) {
            addStickerAt(sticker, order, x, y, rotation, false);
        } else {
            post(new app.drawable.StickerMoveRunnable(this, sticker, order, x, y, canvasWidth, canvasHeight, density, rotation));
        }
    }

    /** Places the sticker (keeping its scale unless resetMatrix) and inserts it at order. */
    public void addStickerAt(Sticker sticker, int order, float x, float y, double rotation, boolean resetMatrix) {
        if (resetMatrix) {
            sticker.matrix.reset();
        }
        float[] center = sticker.getMappedCenter();
        sticker.matrix.postRotate((float) rotation - sticker.getCurrentAngle(), center[0], center[1]);
        sticker.matrix.postTranslate(x - center[0], y - center[1]);
        stickers.remove(sticker);
        stickers.add(Math.max(0, Math.min(order, stickers.size())), sticker);
        handlingSticker = sticker;
        if (onStickerOperationListener != null) {
            onStickerOperationListener.onStickerAdded(sticker);
        }
        invalidate();
    }

    /** The poster as a bitmap, without selection border or icons. */
    public Bitmap createBitmap() {
        handlingSticker = null;
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }

    public interface OnStickerOperationListener {
        void onStickerAdded(Sticker sticker);

        void onStickerClicked(Sticker sticker);

        void onStickerDeleted(Sticker sticker);

        void onStickerDragFinished(Sticker sticker);

        void onStickerTouchedDown(Sticker sticker);

        void onStickerZoomFinished(Sticker sticker);

        void onStickerFlipped(Sticker sticker);

        void onStickerDoubleTapped(Sticker sticker);

        /** Popup "Change Image". */
        void onStickerChangeImage(Sticker sticker);

        /** Popup "Mask Image". */
        void onStickerMaskImage(Sticker sticker);
    }
}
