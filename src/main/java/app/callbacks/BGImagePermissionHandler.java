/*
 * Two callbacks for BGImageActivity. An activity result that delivers a Uri goes straight to
 * startCrop, and a Dexter permission-request error is shown as a toast of the error's enum name.
 */
package app.callbacks;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.evlenor.postermaker.activity.ui.BGImageActivity;
import kotlin.jvm.internal.Intrinsics;
import app.util2.UiUtils;

public final class BGImagePermissionHandler implements ActivityResultCallback, PermissionRequestErrorListener {
    public final BGImageActivity activity;

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        // The cast expects the launcher to return a Uri. A null result is passed to startCrop
        // unchanged.
        this.activity.startCrop((Uri) obj);
    }

    @Override // com.karumi.dexter.listener.PermissionRequestErrorListener
    public final void onError(DexterError dexterError) {
        BGImageActivity bGImageActivity = this.activity;
        int defaultCode = BGImageActivity.DEFAULT_CODE;
        Intrinsics.checkNotNullParameter(bGImageActivity, "this$0");
        UiUtils.showToast(bGImageActivity, dexterError.name(), 0);
    }

    public BGImagePermissionHandler(BGImageActivity activity) {
        this.activity = activity;
    }
}
