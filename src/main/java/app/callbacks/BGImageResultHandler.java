/*
 * ActivityResultCallback for BGImageActivity whose type field, fixed at construction, selects one
 * of two behaviours. Type 0 takes the Unsplash picker's result and passes the regular-size URL of
 * the first chosen photo to loadImageAndCrop. Any other type reads the result as a granted flag.
 * When that flag is true and cameraUri is set, it opens uCrop on cameraUri through cropLauncher,
 * writing to a new timestamped PNG in the app's files directory. The crop is locked to the
 * activity's ratio string when one is set; otherwise the user picks from a fixed list.
 */
package app.callbacks;

import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import com.unsplash.pickerandroid.photopicker.data.UnsplashPhoto;
import com.evlenor.postermaker.R;
import com.evlenor.postermaker.activity.ui.BGImageActivity;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.model.AspectRatio;
import androidx.core.content.ContextCompat;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class BGImageResultHandler implements ActivityResultCallback {
    /**
     * 0 selects picker handling; every other value selects the crop launch.
     */
    public final int type;
    public final BGImageActivity activity;

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        ArrayList pickedPhotos;
        switch (this.type) {
            case 0:
                BGImageActivity bGImageActivity = this.activity;
                ActivityResult result = (ActivityResult) obj;
                int defaultCode = BGImageActivity.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(bGImageActivity, "this$0");
                if (result.getResultCode() == -1) {
                    Intent intent = result.getData();
                    if (intent != null) {
                        // A missing intent or a missing EXTRA_PHOTOS extra leaves the list null,
                        // and the method then returns without acting.
                        pickedPhotos = intent.getParcelableArrayListExtra("EXTRA_PHOTOS");
                    } else {
                        pickedPhotos = null;
                    }
                    if (pickedPhotos != null) {
                        // Only the first photo is used, and get(0) expects the list to be
                        // non-empty. A null regular URL ends the call silently.
                        String photoUrl = ((UnsplashPhoto) pickedPhotos.get(0)).getUrls().getRegular();
                        if (photoUrl != null) {
                            bGImageActivity.loadImageAndCrop(photoUrl);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                BGImageActivity cropActivity = this.activity;
                // The value is unboxed directly, so this branch expects a Boolean result such as a
                // permission request returns.
                boolean granted = ((Boolean) obj).booleanValue();
                int code = BGImageActivity.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(cropActivity, "this$0");
                if (granted && cropActivity.cameraUri != null) {
                    try {
                        // The millisecond timestamp gives each crop its own file name of the form
                        // SampleCropImage<millis>.png.
                        Uri destinationUri = Uri.fromFile(new File(cropActivity.getFilesDir(), "SampleCropImage" + System.currentTimeMillis() + ".png"));
                        UCrop.Options options = new UCrop.Options();
                        options.setToolbarColor(ContextCompat.getColor(cropActivity, R.color.colorPrimary));
                        String ratio = cropActivity.ratio;
                        if (ratio != null && ratio.length() > 0) {
                            String currentRatio = cropActivity.ratio;
                            Intrinsics.checkNotNull(currentRatio);
                            // A ratio such as "16:9" splits into 16 and 9 for withAspectRatio. A
                            // non-numeric part, or a string without ":", throws here. The catch
                            // below only prints that error, so no crop screen opens.
                            List parts = StringsKt.split(currentRatio, new String[]{":"}, false, 0);
                            options.withAspectRatio(Integer.parseInt((String) parts.get(0)), Integer.parseInt((String) parts.get(1)));
                        } else {
                            // Index 0 preselects the first entry, 1:1, among the eight ratios
                            // offered.
                            options.setAspectRatioOptions(0, new AspectRatio("1:1", 1.0f, 1.0f), new AspectRatio("3:2", 3.0f, 2.0f), new AspectRatio("2:3", 2.0f, 3.0f), new AspectRatio("4:3", 4.0f, 3.0f), new AspectRatio("3:4", 3.0f, 4.0f), new AspectRatio("16:9", 16.0f, 9.0f), new AspectRatio("5:4", 5.0f, 4.0f), new AspectRatio("4:5", 4.0f, 5.0f));
                        }
                        // cameraUri is read again and null-checked before the uCrop intent is
                        // built.
                        Uri uri = cropActivity.cameraUri;
                        if (uri != null) {
                            Intent cropIntent = UCrop.of(uri, destinationUri).withOptions(options).getIntent(cropActivity);
                            cropActivity.cropLauncher.launch(cropIntent);
                            return;
                        }
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                } else {
                    return;
                }
        }
    }

    public BGImageResultHandler(BGImageActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }
}
