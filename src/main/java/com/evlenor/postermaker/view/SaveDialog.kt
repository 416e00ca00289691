/*
 * Renders a stored poster template off screen and exports it as an image file. onViewCreated reads
 * the arguments, applies the aspect ratio, and after the first layout records the canvas size and
 * starts stickersAsync. stickersAsync reads the template row, starts the background load through
 * drawView (which completes backgroundReady), rebuilds text and image stickers in ascending order,
 * waits, and then on the main thread resizes the canvas to the export size and captures it.
 * saveBitmap may stamp a watermark, writes the file through saveImage (which sets savedUri),
 * stores that Uri in TEMPLATES.SAVE_IMAGE, and then hands it to ShareImageActivity.
 */
package com.evlenor.postermaker.view

import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.Layout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.doOnLayout
import androidx.core.view.doOnNextLayout
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.binding.PanelBinding
import app.drawable.DrawableSticker
import app.drawable.ElementInfo
import app.drawable.TextInfo
import app.drawable.TextSticker
import app.font.TemplateInfo
import app.poster.PreferenceStore
import app.poster.db.TemplateDatabase
import app.util2.TintModes
import app.util2.getDensity
import app.util.StickerColorFilters
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.evlenor.postermaker.R
import com.xiaopo.flying.sticker.StickerView
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import kotlin.math.roundToInt
import com.evlenor.postermaker.activity.ui.CreateLogoActivity
import com.evlenor.postermaker.activity.ui.ShareImageActivity

/**
 * Fragment that is created through newInstance; all of its work starts from onViewCreated and ends
 * in saveBitmap, and it does not react to user input.
 */
class SaveDialog : Fragment() {

    /**
     * Backing field for the view binding. It is valid only between onCreateView and onDestroyView,
     * and the binding getter throws a NullPointerException outside that window.
     */
    private var _mBinding: PanelBinding? = null
    private val binding get() = _mBinding!!
    /**
     * Taken from the "watermark" argument in onViewCreated; when true, saveBitmap skips the
     * watermark even for users who have not purchased.
     */
    private var isRewardSuccess: Boolean = false
    val db: TemplateDatabase by inject()
    private val preferenceClass: PreferenceStore by inject()

    var bitmap: Bitmap? = null
    /**
     * result, waterMark and waterResize are the watermark bitmaps that saveBitmap creates; they
     * are fields so that onDestroyView can recycle them.
     */
    var result: Bitmap? = null
    var waterMark: Bitmap? = null
    var waterResize: Bitmap? = null
    /**
     * Set by saveImage to a MediaStore Uri on Android 10 and later, or to a file Uri before that.
     * saveBitmap then writes it to the database and passes it to the share screen.
     */
    private var savedUri: Uri? = null
    /**
     * Completed once the background colour or image is on screen, and also when the image load
     * fails. stickersAsync awaits it before capture, so each path in drawView must complete it.
     */
    private val backgroundReady = CompletableDeferred<Unit>()

    /**
     * Size of mainRel at its first layout, which is the on-screen size fixed by the ratio.
     * stickersAsync uses it to compute the negative margins for export and to restore the view
     * afterwards.
     */
    var screenWidth: Float = 0f
    var screenHeight: Float = 0f

