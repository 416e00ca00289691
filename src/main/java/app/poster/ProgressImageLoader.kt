/*
 * Loads an image from a URL into an ImageView with Glide while showing download progress on a
 * ProgressBar. loadImage first registers a progress callback under the URL in
 * ProgressAppGlideModule.ProgressDispatcher's callbacks. It then starts a Glide request with an
 * ImageLoadListener attached. On success or failure, the listener removes the URL's entries from
 * both callbacks and progressMap, hides the bar and shows the image view. The URL is both the
 * registration key and the cache signature.
 */
package app.poster

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import java.lang.ref.WeakReference
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.signature.ObjectKey
import com.evlenor.postermaker.utils.ProgressAppGlideModule

class ProgressImageLoader(
    val imageView: ImageView?,
    val progressBar: ProgressBar?
) {
    fun loadImage(url: String?, options: RequestOptions?) {
        // Nothing happens, not even showing the bar, when url or options is null.
        if (url == null || options == null) return
        progressBar?.visibility = View.VISIBLE

        // Register the progress callback; it holds the progress bar weakly
        val barRef = WeakReference(progressBar)
        val callback = object : ProgressAppGlideModule.ProgressCallback {
            // Integer percentage; multiplying before dividing keeps small ratios from truncating,
            // e.g. 512 of 2048 bytes gives 25.
            override fun onProgress(bytesRead: Long, totalBytes: Long) {
                // Update download percentage
                barRef.get()?.progress = (bytesRead * 100 / totalBytes).toInt()
            }

            // Left empty; hiding the bar happens in ImageLoadListener.
            override fun onComplete() {
            }
        }

        // Keyed by url, the same key that ImageLoadListener removes when the request ends.
        ProgressAppGlideModule.ProgressDispatcher.callbacks[url] = callback

        val myOptions = options
        // imageView must be non-null here even though the constructor accepts null; the
        // ObjectKey(url) signature and RESOURCE strategy cache the decoded result per URL.
        Glide.with(imageView!!.context)
            .load(url)
            .signature(ObjectKey(url))
            .apply(myOptions)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .addListener(ImageLoadListener(url, this))
            .into(imageView)
    }

    /**
     * Success and failure are handled the same way: both drop the URL's dispatcher entries and
     * swap the bar for the image.
     */
    class ImageLoadListener(
        val url: String,
        val loader: ProgressImageLoader
    ) : RequestListener<Drawable> {
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
            // Handle failure
            ProgressAppGlideModule.ProgressDispatcher.callbacks.remove(url)
            ProgressAppGlideModule.ProgressDispatcher.progressMap.remove(url)
            // Visibility changes only when both views were given; otherwise both are left as they
            // are.
            if (loader.progressBar != null && loader.imageView != null) {
                loader.progressBar.setVisibility(View.GONE) // Hide the progress bar
                loader.imageView.setVisibility(View.VISIBLE) // Make the ImageView visible
            }
            // Returning false lets Glide also notify the target, which can then show any error
            // drawable.
            return false
        }

        override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
            ProgressAppGlideModule.ProgressDispatcher.callbacks.remove(url)
            ProgressAppGlideModule.ProgressDispatcher.progressMap.remove(url)
            if (loader.progressBar != null && loader.imageView != null) {
                loader.progressBar.setVisibility(View.GONE) // Hide the progress bar
                loader.imageView.setVisibility(View.VISIBLE) // Make the ImageView visible
            }
            // Returning false lets Glide set the drawable into the ImageView as usual.
            return false
        }

    }

}
