/*
 * Decodes, scales, rotates and shapes bitmaps for the poster views. BitmapUtils offers static
 * forwarders into the BitmapOps object, which does the work. Loading a Uri resolves a file path,
 * reads the image bounds, picks a power-free sample factor with calculateSampleSize, decodes, then
 * scales the longer side down to maxSize and applies the EXIF rotation in one matrix.
 * createCircleBitmap fills a square with a tiled resource and cuts it with a mask drawable, while
 * scaleToFit sizes an existing bitmap into a box. Failures are printed and turn into null rather
 * than being thrown.
 */
package app.poster

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.Xfermode
import android.media.ExifInterface
import android.net.Uri
import android.text.TextUtils
import android.util.DisplayMetrics
import com.evlenor.postermaker.R
import kotlin.math.max

object BitmapUtils {
    /**
     * Static forwarder so Java callers can call BitmapUtils.dpToPx directly.
     */
    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Int {
        return BitmapOps.dpToPx(context, dp)
    }

    /** The bitmap operations, as callers reach them. */
    @JvmStatic
    val helper: BitmapOps
        get() = BitmapOps

    /**
     * Static forwarder; returns null when the path cannot be resolved or decoded.
     */
    @JvmStatic
    fun loadUriBitmap(uri: Uri, context: Context, maxSize: Int): Bitmap? {
        return BitmapOps.loadUriBitmap(uri, context, maxSize)
    }

    /**
     * Holds every implementation; the outer object's members only delegate here.
     */
    object BitmapOps {

        fun dpToPx(context: Context, dp: Float): Int {
            context.resources
            // Density comes from the system resources, not from the given context; the result is
            // truncated, so 150 dp at density 2.0 gives 300 px.
            val displayMetrics: DisplayMetrics = Resources.getSystem().displayMetrics
            return (dp * displayMetrics.density).toInt()
        }




