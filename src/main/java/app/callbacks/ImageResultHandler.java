/*
 * ActivityResultCallback for ImageActivity whose type field, set once in the constructor, picks
 * one of two behaviours. Type 0 takes the Unsplash picker's result and passes the regular-size URL
 * of the first chosen photo to loadImageForCrop. Any other type reads the result as a granted
 * flag. When that flag is true and outputUri is set, it opens uCrop on outputUri through
 * cropLauncher, writing to a new timestamped PNG in the app's files directory.
 */
package app.callbacks;

import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.unsplash.pickerandroid.photopicker.data.UnsplashPhoto;
import com.evlenor.postermaker.R;
import com.evlenor.postermaker.activity.ui.ImageActivity;
import com.yalantis.ucrop.UCrop;
import androidx.core.content.ContextCompat;
import kotlin.jvm.internal.Intrinsics;
import app.util2.UiUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * Same two-way handler as for background images, but it crops to the activity's fixed coverModel
 * and also reports Dexter permission errors.
 */
public final class ImageResultHandler implements ActivityResultCallback, PermissionRequestErrorListener {
    /**
     * 0 routes to picker handling; any other value routes to the crop launch.
     */
    public final int type;
    public final ImageActivity activity;

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        ArrayList pickedPhotos;
        switch (this.type) {
            case 0:
                ImageActivity imageActivity = this.activity;
                ActivityResult result = (ActivityResult) obj;
                int defaultCode = ImageActivity.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(imageActivity, "this$0");
                if (result.getResultCode() == -1) {
                    Intent intent = result.getData();
                    if (intent != null) {
                        // A missing intent or a missing EXTRA_PHOTOS extra leaves the list null,
                        // and the method then returns doing nothing.
                        pickedPhotos = intent.getParcelableArrayListExtra("EXTRA_PHOTOS");
                    } else {
                        pickedPhotos = null;
                    }
                    if (pickedPhotos != null) {
                        // Only the first photo counts, and get(0) expects a non-empty list. A null
                        // regular URL ends the call.
                        String photoUrl = ((UnsplashPhoto) pickedPhotos.get(0)).getUrls().getRegular();
                        if (photoUrl != null) {
                            imageActivity.loadImageForCrop(photoUrl);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                ImageActivity cropActivity = this.activity;
                // Unboxing expects the launcher to deliver a Boolean, as a permission request
                // does. A null value would throw here before the grant check.
                boolean granted = ((Boolean) obj).booleanValue();
                int code = ImageActivity.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(cropActivity, "this$0");
                if (granted && cropActivity.outputUri != null) {
                    try {
                        // Milliseconds in the name give each crop its own file, such as
                        // SampleCropImage<millis>.png.
                        Uri destinationUri = Uri.fromFile(new File(cropActivity.getFilesDir(), "SampleCropImage" + System.currentTimeMillis() + ".png"));
                        UCrop.Options options = new UCrop.Options();
                        options.setToolbarColor(ContextCompat.getColor(cropActivity, R.color.colorPrimary));
                        // The width and height of coverModel go straight to uCrop, so the crop is
                        // locked to that ratio.
                        options.withAspectRatio(cropActivity.coverModel.getWidth(), cropActivity.coverModel.getHeight());
                        // outputUri is read again and null-checked before the uCrop intent is
                        // built.
                        Uri uri = cropActivity.outputUri;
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

    @Override // com.karumi.dexter.listener.PermissionRequestErrorListener
    public final void onError(DexterError dexterError) {
        ImageActivity imageActivity = this.activity;
        int defaultCode = ImageActivity.DEFAULT_CODE;
        Intrinsics.checkNotNullParameter(imageActivity, "this$0");
        // The toast text is the enum constant name of the Dexter error.
        UiUtils.showToast(imageActivity, dexterError.name(), 0);
    }

    public ImageResultHandler(ImageActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }
}
