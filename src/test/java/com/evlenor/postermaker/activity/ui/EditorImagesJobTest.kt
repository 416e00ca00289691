/*
 * Covers image stickers in the editor: adding them from the sticker store, the gallery, the camera
 * or a file, and the image tools that erase, crop, mask, tint, fade, shade, hue-shift and outline
 * them. png writes a flat-coloured PNG into the cache to use as a picked picture. addImage hands
 * its uri to handleImageUri and waits for a DrawableSticker to appear. The results of other
 * screens are given back with the shadow's receiveResult on the intent the editor started, and
 * UCropActivity itself runs under Robolectric to produce its result. Tests wait on the sticker's
 * drawable state before they assert.
 */
package com.evlenor.postermaker.activity.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.SeekBar
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.drawable.DrawableSticker
import com.evlenor.postermaker.R
import com.evlenor.postermaker.TestServer
import com.evlenor.postermaker.activity.ui.EditorScreen.open
import com.evlenor.postermaker.activity.ui.EditorScreen.waitFor
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** Editor job 3: stickers and images on the canvas, from the editor as ImageActivity opens it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditorImagesJobTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = TestServer.start()
    }

    @After
    fun stop() = stopKoin()

    /**
     * A getter, so each use reads the application of the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    private fun png(name: String, width: Int, height: Int, colour: Int = Color.GRAY): File {
        val file = File(app.cacheDir, name)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(colour)
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    /**
     * Only DrawableStickers count, so a text sticker never appears in this list.
     */
    private fun images(activity: CreateLogoActivity) =
        activity.binding.includelayRemove.mainRel.stickers.filterIsInstance<DrawableSticker>()

    private fun addImage(activity: CreateLogoActivity, file: File): DrawableSticker {
        CreateLogoActivity.handleImageUri(activity, Uri.fromFile(file))
        waitFor { images(activity).isNotEmpty() }
        // last() returns the newest image when there is more than one.
        return images(activity).last()
    }

    /** A cell of the image tools' colour row: close, pick from canvas, then the swatches. */
    private fun colourCell(activity: CreateLogoActivity, position: Int): View {
        val colours = activity.binding.stickerListLayout.findViewById<RecyclerView>(R.id.imageColorList)
        // The colour row is measured at 1080 wide and laid out so that view holders exist for
        // findViewHolderForAdapterPosition.
        colours.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        colours.layout(0, 0, 1080, colours.measuredHeight)
        return colours.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun stickerFromTheStoreIsAdded() {
        val activity = open()
        activity.binding.btnAddSticker.performClick()
        val store = shadowOf(activity).nextStartedActivity
        assertEquals(StickerListActivity::class.java.name, store.component?.className)
        // The store answers with a file name under result. The added sticker's path must end with
        // that name, and the sticker must become the current one.
        shadowOf(activity).receiveResult(store, Activity.RESULT_OK, Intent().putExtra("result", "sk_rose.png"))
        waitFor { images(activity).isNotEmpty() }
        val sticker = images(activity).single()
        assertTrue(sticker.stickerPath, sticker.stickerPath.endsWith("sk_rose.png"))
        assertEquals(sticker, activity.binding.includelayRemove.mainRel.currentSticker)
    }

    @Test
    fun imageFromTheGalleryIsAdded() {
        // Storage permissions are granted first, and the gallery choice must then start an
        // ACTION_GET_CONTENT picker.
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
        val activity = open()
        activity.binding.btnAddImage.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<View>(R.id.addImageGallery)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val picker = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_GET_CONTENT, picker.action)
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, Intent().setData(Uri.fromFile(png("photo.png", 600, 400))))
        waitFor { images(activity).isNotEmpty() }
        val sticker = images(activity).single()
        // A 600x400 photo is expected to become a 300x200 sticker, half on each side with the
        // aspect kept.
        assertEquals(300 to 200, sticker.width to sticker.height)
    }

    @Test
    fun photoFromTheCameraIsAdded() {
        shadowOf(app).grantPermissions(
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"
        )
        val activity = open()
        activity.binding.btnAddImage.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<View>(R.id.addImageCamera)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val camera = shadowOf(activity).nextStartedActivity
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.action)
        val photo = Bitmap.createBitmap(200, 400, Bitmap.Config.ARGB_8888)
        // The test writes a 200x400 PNG to cameraUri, which the activity set before starting the
        // camera, and returns with no data intent.
        app.contentResolver.openOutputStream(activity.cameraUri!!)!!.use { photo.compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null)
        waitFor { images(activity).isNotEmpty() }
        // The 200x400 photo becomes 150x300, three quarters on each side.
        assertEquals(150 to 300, images(activity).single().let { it.width to it.height })
    }

    @Test
    fun erasedPictureReplacesTheImageSticker() {
        val activity = open()
        val sticker = addImage(activity, png("logo.png", 100, 100))
        // The sticker is clicked through the view's listener, as a tap would, before the image
        // tools are used.
        activity.binding.includelayRemove.mainRel.onStickerOperationListener.onStickerClicked(sticker)
        activity.binding.stickerListLayout.findViewById<View>(R.id.imageEditButton).performClick()
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        sheet.findViewById<View>(R.id.sheetImageErase)!!.performClick()
        val erase = shadowOf(activity).nextStartedActivity
        assertEquals(EraseActivity::class.java.name, erase.component?.className)
        // The erase screen gets the sticker's path as its data string.
        assertEquals(sticker.stickerPath, erase.data.toString())
        val (x, y) = sticker.mappedCenter.toList()
        val width = sticker.mappedBound.width()
        // The erased picture is 80x40, an aspect of 2:1, so the 100x100 sticker keeps its width w
        // and takes the height w / 2.
        val erased = png("erased.png", 80, 40, Color.TRANSPARENT)
        shadowOf(activity).receiveResult(erase, Activity.RESULT_OK, Intent().putExtra("path", erased.path))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(erased.path, sticker.stickerPath)
        // The picture keeps its place and width; its height follows the erased picture's aspect.
        assertEquals(listOf(x, y, width, width / 2), listOf(sticker.mappedCenter[0], sticker.mappedCenter[1],
            sticker.mappedBound.width(), sticker.mappedBound.height()))
    }

    @Test
    fun colourAndOpacityApplyToTheImageSticker() {
        val activity = open()
        val sticker = addImage(activity, png("shape.png", 100, 100))
        activity.binding.includelayRemove.mainRel.onStickerOperationListener.onStickerClicked(sticker)
        val opacity = activity.binding.stickerListLayout.findViewById<SeekBar>(R.id.imageOpacitySeek)
        opacity.progress = 40
        shadowOf(opacity).onSeekBarChangeListener.onProgressChanged(opacity, 40, true)
        assertEquals(40, sticker.alpha)
        // Opacity progress is a percent kept in sticker.alpha, while the drawable's alpha runs
        // from 0 to 255, so 40 percent gives 255 * 40 / 100 = 102.
        assertEquals(102, sticker.drawable.alpha)

        // Cell 4 is the third swatch after the close and picker cells, and it is expected to be
        // red.
        colourCell(activity, 4).findViewById<View>(R.id.layColor).performClick()
        // The wait covers alpha 102 as well as the filter, so the check includes opacity kept
        // through the recolour.
        waitFor { sticker.drawable.colorFilter != null && sticker.drawable.alpha == 102 }
        assertEquals(Color.RED, sticker.color)
        assertNotNull(sticker.drawable.colorFilter)
        assertEquals("the recoloured picture keeps the opacity", 102, sticker.drawable.alpha)
    }

    /** "Mask Image": a picked photo, cropped by the uCrop stand-in at the sticker's ratio, fills the sticker's shape. */
    @Test
    fun maskFillsTheStickerShapeWithAPickedPhoto() {
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
        val activity = open()
        val shape = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)
        shape.eraseColor(Color.TRANSPARENT)
        // The shape is opaque black on its left half and transparent on its right half.
        Canvas(shape).drawRect(0f, 0f, 50f, 100f, Paint().apply { color = Color.BLACK })
        val shapeFile = File(app.cacheDir, "half.png").also { f -> f.outputStream().use { shape.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        val sticker = addImage(activity, shapeFile)
        // onStickerMaskImage starts a picker, and the picked 400x200 red photo is then sent on to
        // uCrop.
        activity.binding.includelayRemove.mainRel.onStickerOperationListener.onStickerMaskImage(sticker)
        shadowOf(Looper.getMainLooper()).idle()
        val picker = shadowOf(activity).nextStartedActivity
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, Intent().setData(Uri.fromFile(png("photo.png", 400, 200, Color.RED))))
        val crop = shadowOf(activity).nextStartedActivity
        assertEquals(UCropActivity::class.java.name, crop.component?.className)
        // UCropActivity runs on the crop intent, and its result code and intent are passed back to
        // the editor.
        val cropper = Robolectric.buildActivity(UCropActivity::class.java, crop).setup().get()
        shadowOf(activity).receiveResult(crop, shadowOf(cropper).resultCode, shadowOf(cropper).resultIntent)
        // The wait ends when the sticker's path changes to the masked file, whose name contains
        // MI_.
        waitFor { sticker.stickerPath.contains("MI_") }
        val masked = (sticker.drawable as BitmapDrawable).bitmap
        // At a quarter of the width the shape was opaque, so it shows the photo's red. At three
        // quarters it was clear, so alpha stays 0, and no second sticker was added.
        assertEquals(Color.RED, masked.getPixel(masked.width / 4, masked.height / 2))
        assertEquals(0, Color.alpha(masked.getPixel(masked.width * 3 / 4, masked.height / 2)))
        assertEquals(1, images(activity).size)
    }

    /** The colour row's picker: a colour picked on the canvas (PickColorImageActivity) tints the image sticker. */
    @Test
    fun colourPickedFromTheCanvasTintsTheImageSticker() {
        val activity = open()
        val sticker = addImage(activity, png("pick.png", 100, 100))
        activity.binding.includelayRemove.mainRel.onStickerOperationListener.onStickerClicked(sticker)
        colourCell(activity, 1).findViewById<View>(R.id.btnEditControlColor).performClick()
        val pick = shadowOf(activity).nextStartedActivity
        assertEquals(PickColorImageActivity::class.java.name, pick.component?.className)
        // The current sticker is cleared before the result, so the tint must reach the sticker
        // that opened the picker rather than whichever one is selected.
        activity.binding.includelayRemove.mainRel.setCurrentSticker(null)
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, Intent().putExtra("type", 1).putExtra("color", Color.BLUE))
        waitFor { sticker.drawable.colorFilter != null }
        assertEquals(Color.BLUE, sticker.color)
        assertNotNull(sticker.drawable.colorFilter)
    }

    /** Shadow switch, hue and outline of the image tools; a hue wins over a colour (updateStickerData). */
    @Test
    fun shadowHueAndOutlineOfTheImageSticker() {
        val activity = open()
        val sticker = addImage(activity, png("badge.png", 100, 100))
        activity.binding.includelayRemove.mainRel.onStickerOperationListener.onStickerClicked(sticker)
        // Each toggle flips the shadow switch. This first one turns the shadow on and builds
        // shadowBitmap, and the one at the end turns it off and drops the bitmap.
        activity.binding.stickerShadowSwitch.toggle(false)
        assertTrue(sticker.shadowVisible)
        assertNotNull(sticker.shadowBitmap)

        // A colour is set first, so the hue that follows must replace it with a
        // ColorMatrixColorFilter.
        sticker.color = Color.RED
        val tools = activity.binding.stickerListLayout
        val hue = tools.findViewById<SeekBar>(R.id.imageHueSeek)
        shadowOf(hue).onSeekBarChangeListener.onProgressChanged(hue.also { it.progress = 90 }, 90, true)
        waitFor { sticker.drawable.colorFilter is ColorMatrixColorFilter }
        assertEquals(90, sticker.hue)
        assertTrue(sticker.drawable.colorFilter is ColorMatrixColorFilter)

        // The outline makes the drawable bigger, so a larger intrinsic width shows that size 10
        // was applied.
        val before = sticker.drawable.intrinsicWidth
        val outline = tools.findViewById<SeekBar>(R.id.imageOutlineSeek)
        shadowOf(outline).onSeekBarChangeListener.onProgressChanged(outline.also { it.progress = 10 }, 10, true)
        waitFor { sticker.drawable.intrinsicWidth > before }
        assertEquals(10, sticker.outerSize)
        assertTrue(sticker.drawable.intrinsicWidth > before)

        activity.binding.stickerShadowSwitch.toggle(false)
        assertTrue(!sticker.shadowVisible && sticker.shadowBitmap == null)
    }

    /** "Crop" in the image sheet crops the sticker's own picture, locked to the sticker's ratio, keeping its look. */
    @Test
    fun cropKeepsTheStickerRatio() {
        val activity = open()
        val sticker = addImage(activity, png("wide.png", 300, 100))
        activity.binding.includelayRemove.mainRel.onStickerOperationListener.onStickerClicked(sticker)
        // Opacity 60 and hue 119 are set before cropping. 60 percent gives a drawable alpha of 255
        // * 60 / 100 = 153.
        for ((id, value) in listOf(R.id.imageOpacitySeek to 60, R.id.imageHueSeek to 119)) {
            val seek = activity.binding.stickerListLayout.findViewById<SeekBar>(id)
            shadowOf(seek).onSeekBarChangeListener.onProgressChanged(seek.also { it.progress = value }, value, true)
        }
        waitFor { sticker.drawable.colorFilter != null }
        // Runs one crop from the image sheet and waits until the path has changed and the drawable
        // again has the filter and alpha 153.
        fun crop(): Intent {
            val path = sticker.stickerPath
            activity.binding.stickerListLayout.findViewById<View>(R.id.imageEditButton).performClick()
            (ShadowDialog.getLatestDialog() as BottomSheetDialog).findViewById<View>(R.id.sheetImageCrop)!!.performClick()
            val crop = shadowOf(activity).nextStartedActivity
            val cropper = Robolectric.buildActivity(UCropActivity::class.java, crop).setup().get()
            shadowOf(activity).receiveResult(crop, shadowOf(cropper).resultCode, shadowOf(cropper).resultIntent)
            waitFor { sticker.stickerPath != path && sticker.drawable.colorFilter != null && sticker.drawable.alpha == 153 }
            return crop
        }
        val original = sticker.stickerPath
        val crop = crop()
        // The crop input is the sticker's current file, and the aspect is locked near 3:1 like the
        // 300x100 picture.
        assertEquals(Uri.fromFile(File(original)), crop.getParcelableExtra<Uri>(UCrop.EXTRA_INPUT_URI))
        assertEquals(3f, crop.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0f) / crop.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 1f), 0.05f)
        assertTrue(sticker.stickerPath.contains("MI_"))
        assertEquals(1, images(activity).size)
        assertEquals("the cropped picture keeps the opacity", 153, sticker.drawable.alpha)
        assertTrue("and the hue", sticker.drawable.colorFilter is ColorMatrixColorFilter)
        val first = sticker.stickerPath
        crop()
        // A second crop must write a new file and leave the first one on disk.
        assertNotEquals("a second crop in the same minute gets its own file", first, sticker.stickerPath)
        assertTrue(File(first).exists())
    }
}
