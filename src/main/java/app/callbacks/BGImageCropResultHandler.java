/*
 * Handles the result of the uCrop screen opened from BGImageActivity, and shows Dexter
 * permission-request errors as a toast. On a successful crop it stores the output Uri on the
 * activity, clears hexColor, records the cropped width and height as the ratio string, and calls
 * returnResult. Any exception from returnResult is only printed.
 */
package app.callbacks;

import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.evlenor.postermaker.activity.ui.BGImageActivity;
import com.yalantis.ucrop.UCrop;
import kotlin.jvm.internal.Intrinsics;
import app.util2.UiUtils;

public final class BGImageCropResultHandler implements ActivityResultCallback, PermissionRequestErrorListener {
    public final BGImageActivity activity;

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        BGImageActivity bGImageActivity = this.activity;
        ActivityResult result = (ActivityResult) obj;
        int defaultCode = BGImageActivity.DEFAULT_CODE;
        Intrinsics.checkNotNullParameter(bGImageActivity, "this$0");
        int resultCode = result.getResultCode();
        // -1 is Activity.RESULT_OK. selectedUri is overwritten even when getOutput returns null,
        // and in that case nothing else changes.
        if (resultCode == -1) {
            Intent intent = result.getData();
            if (intent != null) {
                Uri output = UCrop.getOutput(intent);
                bGImageActivity.selectedUri = output;
                if (output != null) {
                    bGImageActivity.hexColor = "";
                    int outputImageWidth = UCrop.getOutputImageWidth(intent);
                    int outputImageHeight = UCrop.getOutputImageHeight(intent);
                    if (outputImageHeight != 0) {
                        // The call is skipped when the height is 0, so width % height cannot throw
                        // ArithmeticException.
                        bGImageActivity.gcd(outputImageHeight, outputImageWidth % outputImageHeight);
                    }
                    // The ratio is the raw pixel size, not reduced, so a 1080 by 1350 crop gives
                    // "1080:1350".
                    bGImageActivity.ratio = outputImageWidth + ":" + outputImageHeight;
                    try {
                        bGImageActivity.returnResult();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (resultCode == 96) {
            Intent intent = result.getData();
            if (intent != null) {
                UCrop.getError(intent);
            }
        }
    }

    @Override // com.karumi.dexter.listener.PermissionRequestErrorListener
    public final void onError(DexterError dexterError) {
        BGImageActivity bGImageActivity = this.activity;
        int defaultCode = BGImageActivity.DEFAULT_CODE;
        Intrinsics.checkNotNullParameter(bGImageActivity, "this$0");
        // The toast text is the enum constant name of the Dexter error.
        UiUtils.showToast(bGImageActivity, dexterError.name(), 0);
    }

    public BGImageCropResultHandler(BGImageActivity activity) {
        this.activity = activity;
    }
}
