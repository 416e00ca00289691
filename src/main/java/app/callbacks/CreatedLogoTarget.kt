package app.callbacks

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.evlenor.postermaker.activity.ui.CreateLogoActivity
import s3.c_2
import t3.b_2

/**
 * Glide-style target that hands the loaded logo bitmap to the activity.
 */
class CreatedLogoTarget(private val activity: CreateLogoActivity) : c_2<Bitmap>() {
    override fun onLoadCleared(placeholder: Drawable?) {}

    override fun onResourceReady(
        resource: Bitmap,
        transition: b_2<in Bitmap>?) {
        // The "created" tag tells showBitmap which logo this bitmap belongs to.
        CreateLogoActivity.showBitmap(activity, resource, "created")
    }

}
