/*
 * Runs when a collage clip asks for an image. It opens the background-image picker with the
 * container's aspect ratio and remembers which clip will receive the chosen image.
 */
package app.callbacks

import android.content.Intent
import com.evlenor.postermaker.activity.ui.BGImageActivity
import com.evlenor.postermaker.activity.ui.CollageActivity
import com.evlenor.postermaker.view.PathClip
import com.evlenor.postermaker.view.PathClipView

internal class CollageClipListener(
    private val activity: CollageActivity
) : PathClipView.PathClipViewInterface {

    override fun onImageChoose(clipData: PathClip?) {
        val intent = Intent(activity, BGImageActivity::class.java)
        // The ratio is sent as width:height in pixels, for example "600:400" for a 600 by 400
        // container; binding must be non-null.
        intent.putExtra(
            "isRatio",
            (activity.binding!!.container as PathClipView).width.toString() + ":" + (activity.binding!!.container as PathClipView).height
        )
        // This is set before launching so the result callback can find the clip the image belongs
        // to.
        activity.pendingClip = clipData
        activity.resultLauncher.launch(intent)
    }
}