        /**
         * Result is a square 150 dp per side, filled with the tiled resId pattern and kept only
         * where the circlee mask is opaque.
         */
        fun createCircleBitmap(ctx: Context, resId: Int): Bitmap {
            val pixels = dpToPx(ctx, 150.0f)
            val tiled = createTiledBitmap(ctx, resId, pixels, pixels)
            val mask = Bitmap.createScaledBitmap(
                BitmapFactory.decodeResource(ctx.resources, R.drawable.circlee),
                pixels,
                pixels,
                true
            )
            val result =
                Bitmap.createBitmap(tiled.width, tiled.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(result)
            // Flag 1 is anti-aliasing.
            val paint = Paint(1)
            // DST_IN keeps the tile pixels already on the canvas and multiplies their alpha by the
            // mask's alpha, so transparent mask areas become transparent.
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
            canvas.drawBitmap(tiled, 0.0f, 0.0f, null as Paint?)
            canvas.drawBitmap(mask!!, 0.0f, 0.0f, paint)
            paint.xfermode = null as Xfermode?
            return result
        }


        /**
         * The path comes from the first row's _data column, or from uri.path when the resolver
         * returns no cursor, or from the whole Uri string when the query throws.
         */
        fun loadUriBitmap(uri: Uri, context: Context, maxSize: Int): Bitmap? {
            var path: String? = null
            try {
                val cursor = context.contentResolver.query(uri, null, null, null, null)
                if (cursor == null) {
                    path = uri.path
                } else {
                    cursor.use {
                        it.moveToFirst()
                        path = it.getString(it.getColumnIndex("_data"))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                path = uri.toString()
            }
            try {
                // decodeScaledFile catches its own errors and returns null, so this mostly yields
                // its result directly.
                return decodeScaledFile(path, maxSize)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }

        fun createTiledBitmap(ctx: Context, resId: Int, width: Int, height: Int): Bitmap {
            val rect = Rect(0, 0, width, height)
            val paint = Paint()
            val options = BitmapFactory.Options()
            // Disables density scaling so the tile is used at its stored pixel size.
            options.inScaled = false
            val tile = BitmapFactory.decodeResource(ctx.resources, resId, options)
            // REPEAT on both axes tiles the image across the whole rectangle drawn below.
            paint.shader = BitmapShader(tile, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            Canvas(bitmap).drawRect(rect, paint)
            return bitmap
        }

        @SuppressLint("UseValueOf")
        fun decodeScaledFile(path: String?, maxSize: Int): Bitmap? {
            var result: Bitmap? = null
            try {
                val options = BitmapFactory.Options()
                // First pass reads only outWidth and outHeight without allocating pixels.
                options.inJustDecodeBounds = true
                BitmapFactory.decodeFile(path, options)
                val decodeOptions = BitmapFactory.Options()
                // Sampling shrinks the decode in whole steps; the matrix below finishes the exact
                // fit.
                decodeOptions.inSampleSize = calculateSampleSize(options.outWidth, options.outHeight, maxSize)
                val decoded = BitmapFactory.decodeFile(path, decodeOptions)
                if (decoded == null) {
                    return null
                }
                val matrix = Matrix()
                if (decoded.width > maxSize || decoded.height > maxSize) {
                    val width: Int = decoded.width
                    val height: Int = decoded.height
                    val scaledOptions = BitmapFactory.Options()
                    // The condition reduces to height greater than width, so the longer side is
                    // scaled to maxSize; for 1500x1000 with maxSize 1000 the scale is 0.667,
                    // giving 1000x667 after rounding.
                    val scale: Float =
                        if (width <= height && height > width) maxSize.toFloat() / height.toFloat() else maxSize.toFloat() / width.toFloat()
                    // Adding 0.5 before truncation rounds to the nearest pixel.
                    val scaledWidth = width.toFloat() * scale + 0.5f
                    scaledOptions.outWidth = scaledWidth.toInt()
                    val scaledHeight = height.toFloat() * scale + 0.5f
                    scaledOptions.outHeight = scaledHeight.toInt()
                    matrix.postScale(
                        scaledOptions.outWidth.toFloat() / decoded.width,
                        scaledOptions.outHeight.toFloat() / decoded.height
                    )
                }
                var rotation = 0
                try {
                    // A missing tag, an unparseable value or any error reading EXIF leaves
                    // rotation at 0.
                    val attribute =
                        ExifInterface(path!!).getAttribute(ExifInterface.TAG_ORIENTATION)
                    if (!TextUtils.isEmpty(attribute)) {
                        val orientation = Integer.parseInt(attribute!!)
                        // EXIF orientation 3 maps to 180 degrees, 6 to 90 and 8 to 270; every
                        // other value keeps 0.
                        if (orientation != 3) {
                            if (orientation != 6) {
                                if (orientation == 8) {
                                    rotation = 270
                                }
                            } else {
                                rotation = 90
                            }
                        } else {
                            rotation = 180
                        }
                    }
                } catch (e: Exception) {
                }
                if (rotation != 0) {
                    // postRotate runs after postScale, so the image is scaled first and then
                    // turned.
                    matrix.postRotate(rotation.toFloat())
                }
                // One createBitmap applies both scale and rotation with filtering; with an
                // identity matrix this still produces the result bitmap.
                result = Bitmap.createBitmap(
                    decoded,
                    0,
                    0,
                    decoded.width,
                    decoded.height,
                    matrix,
                    true
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return result
        }

        /**
         * Returns a copy fitted inside maxWidth by maxHeight with the aspect kept, scaling down
         * when too large and up when smaller; null input, zero size or an error gives null.
         */
        fun scaleToFit(bitmap: Bitmap?, maxWidth: Int, maxHeight: Int): Bitmap? {
            if (bitmap == null) {
                return null
            }
            var width = maxWidth.toFloat()
            var height = maxHeight.toFloat()
            try {
                val bitmapWidth = bitmap.width.toFloat()
                val bitmapHeight = bitmap.height.toFloat()
                val aspect = bitmapWidth / bitmapHeight
                val inverseAspect = bitmapHeight / bitmapWidth
                // Wider than the box: fit the width, and if the height then overflows, fit the
                // height instead.
                if (bitmapWidth > width) {
                    val scaledHeight = inverseAspect * width
                    if (scaledHeight > height) {
                        width = height * aspect
                    } else {
                        height = scaledHeight
                    }
                } else if (bitmapHeight > height) {
                    val scaledWidth = aspect * height
                    if (scaledWidth > width) {
                        height = width * inverseAspect
                    } else {
                        width = scaledWidth
                    }
                } else if (aspect > 0.75f) {
                    val scaledHeight = inverseAspect * width
                    if (scaledHeight > height) {
                        width = height * aspect
                    } else {
                        height = scaledHeight
                    }
                } else if (inverseAspect > 1.5f) {
                    val scaledWidth = aspect * height
                    if (scaledWidth > width) {
                        height = width * inverseAspect
                    } else {
                        width = scaledWidth
                    }
                } else {
                    val scaledHeight = inverseAspect * width
                    if (scaledHeight > height) {
                        width = height * aspect
                    } else {
                        height = scaledHeight
                    }
                }
                return if (bitmap.width > 0 && bitmap.height > 0) {
                    // Sizes are truncated to whole pixels and scaled without filtering.
                    Bitmap.createScaledBitmap(bitmap, width.toInt(), height.toInt(), false)
                } else null
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }

        // Largest factor whose multiple of maxSize does not exceed the longer side
        fun calculateSampleSize(width: Int, height: Int, maxSize: Int): Int {
            // For 4000x3000 with maxSize 1000 the loop stops at 5 because 5000 exceeds 4000, then
            // steps back to 4.
            val largestSide = max(width, height)
            var sampleSize = 1
            while (sampleSize < Int.MAX_VALUE) {
                // The first factor that overshoots is undone by the decrement, so the returned
                // factor never overshoots.
                if (sampleSize * maxSize > largestSide) {
                    sampleSize--
                    break
                }
                sampleSize++
            }
            // A side smaller than maxSize makes the loop stop at 0, which is raised to 1 so no
            // sampling happens.
            return if (sampleSize > 0) sampleSize else 1
        }
    }
}
