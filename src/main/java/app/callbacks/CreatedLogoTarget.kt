/*
 * Glide target that passes each loaded bitmap, with its activity and the tag "created", to
 * CreateLogoActivity.showBitmap.
 */
package app.callbacks

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.evlenor.postermaker.activity.ui.CreateLogoActivity
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class CreatedLogoTarget(private val activity: CreateLogoActivity) : CustomTarget<Bitmap>() {
    /**
     * Empty because the target never keeps the bitmap, so there is nothing to release.
     */
    override fun onLoadCleared(placeholder: Drawable?) {}

    override fun onResourceReady(
        resource: Bitmap,
        transition: Transition<in Bitmap>?) {
        CreateLogoActivity.showBitmap(activity, resource, "created")
    }

}
