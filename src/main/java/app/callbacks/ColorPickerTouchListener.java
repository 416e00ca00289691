/*
 * Touch handler for picking a colour from an image. On press and move it reads the bitmap pixel
 * under the finger, stores it in the activity's selectedColor (and the x position in touchX), and
 * paints the preview view with it.
 */
package app.callbacks;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.evlenor.postermaker.activity.ui.PickColorImageActivity;
import kotlin.jvm.internal.Intrinsics;

public final class ColorPickerTouchListener implements View.OnTouchListener {
    public final PickColorImageActivity activity;
    public final Bitmap bitmap;
    public final ImageView imageView;

    public ColorPickerTouchListener(PickColorImageActivity activity, Bitmap bitmap, ImageView imageView) {
        this.activity = activity;
        this.bitmap = bitmap;
        this.imageView = imageView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        PickColorImageActivity pickerActivity = this.activity;
        Bitmap bitmap = this.bitmap;
        View imgPutColor = this.imageView;
        int defaultState = PickColorImageActivity.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(pickerActivity, "this$0");
        Intrinsics.checkNotNullParameter(imgPutColor, "$imgPutColor");
        int action = event.getAction();
        // 0 and 2 are ACTION_DOWN and ACTION_MOVE, so the colour follows a drag; ACTION_UP and
        // other actions change nothing.
        if (action == 0 || action == 2) {
            pickerActivity.touchX = event.getX();
            float y = event.getY();
            try {
                // View coordinates are truncated and used as bitmap coordinates, e.g. a touch at
                // (10.7, 3.2) reads pixel (10, 3); a point outside the bitmap throws
                // IllegalArgumentException.
                int pixel = bitmap.getPixel((int) pickerActivity.touchX, (int) y);
                pickerActivity.selectedColor = pixel;
                imgPutColor.setBackgroundColor(pixel);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                // On an out-of-range point the selected colour is reset to 0 while the preview
                // keeps its last colour.
                pickerActivity.selectedColor = 0;
            }
        }
        // Returning true consumes the gesture so move events keep arriving after the down event.
        return true;
    }
}