    /**
     * Rebuilds one image sticker: decodes the file, wraps it in a DrawableSticker sized by
     * elementInfo, applies the outline and the tint, and then posts the add to the main thread.
     * The caller runs on Dispatchers.Default, so only the view mutation is moved to Main.
     */
    private fun addDrawableSticker(elementInfo: ElementInfo) {
        // Checked first because resources and requireContext throw once the fragment is detached.
        if (activity == null || !isAdded) return
        val stickerPath = elementInfo.stickerPath

        var stickerBitmap: Bitmap?
        val opts = BitmapFactory.Options()
        // Decodes at full resolution with default options. The result is null when the file is
        // missing or cannot be decoded; the outline block below is then skipped and the sticker
        // keeps a drawable with no bitmap.
        stickerBitmap = BitmapFactory.decodeFile(stickerPath,opts)

        val width = elementInfo.width
        val height = elementInfo.height
        val originalDrawable = BitmapDrawable(resources, stickerBitmap)

        val drawableSticker = DrawableSticker(requireContext(), originalDrawable, width, height)
        drawableSticker.order = elementInfo.order

        drawableSticker.stickerPath = stickerPath
        drawableSticker.elementInfo = elementInfo

        drawableSticker.locked = drawableSticker.locked

        if (drawableSticker.shadowVisible)
            drawableSticker.enableShadow()

        // Outline is drawn into the bitmap before it becomes the sticker's drawable
        if (stickerBitmap != null) {
            if (drawableSticker.getOuterSize() > 0) {
                var outlineBitmap = drawableSticker.createOutlineBitmap(stickerBitmap, drawableSticker.getOuterSize().toFloat(), drawableSticker.getOuterColor())
                if ((drawableSticker.getOuterSize() > 0))
                    stickerBitmap = outlineBitmap

            } else if (drawableSticker.getOuterSize() > 0) {
                var outlineBitmap = drawableSticker.createOutlineBitmap(stickerBitmap, drawableSticker.getOuterSize().toFloat(), drawableSticker.getOuterColor())
                stickerBitmap = outlineBitmap
            }

            // stickerBitmap is null here only if createOutlineBitmap returned null; the
            // undecorated drawable is used in that case.
            if (stickerBitmap != null) {
                drawableSticker.drawable = BitmapDrawable(resources, stickerBitmap)
            }else{
                drawableSticker.drawable = originalDrawable
            }
        }

        // Tint rules: hue 0 with colour 0 clears any filter; hue 0 with a colour tints with
        // TintModes; any non-zero hue uses the StickerColorFilters filter and ignores colour. For
        // example, hue 0 with colour 0xFFFF0000 gives a red tint. mutate() keeps the filter from
        // spreading to other drawables that share the same constant state.
        if(drawableSticker.hue == 0 && drawableSticker.color == 0){
            drawableSticker.drawable.mutate().setColorFilter(null)
        } else if(drawableSticker.hue == 0){
            if(drawableSticker.color == 0){
                drawableSticker.drawable.mutate().setColorFilter(null)
            }else{
                // BlendModeColorFilter exists only from API 29 (Q), so older devices get the
                // equivalent PorterDuff mode.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                    drawableSticker.drawable.mutate().colorFilter = BlendModeColorFilter(
                        drawableSticker.color,
                        TintModes.blendMode()
                    )
                } else {
                    drawableSticker.drawable.mutate().setColorFilter(
                        drawableSticker.color,
                        TintModes.porterDuffMode()
                    )
                }
            }
        } else {
            drawableSticker.drawable.mutate().setColorFilter(StickerColorFilters.colorFilterFor(drawableSticker.hue))
        }

        val xAxis = elementInfo.posX
        val yAxis = elementInfo.posY
        // Posted to Main because view changes must run on the UI thread. The container's current
        // width, height and the screen density go along with the stored position and rotation so
        // that addSticker can place the sticker relative to the current canvas.
        lifecycleScope.launch(Dispatchers.Main) {
            binding.includelayRemove.mainRel.addSticker(
                drawableSticker,
                elementInfo.order,
                binding.includelayRemove.mainRel.width.toFloat(),
                binding.includelayRemove.mainRel.height.toFloat(),
                xAxis,
                yAxis,
                getDensity(),
                elementInfo.rotation
            )
            // Resets the shared StickerView.handlingSticker after each add, before the redraw.
            StickerView.handlingSticker = null
            binding.includelayRemove.mainRel.invalidate()
        }
    }

    /**
     * Rebuilds one text sticker from its stored TextInfo property by property, lays it out, and
     * then posts the add to the main thread just as addDrawableSticker does.
     */
    private fun addTextSticker(textInfo: TextInfo) {
        if (activity == null || !isAdded) return
        val textSticker = TextSticker(requireContext())
        textSticker.styleData = textInfo

        textSticker.setText(textInfo.text)

        textSticker.setLetterSpacing(textInfo.letterSpacing)
        textSticker.lineSpacingExtra = textInfo.lineSpacing

        textSticker.setTextColor(textInfo.textColor)


        textSticker.setCurveAmount(textSticker.arcAmount)
        textSticker.setCurveAmount(textInfo.curveAmount)
        // The stored size is multiplied by the stored scale; for example, textSize 20 with scale
        // 1.5 gives 30.
        textSticker.setTextSizeScaled(textInfo.textSize * textInfo.scale)

        // Codes 0, 1 and 2 map to normal, centre and opposite alignment; any other code leaves the
        // sticker's default alignment.
        when (textInfo.fontAlignment)  {
            0 ->
                textSticker.alignment = Layout.Alignment.ALIGN_NORMAL
            1 ->
                textSticker.alignment = Layout.Alignment.ALIGN_CENTER
            2 ->
                textSticker.alignment = Layout.Alignment.ALIGN_OPPOSITE
        }



        textSticker.setUnderline(textInfo.underline != 0)

        // bold and italic are 0/1 flags; for example, bold=1 with italic=0 gives BOLD, and both
        // set to 1 gives BOLD_ITALIC.
        val style =
            if (textInfo.bold == 1 && textInfo.italic == 1) Typeface.BOLD_ITALIC else if (textInfo.italic == 1) Typeface.ITALIC else if (textInfo.bold == 1) Typeface.BOLD else Typeface.NORMAL

        textSticker.fontPath = textInfo.fontName
        // setTextFont tries the bundled font asset first, then the app's external "font" folder,
        // and finally Default.ttf.
        textSticker.typeface = setTextFont(textInfo.fontName)

        textSticker.setTypeface(setTextFont(textInfo.fontName))
        textSticker.setTextStyle(style)

        textSticker.setTextCase(textInfo.textCase)
        textSticker.buildLayout()


        textSticker.order = textInfo.order
        textSticker.layerOrder = textInfo.order

        textSticker.textPaint.setStrikeThruText(textInfo.strikethrough != 0)
        textSticker.shadowPaint.setStrikeThruText(textInfo.strikethrough != 0)

        textSticker.setTextAlpha(textInfo.textAlpha)

        textSticker.setShadowColor(textInfo.shadowColor)
        textSticker.shadowRadius = textInfo.shadowProgress
        textSticker.shadowDx = textInfo.shadowLeftToRight
        textSticker.shadowDy = textInfo.shadowTopToBottom

        textSticker.strokeWidth = textInfo.outerWidth
        textSticker.strokeColor = textInfo.outerColor


        // 3D rotation
        textSticker.rotateX = textInfo.xRotateProgress
        textSticker.rotateY = textInfo.yRotateProgress
        textSticker.skewX = textInfo.zRotateProgress

        textSticker.backgroundColor = textInfo.bgColor
        // Background mode is always 2 here; TextInfo only supplies the background colour and
        // alpha.
        textSticker.backgroundMode = 2
        textSticker.backgroundAlpha = textInfo.bgAlpha
        
        // Restore border/text background properties
        textSticker.borderColor = textInfo.bgStrokeColor
        textSticker.borderWidth = textInfo.bgStrokeWidth
        textSticker.paddingX = textInfo.horizontalPadding
        textSticker.paddingY = textInfo.verticalPadding
        textSticker.cornerRadius = textInfo.roundCorner
        textSticker.borderAlpha = textInfo.bgStrokeOpacity

        textSticker.setEmbossEnabled(textInfo.isEmboss)
        textSticker.setEmbossLightX(textInfo.directionX)
        textSticker.setEmbossLightY(textInfo.directionY)
        textSticker.setEmbossLightZ(textInfo.directionZ)
        textSticker.setEmbossAmbient(textInfo.ambientLight)
        textSticker.setEmbossRadius(textInfo.blurLighting)
        textSticker.setEmbossShine(textInfo.specularHighlights)

        // Any non-zero stored value counts as locked.
        textSticker.locked = textInfo.locked != 0

        // Gradient
        if (!textInfo.texture.isNullOrEmpty()) {
            // A texture takes precedence over a gradient. A gradient needs both end colours to be
            // non-zero, so an end colour of 0 (fully transparent) falls through to mode 0, which
            // means no gradient.
            textSticker.gradientMode = 2
            textSticker.shaderAsset = textInfo.texture
        } else if (textInfo.gradientColorStart != 0 && textInfo.gradientColorEnd != 0) {
            textSticker.gradientMode = 1
            textSticker.setGradient(textInfo.gradientColorStart, textInfo.gradientColorEnd, textInfo.gradientAngle)
        } else {
            textSticker.gradientMode = 0
        }


        // outlineIndex comes from currentType, and the curve steps below depend on it.
        textSticker.setOutlineIndex(textInfo.currentType)
        // Runs only when currentType is not 1 and no curve value is stored. The curve amount is
        // applied when outlineIndex is 2 or a positive amount is stored, and then the arc bounds
        // are refreshed unless outlineIndex is 1.
        if (textInfo.currentType != 1 && (textInfo.curveValue == null || textInfo.curveValue == 0.0f)) {
            if (textSticker.outlineIndex == 2 || textInfo.curveAmount > 0.0f) {
                textSticker.setCurve(textInfo.curveValue ?: 0.0f)
                textSticker.setCurveAmount(textInfo.curveAmount)
            }
            textSticker.buildLayout()

            if (textSticker.outlineIndex == 1) {
                if (textInfo.curveValue != null && textInfo.curveValue != 0.0f) {
                    textSticker.updateArcBounds()
                    textSticker.buildLayout()
                }
            } else {
                textSticker.updateArcBounds()
                textSticker.buildLayout()
            }
        }

        // Whatever happened above, the stored curve value is applied again and the arc bounds
        // recomputed. Each change is followed by buildLayout so that the layout reflects the
        // latest curve.
        textSticker.refreshCurve()
        textSticker.setCurve(textInfo.curveValue)
        textSticker.buildLayout()

        textSticker.updateArcBounds()
        textSticker.buildLayout()

        val xAxis = textInfo.posX
        val yAxis = textInfo.posY

        // Same hand-off to Main as for image stickers, so both kinds are added through the same
        // addSticker path.
        lifecycleScope.launch(Dispatchers.Main) {
            binding.includelayRemove.mainRel.addSticker(
                textSticker,
                textInfo.order,
                binding.includelayRemove.mainRel.width.toFloat(),
                binding.includelayRemove.mainRel.height.toFloat(),
                xAxis,
                yAxis,
                getDensity(),
                textInfo.rotation
            )
            StickerView.handlingSticker = null
            binding.includelayRemove.mainRel.invalidate()
        }
    }

    /**
     * Sets the canvas background. A non-empty hex string gives a solid colour on Main; otherwise
     * Glide loads imageUrl as a bitmap. Success and failure both complete backgroundReady, so the
     * await in stickersAsync does not wait forever on a missing image.
     */
    private fun drawView(imageUrl: String, hex:String) {
        if(hex.isNotEmpty() && hex != ""){
            lifecycleScope.launch(Dispatchers.Main) {
                binding.includelayRemove.backgroundImg.setBackgroundColor(Color.parseColor(hex))
                backgroundReady.complete(Unit)
            }
        } else {
            // SIZE_ORIGINAL makes Glide decode the image at its own pixel size instead of fitting
            // it to a view, and skipMemoryCache forces a fresh decode each time.
            val futureTarget = Glide.with(requireContext()).asBitmap().apply(
                RequestOptions().skipMemoryCache(true)).load(imageUrl).apply(RequestOptions().override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL));
            futureTarget.into(object : CustomTarget<Bitmap>() {
                override fun onLoadCleared(drawable: Drawable?) {}

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    backgroundReady.complete(Unit)
                }

                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    lifecycleScope.launch(Dispatchers.Main) {
                        // The bitmap is set on Main before backgroundReady completes, so the image
                        // is already in place when the capture runs.
                        binding.includelayRemove.backgroundImg.setImageBitmap(resource)
                        backgroundReady.complete(Unit)
                    }
                }
            })
        }
    }


    /**
     * Applies the template ratio string, for example "4:5", as the dimension ratio of mainRels
     * inside the included root ConstraintLayout, and then writes the constraint set back to that
     * layout.
     */
    private fun initViewRatio(setRatio: String?) {
        val set = ConstraintSet()
        set.clone(binding.includelayRemove.rootView)
        set.setDimensionRatio(binding.includelayRemove.mainRels.id, setRatio)
        set.connect(
            binding.includelayRemove.rootView.id,
            ConstraintSet.TOP,
            binding.includelayRemove.rootView.id,
            ConstraintSet.TOP
        )
        set.connect(
            binding.includelayRemove.rootView.id,
            ConstraintSet.START,
            binding.includelayRemove.rootView.id,
            ConstraintSet.START
        )
        set.connect(
            binding.includelayRemove.rootView.id,
            ConstraintSet.BOTTOM,
            binding.includelayRemove.rootView.id,
            ConstraintSet.BOTTOM
        )
        set.applyTo(binding.includelayRemove.rootView)
    }

    /**
     * Writes into DCIM/Vividpostermaker. From Android 10 the file goes through MediaStore with
     * RELATIVE_PATH; earlier it is written directly to the public DCIM directory and then scanned.
     * The resulting Uri is kept in savedUri, and the return value is the compress result.
     */
    private fun saveImage(finalBitmap: Bitmap, imageName: String, isPng: Boolean): Boolean {

        var filePath: Uri? = null
        var compressed: Boolean
        var stream: OutputStream? = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val resolver = requireContext().contentResolver
            val contentValues = ContentValues()
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, imageName)

            contentValues.put(MediaStore.Images.Media.MIME_TYPE,
                if (isPng) "image/png" else "image/jpeg"
            )

            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, "DCIM/Vividpostermaker")
            val imageUri =
                resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
            // Only a successful insert yields a stream; the stream!! on the next line needs one,
            // so a failed insert ends in a NullPointerException out of saveImage.
            if (imageUri != null) {
                stream = resolver.openOutputStream(imageUri)
            }
            compressed = finalBitmap.compress(if (isPng) Bitmap.CompressFormat.PNG
            else Bitmap.CompressFormat.JPEG,100,stream!!)
            savedUri = imageUri
        } else {
            val imagesDir =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                    .toString() + File.separator + "Vividpostermaker"
            val imagesFolder = File(imagesDir)
            // Before Android 10 the app creates the DCIM/Vividpostermaker folder itself if needed.
            if (!imagesFolder.exists()) {
                imagesFolder.mkdirs()
            }
            val imageFile = File(imagesDir, imageName)
            if (!imageFile.exists()) {
                imageFile.createNewFile()
            }
            stream = FileOutputStream(imageFile)

            compressed = finalBitmap.compress(if (isPng) Bitmap.CompressFormat.PNG
            else Bitmap.CompressFormat.JPEG,100, stream)


            filePath = Uri.fromFile(imageFile)
            savedUri = filePath
            // Asks the media scanner to index the new file so that it shows up in the gallery. The
            // MIME type is left null so the scanner infers it from the extension, and no callback
            // is needed.
            MediaScannerConnection.scanFile(
                context,
                arrayOf(imageFile.absolutePath),
                null,
                null
            )
        }
        // Both branches leave their stream in the same variable, so this single flush and close
        // covers the MediaStore and the file paths.
        stream.flush()
        stream.close()
        return compressed

    }

    /**
     * Shows the overlay image view and loads overlay/<name> from assets, with the opacity applied
     * as imageAlpha (0–255). An IOException, such as a missing asset, is logged and the overlay
     * stays empty.
     */
    internal fun setBitmapOverlay(mOverlayName: String, mOverlayOpacity: Int) {

        binding.includelayRemove.transImg.visibility = View.VISIBLE

        var bitmap: Bitmap? = null

        // The sampled decode below is only tried when the plain decode runs out of memory
        try {
            try {
                context?.assets?.open("overlay/$mOverlayName").use { imageStream ->
                    // load and decode the asset image
                    val overlayBitmap = BitmapFactory.decodeStream(imageStream)
                    binding.includelayRemove.transImg.setImageBitmap(overlayBitmap)
                    binding.includelayRemove.transImg.imageAlpha = mOverlayOpacity

                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
            // Returns after the first attempt whether it succeeded or hit an IOException; only an
            // OutOfMemoryError reaches the sampled path below.
            return
        } catch (e: OutOfMemoryError){
            e.printStackTrace()
        }

        var overlayStream: InputStream? = null

        try {
            // work out how much to scale the image
            val options = BitmapFactory.Options()
            // The bounds-only pass fills outWidth and outHeight without allocating pixels. It
            // consumes the stream, so the asset is opened again for the real decode.
            options.inJustDecodeBounds = true
            overlayStream = context?.assets?.open("overlay/$mOverlayName")
            BitmapFactory.decodeStream(overlayStream, null, options)
            overlayStream?.close()
            overlayStream = context?.assets?.open("overlay/$mOverlayName")
            val scaleOptions = BitmapFactory.Options()
            // check if the image needs down sampling
            val w = options.outWidth
            val h = options.outHeight
            val shortSide: Int
            // shortSide is the smaller of the canvas's two dimensions; it is compared against the
            // image's longer side.
            if (binding.includelayRemove.mainRel.width < binding.includelayRemove.mainRel.height) {
                shortSide = binding.includelayRemove.mainRel.width
            } else {
                shortSide = binding.includelayRemove.mainRel.height
            }
            val longSide = Math.max(w, h)
            var scale: Int
            scale = 1
            // largest factor whose multiple of the view's shorter side still fits the image's longer side
            while (scale < Integer.MAX_VALUE) {
                // Example: a 4000×3000 image on a 1080×1350 canvas gives shortSide 1080 and
                // longSide 4000. Scales 1 to 3 fit (3240), and 4 gives 4320 > 4000, so scale steps
                // back to 3. The decoder treats 3 as 2, because it rounds down to a power of two.
                // An image smaller than shortSide leaves 0, which is raised to 1.
                if (scale * shortSide > longSide) {
                    scale -= 1
                    break
                }
                scale++
            }

            // defeat overzealous down sampling
            if (scale <= 0)
                scale = 1
            // real down sampling
            scaleOptions.inSampleSize = scale
            // now decode the image data for real
            options.inJustDecodeBounds = false
            bitmap = BitmapFactory.decodeStream(overlayStream, null, scaleOptions)
            binding.includelayRemove.transImg.setImageBitmap(bitmap)
            val rereadBitmap = BitmapFactory.decodeStream(overlayStream)
            binding.includelayRemove.transImg.setImageBitmap(rereadBitmap ?: bitmap)
            binding.includelayRemove.transImg.imageAlpha = mOverlayOpacity
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            overlayStream?.close()
        }


    }

    /**
     * SRC_ATOP tints only the pixels that are already opaque, so the drawable keeps its shape and
     * transparency. The Q check picks BlendModeColorFilter where that API exists.
     */
    private fun setColorFilter(drawable: Drawable, color: Int) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            drawable.colorFilter = BlendModeColorFilter(color, BlendMode.SRC_ATOP)
        } else {
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        }
    }

   /**
    * Runs the whole render on Dispatchers.Default: loads the template row, starts the background,
    * queues the stickers, waits, and then switches to Main to size the canvas, capture it and
    * save. extension, saveSize and isTrans come from the fragment arguments.
    */
   private fun stickersAsync(templateId: Int, extension: String?, saveSize: String?, isTrans: Boolean?) {
       lifecycleScope.launch(Dispatchers.Default) {
           lateinit var overlayName: String
           var overlayOpacity = 0

           // Load from SQLite
           val dbHelper = db
           var template = TemplateInfo()

           var readableDatabase = dbHelper.readableDatabase
           // Only rows for the requested template id are selected.
           val selectQuery = "SELECT  * FROM TEMPLATES WHERE TEMPLATE_ID = " + templateId +" ORDER BY TEMPLATE_ID DESC;"
           val cursor: Cursor? = readableDatabase.rawQuery(selectQuery, null)

           // the last row read is the one kept
           if (cursor != null && cursor.count > 0 && cursor.moveToFirst()) {
               // When no row matches, models stays a fresh TemplateInfo. Column indexes follow the
               // TEMPLATES column order, and index 17 (ORIENTATION) is read as a 0/1 flag.
               do {
                   template = TemplateInfo()
                   template.templateId = cursor.getInt(0)
                   template.thumbUri = cursor.getString(1)
                   template.frameName = cursor.getString(2)
                   template.ratio = cursor.getString(3)
                   template.profileType = cursor.getString(4)
                   template.seekValue = cursor.getString(5)
                   template.type = cursor.getString(6)
                   template.tempPath = cursor.getString(7)
                   template.tempColor = cursor.getString(8)
                   template.overlayName = cursor.getString(9)
                   template.overlayOpacity = cursor.getInt(10)
                   template.overlayBlur = cursor.getInt(11)
                   template.tempPath1 = cursor.getString(12)
                   template.isLandscape = cursor.getInt(17) == 1
               } while (cursor.moveToNext())
               // The readable database is closed on both paths before the text and sticker queries
               // below run through the helper.
               readableDatabase.close()
           } else {
               readableDatabase.close()
           }
           cursor?.close()

           val colorCode: String = template.tempColor
           val ratio: String?  = template.ratio
           val tempPath: String  = template.tempPath


           overlayName = template.overlayName
           overlayOpacity = template.overlayOpacity


           // The background is loaded only when the template has a ratio. The same condition
           // guards the await below, so the code never waits on a deferred that nothing will
           // complete.
           if (ratio != null) {
               drawView(tempPath,colorCode)
           }

           val textInfoList = dbHelper.queryTextInfos(templateId)
           val stickerInfoList = dbHelper.queryStickerInfos(templateId)

           // Text and image stickers are merged into one map keyed by their order value, which
           // gives a single stacking order. If a text and an image share the same order, the image
           // wins, because it is inserted later and replaces the text.
           val map = HashMap<Int, Any>()
           for (textInfo in textInfoList) {
               val textEntry = textInfo as TextInfo
               val key = textEntry.order
               map[key] = textEntry
           }
           for (elementEntry in stickerInfoList) {
               if (elementEntry != null) {
                   val key = elementEntry.order
                   map[key] = elementEntry
               }
           }
           // stickers are added in ascending order
           val keys = ArrayList(map.keys)
           keys.sort()
              for (key in keys) {
                  val entry = map[key]
                  if (entry is ElementInfo) {
                      val stickerPath = entry.stickerPath

                      // Image entries with a blank path are skipped rather than decoded.
                      if(!stickerPath.isBlank()){
                      addDrawableSticker( entry )}


                  } else if (entry is TextInfo) {
                      addTextSticker(entry)
                  }
              }

           // Fixed pause. Nothing signals when the sticker additions posted to Main have finished,
           // so the capture below depends on this wait. The background load is awaited after it.
           delay(2000)
           if (ratio != null) {
               backgroundReady.await()
           }

           // Everything from here on changes views, so it runs on Main.
           withContext(Dispatchers.Main){

               // overlayName is the lateinit set from the template above. An empty name means the
               // template has no overlay.
               if(overlayName.isNotEmpty()){
                   setBitmapOverlay(overlayName, overlayOpacity)
               }

            // A transparent PNG export hides the background and overlay views, so the capture
            // keeps only the stickers on an otherwise transparent bitmap.
            if (extension == "png") {
               if (isTrans == true) {
                   binding.includelayRemove.backgroundImg.visibility = View.GONE
                   binding.includelayRemove.transImg.visibility = View.GONE
               }
            }

               // saveSize has the form "W:H" in pixels, for example "2160:2700". A missing ':'
               // causes an IndexOutOfBoundsException and non-digits cause a NumberFormatException.
               if (saveSize != null ) {

                   val frameSize = saveSize.split(":")
                   val width = Integer.parseInt(frameSize[0])
                   val height = Integer.parseInt(frameSize[1])

                   val params = binding.includelayRemove.mainRel.layoutParams as RelativeLayout.LayoutParams
                   // Example: an on-screen canvas of 1080×1350 with a save size of 2160×2700 gives
                   // extras of 1080 and 1350. The canvas is laid out at exactly 2160×2700 with
                   // margins of -1080 and -1350.
                   val extraWidth = (width - screenWidth) 
                   val extraHeight = (height - screenHeight)

                   // 设置精确尺寸
                   params.width = (width)
                   params.height = (height)

                   params.leftMargin = -(extraWidth).toInt()
                   params.topMargin = -(extraHeight).toInt()

                   binding.includelayRemove.mainRel.layoutParams = params
                   binding.includelayRemove.mainRel.requestLayout()

                   // Registered while a layout is pending. In the next frame the layout pass runs
                   // first, so the doOnLayout block below captures at the enlarged size, and only
                   // then does this pre-draw callback put the on-screen size, margins and
                   // visibility back.
                   binding.includelayRemove.mainRel.doOnPreDraw {
                    // 恢复原始尺寸
                    val restoreParams = binding.includelayRemove.mainRel.layoutParams as RelativeLayout.LayoutParams
                    restoreParams.width = screenWidth.toInt()
                    restoreParams.height = screenHeight.toInt()
                    restoreParams.leftMargin = 0
                    restoreParams.topMargin = 0
                    binding.includelayRemove.mainRel.layoutParams = restoreParams
                       binding.includelayRemove.mainRel.requestLayout()

                        // 恢复背景图片和透明图片的可见性
                        binding.includelayRemove.backgroundImg.visibility = View.VISIBLE
                        binding.includelayRemove.transImg.visibility = View.VISIBLE
                    }

                    // Because requestLayout is pending, this waits for the enlarged layout instead
                    // of running at once. The views are hidden again for a transparent export,
                    // because the pre-draw restore may already have shown them.
                    binding.includelayRemove.mainRel.doOnLayout {
                        if (extension == "png" && isTrans == true) {
                            binding.includelayRemove.backgroundImg.visibility = View.GONE
                            binding.includelayRemove.transImg.visibility = View.GONE
                        }
                        // viewToBitmap returns null when the capture throws, for example on a zero
                        // size. The capture is then retried once, at the next layout.
                        val bitmap = viewToBitmap(binding.includelayRemove.mainRel)
                        if (bitmap != null) {
                            saveBitmap(bitmap, extension == "png")
                        } else {
                            binding.includelayRemove.mainRel.doOnNextLayout {
                                viewToBitmap(binding.includelayRemove.mainRel)?.let { bitmap ->
                                    saveBitmap(bitmap, extension == "png") }
                            }
                        }
                    }

               }
        }

       }
    }

    /**
     * Resolves a font name in three steps: the bundled asset font/<name>, then <external files
     * dir>/font/<name>, then the bundled font/Default.ttf. A failure in either of the first two
     * steps moves on to the next; the last step is not guarded.
     */
    private fun setTextFont(fontPath: String): Typeface {
        var typeface: Typeface

        try {
            typeface = Typeface.createFromAsset(
                requireContext().assets,
                "font/$fontPath"
            )
        } catch (e: Exception) {
            try {
                val dir = File(
                    requireContext().getExternalFilesDir(null).toString() + File.separator + "font"
                )
                // Creates the external font folder if it does not exist; the Typeface load still
                // fails if the file is missing, which leads to the default font.
                dir.mkdirs()
                typeface = Typeface.createFromFile("$dir/$fontPath")
            } catch (er: RuntimeException) {
                typeface = Typeface.createFromAsset(
                    requireContext().assets,
                    "font/Default.ttf"
                )
            }

        }

        return typeface
    }

    /**
     * Draws the view at its current laid-out size into an ARGB_8888 bitmap, so that areas with
     * nothing drawn keep alpha 0 for PNG output. Any exception, such as a zero width or height,
     * yields null.
     */
    private fun viewToBitmap(view: View): Bitmap? {
        return try{
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            view.draw(canvas)
            bitmap
        }catch (e: Exception){
            null
        }
    }

    /**
     * Runs on lifecycleScope, which uses the main dispatcher by default. It adds a watermark
     * unless the user has purchased or isRewardSuccess is set, saves the image, records the Uri,
     * and then closes this fragment and opens the share screen.
     */
    private fun saveBitmap(bitmap: Bitmap, isPng: Boolean) {

        lifecycleScope.launch {

            var saved = false

            if(!preferenceClass.getBoolean("isPurchase") && !isRewardSuccess){
                // The watermarked copy is drawn on a new bitmap of the same size and config, so
                // the captured bitmap itself is left unchanged.
                result= Bitmap.createBitmap(bitmap.width, bitmap.height, bitmap.config)
                val canvas= Canvas(result!!)
                canvas.drawBitmap(bitmap, 0f, 0f, null)
                waterMark= BitmapFactory.decodeResource(resources, R.drawable.water_mark_logo)
                // The logo is scaled to a square one tenth of the image height and placed 20 px
                // from the bottom-right corner. For example, a 2160×2700 image gets a 270×270 logo
                // drawn at (1870, 2410).
                waterMark?.let {logo ->
                    waterResize = Bitmap.createScaledBitmap(logo, (bitmap.height / 10).toDouble().roundToInt(), (bitmap.height / 10).toDouble().roundToInt(), false)
                }

                waterResize?.let {resized ->
                    canvas.drawBitmap(resized, (bitmap.width - resized.width - 20).toFloat(), (bitmap.height - resized.height - 20).toFloat(), null)
                }

                // The name is made unique by the current time in milliseconds, for example
                // Photo_<millis>.png; the extension follows isPng.
                val baseName = "Photo_" + System.currentTimeMillis()
                val filename: String = if(isPng) "$baseName.png" else "$baseName.jpg"

                saved = saveImage(result!!, filename, isPng)
            }else{
                val baseName = "Photo_" + System.currentTimeMillis()
                val filename: String = if(isPng) "$baseName.png" else "$baseName.jpg"

                saved = saveImage(bitmap, filename, isPng)
            }

                // savedUri is the Uri field set by saveImage; the String filename above is scoped
                // to its branch. The same Uri is passed to the share screen below.
                val database = db
                // The template id is read back from the arguments as a Long and cast to Int for
                // the SQL. The Uri is bound as a parameter; if savedUri is null, the text "null"
                // is stored.
                val templateId = arguments?.getLong(KEY_TEMP_ID)
                val uri = savedUri
                val writableDatabase = database.writableDatabase
                try {
                    writableDatabase.execSQL(
                        "UPDATE TEMPLATES SET SAVE_IMAGE = ? WHERE TEMPLATE_ID = " + templateId?.toInt(),
                        arrayOf<Any?>(uri.toString())
                    )
                    // The writable database is closed on success; on failure the error is logged
                    // and the helper is closed instead.
                    writableDatabase.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                    database.close()
                }
            // Navigation happens only when the host is CreateLogoActivity. There, this fragment is
            // removed by TAG and the back stack popped, and ShareImageActivity opens only if
            // compress reported success. The Uri is Parcelable, so it goes into the intent
            // directly.
            withContext(Dispatchers.Main) {
                if (context is CreateLogoActivity) {
                    val fm = (context as CreateLogoActivity).supportFragmentManager
                    val fragmentDetail = fm.findFragmentByTag(TAG)
                    if (fragmentDetail != null) {
                        val ft = fm.beginTransaction()
                        ft.remove(fragmentDetail)
                        ft.commit()
                        (context as CreateLogoActivity).supportFragmentManager.popBackStack()
                    }
                    if (saved) {
                        val intent = Intent(context, ShareImageActivity::class.java)
                        intent.putExtra("uri", savedUri)
                        context!!.startActivity(intent)
                    }
                }
            }
        }
    }

    /**
     * Inflates the layout that holds the sticker canvas, the background image and the overlay
     * image; followsResize is switched on before any sticker is added.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        _mBinding = PanelBinding.inflate(inflater, container, false)
        binding.includelayRemove.mainRel.followsResize = true

        return binding.root
    }

    /**
     * Releases the canvas content and the bitmaps this fragment created. Each bitmap is recycled
     * only if it has not been recycled already, and then the binding is dropped.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding.includelayRemove.mainRel.removeAllStickers()
        // Recycle bitmaps
        bitmap?.let {
            if (!it.isRecycled) {
                it.recycle()
                bitmap = null
            }
        }
        result?.let {
            if (!it.isRecycled) {
                it.recycle()
                result = null
            }
        }
        waterMark?.let {
            if (!it.isRecycled) {
                it.recycle()
            }
        }
        waterResize?.let {
            if (!it.isRecycled) {
                it.recycle()
            }
        }

        _mBinding = null
    }


    /**
     * Reads the export settings from the arguments. A missing template id means nothing is
     * rendered, and a missing transparent flag reads as false.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val templateID = arguments?.getLong(KEY_TEMP_ID)
        val saveSize = arguments?.getString(KEY_SIZE)
        val extension = arguments?.getString(KEY_EXTENSION)
        val ratio = arguments?.getString(KEY_RATIO)
        val isTrans = arguments?.getBoolean(KEY_TRANS)
        isRewardSuccess = arguments?.getBoolean(KEY_IS_WATER, false) ?: false

        // The ratio is applied before the first layout, so the size captured below is already
        // constrained by it.
        initViewRatio(ratio)

        binding.includelayRemove.mainRel.clearIcons()
        binding.includelayRemove.mainRel.clearIcons()
        // The canvas is locked and asked to redraw before any sticker is added.
        binding.includelayRemove.mainRel.locked = true
        binding.includelayRemove.mainRel.postInvalidate()
        binding.includelayRemove.mainRel.setDispatchToChild(true)

        // Waits for the first layout so that the canvas has real dimensions. These become
        // screenWidth and screenHeight, which the export later uses as its baseline and restore
        // size.
        binding.includelayRemove.mainRel.doOnLayout {
            screenWidth = binding.includelayRemove.mainRel.width.toFloat()
            screenHeight = binding.includelayRemove.mainRel.height.toFloat()
            if (templateID != null) {
                stickersAsync(templateID.toInt(), extension, saveSize, isTrans)
            }
        }
    }
    companion object {
        /**
         * TAG is the tag that saveBitmap looks up to remove this fragment; the KEY_ constants name
         * the argument entries that onViewCreated reads.
         */
        const val TAG = "SimpleDialog"
        private const val KEY_TEMP_ID = "ID"
        private const val KEY_SIZE = "SIZE"
        private const val KEY_EXTENSION = "EXTENSION"
        private const val KEY_TRANS = "transparent"
        private const val KEY_IS_WATER = "watermark"
        private const val KEY_RATIO = "ratio"

        /**
         * extension carries the file extension. "png" selects PNG output and allows a transparent
         * export; any other value saves JPEG.
         */
        fun newInstance(
            id: Long,
            saveSize: String,
            extension: String,
            ratio: String,
            isTrans: Boolean,
            isWatermark: Boolean,
        ): SaveDialog {

            // The bundle keys are literal strings that match the KEY_ constants. saveSize is "W:H"
            // in pixels, ratio is a ConstraintSet ratio such as "4:5", and isWatermark, when true,
            // skips the watermark.
            val bundle = Bundle()
            bundle.putLong("ID", id)
            bundle.putString("SIZE", saveSize)
            bundle.putString("SIZE", saveSize)
            bundle.putString("EXTENSION", extension)
            bundle.putString("ratio", ratio)
            bundle.putBoolean("transparent", isTrans)
            bundle.putBoolean("watermark", isWatermark)

            val fragment = SaveDialog()
            fragment.arguments = bundle

            return fragment
        }
    }
}
