/*
 * Receives a Bitmap that Glide has finished loading and passes it to CreateLogoActivity.saveLogo
 * together with the given file name. Clearing the load is ignored.
 */
package app.callbacks

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.evlenor.postermaker.activity.ui.CreateLogoActivity

internal class LogoBitmapTarget(
    private val activity: CreateLogoActivity,
    private val fileName: String?
) : CustomTarget<Bitmap>() {
    override fun onResourceReady(
        resource: Bitmap,
        transition: Transition<in Bitmap>?
    ) {
        CreateLogoActivity.saveLogo(activity, resource, fileName)
    }

    override fun onLoadCleared(placeholder: Drawable?) {
    }
}
