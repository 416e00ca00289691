/*
 * Glide transformation that scales a loaded image down or up to fit inside the target size with
 * its aspect ratio kept, so nothing is cropped. Every instance shares one cache identity built
 * from ID.
 */
package app.poster

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/** Fits a whole poster thumbnail inside its cell, so no part of the design is cropped. */
class PosterTransformation : BitmapTransformation() {
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
        TransformationUtils.fitCenter(pool, toTransform, outWidth, outHeight)

    /**
     * The ID bytes go into Glide's disk cache key, so results of this transformation are cached
     * apart from other transformations of the same source.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID.toByteArray(CHARSET))
    }

    /**
     * All instances are equal, and hashCode hashes the same constant, so the two stay consistent.
     */
    override fun equals(other: Any?) = other is PosterTransformation

    override fun hashCode() = ID.hashCode()

    private companion object {
        const val ID = "app.poster.PosterTransformation"
    }
}
