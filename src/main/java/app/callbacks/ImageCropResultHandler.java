/*
 * Handles the uCrop result for ImageActivity and shows Dexter permission-request errors as toasts.
 * A successful crop stores the output Uri in profileUri and, when that Uri is non-null, continues
 * into openCreateLogo. A uCrop error shows the Throwable's message.
 */
package app.callbacks;

import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.evlenor.postermaker.activity.ui.ImageActivity;
import com.yalantis.ucrop.UCrop;
import kotlin.jvm.internal.Intrinsics;
import app.util2.UiUtils;

public final class ImageCropResultHandler implements ActivityResultCallback, PermissionRequestErrorListener {
    public final ImageActivity activity;

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        ImageActivity imageActivity = this.activity;
        ActivityResult result = (ActivityResult) obj;
        int defaultCode = ImageActivity.DEFAULT_CODE;
        Intrinsics.checkNotNullParameter(imageActivity, "this$0");
        int resultCode = result.getResultCode();
        // -1 is Activity.RESULT_OK. profileUri is replaced even by a null output, which then ends
        // the call.
        if (resultCode == -1) {
            Intent intent = result.getData();
            if (intent != null) {
                Uri output = UCrop.getOutput(intent);
                imageActivity.profileUri = output;
                if (output != null) {
                    // hexColor is cleared and ratio rebuilt from coverModel (e.g. 4 and 5 give
                    // "4:5") before openCreateLogo runs. A failure there is only logged.
                    imageActivity.hexColor = "";
                    imageActivity.ratio = imageActivity.coverModel.getWidth() + ":" + imageActivity.coverModel.getHeight();
                    try {
                        imageActivity.openCreateLogo();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (resultCode == 96) {
            Intent intent = result.getData();
            if (intent != null) {
                Throwable error = UCrop.getError(intent);
                if (error != null) {
                    // toString is used when getMessage is null, so the toast still names the
                    // exception class.
                    UiUtils.showToast(imageActivity, error.getMessage() != null ? error.getMessage() : error.toString(), 0);
                }
            }
        }
    }

    @Override // com.karumi.dexter.listener.PermissionRequestErrorListener
    public final void onError(DexterError dexterError) {
        ImageActivity imageActivity = this.activity;
        int defaultCode = ImageActivity.DEFAULT_CODE;
        Intrinsics.checkNotNullParameter(imageActivity, "this$0");
        // The toast shows the Dexter error's enum constant name.
        UiUtils.showToast(imageActivity, dexterError.name(), 0);
    }

    public ImageCropResultHandler(ImageActivity activity) {
        this.activity = activity;
    }
}
