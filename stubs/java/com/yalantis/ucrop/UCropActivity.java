// Stand-in for uCrop's UCropActivity: no crop UI; crops the source to the requested aspect ratio
// around its centre, writes it to the destination and returns.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import com.yalantis.ucrop.model.AspectRatio;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class UCropActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        try {
            Uri source = in.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
            Uri destination = in.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
            if (source == null || destination == null) throw new IOException("Both input and output Uri must be specified");
            Bitmap bitmap;
            try (InputStream stream = "file".equals(source.getScheme()) ? new FileInputStream(source.getPath()) : getContentResolver().openInputStream(source)) {
                bitmap = stream == null ? null : BitmapFactory.decodeStream(stream);
            }
            if (bitmap == null) throw new IOException("Can't decode the image at " + source);

            float ratioX = in.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0f);
            float ratioY = in.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0f);
            ArrayList<AspectRatio> ratios = in.getParcelableArrayListExtra(UCrop.Options.EXTRA_ASPECT_RATIO_OPTIONS);
            if ((ratioX <= 0 || ratioY <= 0) && ratios != null && !ratios.isEmpty()) {
                AspectRatio selected = ratios.get(Math.min(Math.max(in.getIntExtra(UCrop.Options.EXTRA_ASPECT_RATIO_SELECTED_BY_DEFAULT, 0), 0), ratios.size() - 1));
                ratioX = selected.getAspectRatioX();
                ratioY = selected.getAspectRatioY();
            }

            int w = bitmap.getWidth(), h = bitmap.getHeight();
            int cropW = w, cropH = h;
            if (ratioX > 0 && ratioY > 0) {
                float ratio = ratioX / ratioY;
                if ((float) w / h > ratio) cropW = Math.max(1, Math.round(h * ratio));
                else cropH = Math.max(1, Math.round(w / ratio));
            }
            Bitmap cropped = Bitmap.createBitmap(bitmap, (w - cropW) / 2, (h - cropH) / 2, cropW, cropH);

            String formatName = in.getStringExtra(UCrop.Options.EXTRA_COMPRESSION_FORMAT_NAME);
            Bitmap.CompressFormat format = formatName == null ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.valueOf(formatName);
            // A file URI is written directly, as ContentResolver would.
            try (OutputStream out = "file".equals(destination.getScheme()) ? new FileOutputStream(destination.getPath()) : getContentResolver().openOutputStream(destination)) {
                // Quality is fixed at 90 and any compression-quality option is ignored, unlike
                // uCrop, which reads it from the options and only defaults to 90; a maximum result
                // size is not applied either.
                if (out == null || !cropped.compress(format, 90, out)) throw new IOException("Can't write " + destination);
            }

            // The result holds only the output URI, width and height, while uCrop's result also
            // carries the crop aspect ratio and the crop offsets.
            setResult(RESULT_OK, new Intent()
                    .putExtra(UCrop.EXTRA_OUTPUT_URI, destination)
                    .putExtra(UCrop.EXTRA_OUTPUT_IMAGE_WIDTH, cropW)
                    .putExtra(UCrop.EXTRA_OUTPUT_IMAGE_HEIGHT, cropH));
        } catch (IOException | RuntimeException e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        }
        finish();
    }
}
