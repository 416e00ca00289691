package app.poster

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.GlideException
import com.evlenor.postermaker.utils.ProgressAppGlideModule

class ProgressImageLoader(
    val imageView: ImageView?,
    val progressBar: ProgressBar?
) {
    /**
     * Does nothing unless url and options are both given; imageView must then be non-null.
     */
    fun loadImage(url: String?, options: r3.g_2?) {
        if (url == null || options == null) return
        progressBar?.visibility = View.VISIBLE

        // Register the progress callback
        val callback = object : ProgressAppGlideModule.ProgressCallback {
            override fun onProgress(bytesRead: Long, totalBytes: Long) {
                // Update download percentage
                progressBar?.progress = (bytesRead * 100 / totalBytes).toInt()
            }

            override fun onComplete() {
            }
        }

        // Keyed by url, so a second load of the same url replaces this callback.
        ProgressAppGlideModule.ProgressDispatcher.callbacks[url] = callback

        val myOptions = options
        Glide.with(imageView!!.context)
            .load(url)
            .D(u3.b_2(url))
            .j()
            .b0()
            .N_2(myOptions)
            .i(b3.l_2.d)
            .U(ImageLoadListener(url, this))
            .into(imageView)
    }

    class ImageLoadListener(
        val url: String,
        val loader: ProgressImageLoader
    ) : r3.f<Drawable> {
        override fun a(e: GlideException?, model: Any, target: s3.g_2<Drawable>) {
            // Handle failure
            ProgressAppGlideModule.ProgressDispatcher.callbacks.remove(url)
            ProgressAppGlideModule.ProgressDispatcher.progressMap.remove(url)
            // Views are toggled only when both exist.
            if (loader.progressBar != null && loader.imageView != null) {
                loader.progressBar.setVisibility(View.GONE) // Hide the progress bar
                loader.imageView.setVisibility(View.VISIBLE) // Make the ImageView visible
            }
        }

        override fun b(resource: Drawable?, model: Any, target: s3.g_2<Drawable>, dataSource: z2.a_2) {
            ProgressAppGlideModule.ProgressDispatcher.callbacks.remove(url)
            ProgressAppGlideModule.ProgressDispatcher.progressMap.remove(url)
            if (loader.progressBar != null && loader.imageView != null) {
                loader.progressBar.setVisibility(View.GONE) // Hide the progress bar
                loader.imageView.setVisibility(View.VISIBLE) // Make the ImageView visible
            }
        }

    }

}
