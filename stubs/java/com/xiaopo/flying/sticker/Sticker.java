// Stand-in for the StickerView library's Sticker (com.xiaopo.flying.sticker, not served here): the members the app calls.
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.widget.PopupWindow;

/**
 * Base of every item on a StickerView: a content of getWidth() x getHeight() drawn through matrix.
 */
public abstract class Sticker {

    public static final int FLIP_HORIZONTALLY = 1;
    public static final int FLIP_VERTICALLY = 2;

    public static final int POSITION_CENTER = 1;

    public final Matrix matrix = new Matrix();
    public boolean locked;
    /** False for a layer hidden in the layers panel. */
    public boolean visible = true;
    /** Saved layer order; layerOrder sorts stickers by compareTo. */
    public int order;
    public int layerOrder;
    /** Text background padding and corner radius. */
    public int paddingX;
    public int paddingY;
    public int cornerRadius;
    public boolean flippedHorizontally;
    public boolean flippedVertically;
    public PopupWindow popupWindow;
    /** A StickerPopupTag while the popup is shown. */
    public Object popupTag;

    private final float[] matrixValues = new float[9];

    public abstract void draw(Canvas canvas);

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract Sticker setAlpha(int alpha);

    public void release() {
    }

    public PointF getCenterPoint() {
        return new PointF(getWidth() / 2f, getHeight() / 2f);
    }

    /** The centre of the sticker in view coordinates, as {x, y}. */
    public float[] getMappedCenter() {
        float[] point = {getWidth() / 2f, getHeight() / 2f};
        matrix.mapPoints(point);
        return point;
    }

    /** Corners in view coordinates: left-top, right-top, left-bottom, right-bottom. */
    public float[] getMappedBoundPoints() {
        float[] points = {0, 0, getWidth(), 0, 0, getHeight(), getWidth(), getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    public RectF getMappedBound() {
        RectF bound = new RectF(0, 0, getWidth(), getHeight());
        matrix.mapRect(bound);
        return bound;
    }

    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[0] <= getWidth() && point[1] >= 0 && point[1] <= getHeight();
    }

    public float getMatrixValue(Matrix matrix, int index) {
        matrix.getValues(matrixValues);
        return matrixValues[index];
    }

    public float getMatrixScale(Matrix matrix) {
        float scaleX = getMatrixValue(matrix, Matrix.MSCALE_X);
        float skewY = getMatrixValue(matrix, Matrix.MSKEW_Y);
        return (float) Math.sqrt(scaleX * scaleX + skewY * skewY);
    }

    public float getCurrentScale() {
        return getMatrixScale(matrix);
    }

    public float getCurrentWidth() {
        return getMatrixScale(matrix) * getWidth();
    }

    public float getCurrentHeight() {
        return getMatrixScale(matrix) * getHeight();
    }

    /** Rotation in degrees. */
    public float getMatrixAngle(Matrix matrix) {
        return (float) Math.toDegrees(-Math.atan2(getMatrixValue(matrix, Matrix.MSKEW_X), getMatrixValue(matrix, Matrix.MSCALE_X)));
    }

    public float getCurrentAngle() {
        return getMatrixAngle(matrix);
    }
}
