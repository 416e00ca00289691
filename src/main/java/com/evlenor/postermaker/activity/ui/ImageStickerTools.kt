package com.evlenor.postermaker.activity.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.activity.result.ActivityResult
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ColorListAdapter
import app.callbacks.BottomSheetClickListener
import app.callbacks.CreateLogoDialogListener
import app.callbacks.LogoBitmapTarget
import app.callbacks.LogoResultListener
import app.callbacks.updateStickerData
import app.drawable.DrawableSticker
import app.font.ColorData
import colorpicker.ColorSelectionCallback
import com.bumptech.glide.Glide
import com.evlenor.postermaker.AppMainApplication
import com.evlenor.postermaker.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.xiaopo.flying.sticker.Sticker
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The swatches of the editor's colour rows (image tools and text panels), after their buttons. */
private val SWATCHES = intArrayOf(
    Color.BLACK, Color.WHITE, Color.RED, Color.parseColor("#FF9800"), Color.YELLOW,
    Color.GREEN, Color.CYAN, Color.BLUE, Color.parseColor("#9C27B0"), Color.MAGENTA
)

/** The sticker and image buttons, and the image-sticker tools (colour, opacity, hue, outline and its colour, shadow). */
internal fun CreateLogoActivity.initImageTools() {
    binding.btnAddSticker.setOnClickListener { stickerLauncher.launch(Intent(this, StickerListActivity::class.java)) }
    binding.btnAddImage.setOnClickListener { showAddImageDialog() }
    binding.stickerShadowSwitch.setOnCheckedChangeListener(LogoResultListener(this, 0))
    val tools = LayoutInflater.from(this).inflate(R.layout.image_sticker_tools, binding.stickerListLayout as ViewGroup, true)
    colourRow(tools.findViewById(R.id.imageColorList), DrawableStickerActionListener(this),
        listOf(ColorData(1, R.drawable.sticker_ic_close, 1), ColorData(1, R.drawable.ic_extract, 2)))
    colourRow(tools.findViewById(R.id.imageOutlineColorList), ColorDialogFourthStickerListener(this), emptyList())
    onImageSeek(tools, R.id.imageOpacitySeek) { it.applyAlpha(progressOf(tools, R.id.imageOpacitySeek)) }
    onImageSeek(tools, R.id.imageHueSeek) {
        it.hue = progressOf(tools, R.id.imageHueSeek)
        refreshImageSticker(it)
    }
    onImageSeek(tools, R.id.imageOutlineSeek) {
        it.outerSize = progressOf(tools, R.id.imageOutlineSeek)
        refreshImageSticker(it)
    }
    tools.findViewById<View>(R.id.imageEditButton).setOnClickListener { showImageSheet() }
}

/** A row of colour buttons and swatches (the editor's one palette) answered by one of the editor's colour-row listeners. */
internal fun CreateLogoActivity.colourRow(list: RecyclerView, callback: ColorSelectionCallback, buttons: List<ColorData>): ColorListAdapter {
    val colours = ColorListAdapter()
    colours.mSingleCallback = callback
    colours.submitList(buttons + SWATCHES.map { ColorData(2, it, 0) })
    list.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
    list.adapter = colours
    return colours
}

private fun progressOf(tools: View, id: Int): Int = tools.findViewById<SeekBar>(id).progress

/** A user's move of the seek bar changes the current image sticker. */
private fun CreateLogoActivity.onImageSeek(tools: View, id: Int, apply: (DrawableSticker) -> Unit) {
    tools.findViewById<SeekBar>(id).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            val sticker = binding.includelayRemove.mainRel.currentSticker as? DrawableSticker ?: return
            if (!fromUser) return
            apply(sticker)
            binding.includelayRemove.mainRel.invalidate()
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {}
        override fun onStopTrackingTouch(seekBar: SeekBar?) {}
    })
}

/** An image sticker's tools show its values; other stickers fold them away. */
fun CreateLogoActivity.showImageTools(sticker: Sticker?) {
    val image = sticker as? DrawableSticker
    binding.stickerListLayout.findViewById<View>(R.id.imageTools).visibility = if (image != null) View.VISIBLE else View.GONE
    image ?: return
    dismissPanel() // the text panels share the tools' place
    binding.stickerListLayout.visibility = View.VISIBLE
    binding.stickerListLayout.findViewById<SeekBar>(R.id.imageOpacitySeek).progress = image.alpha
    binding.stickerListLayout.findViewById<SeekBar>(R.id.imageHueSeek).progress = image.hue
    binding.stickerListLayout.findViewById<SeekBar>(R.id.imageOutlineSeek).progress = image.outerSize
    binding.stickerShadowSwitch.isChecked = image.shadowVisible
}

/** Redraws an image sticker's picture with its outline and its hue or colour, at its opacity. */
fun CreateLogoActivity.refreshImageSticker(sticker: DrawableSticker) {
    lifecycleScope.launch {
        updateStickerData(this@refreshImageSticker, sticker)
        sticker.applyAlpha(sticker.alpha)
    }
}

/** Gallery or camera, each behind its permissions. */
private fun CreateLogoActivity.showAddImageDialog() {
    val view = LayoutInflater.from(this).inflate(R.layout.dialog_add_image, null)
    val dialog = AlertDialog.Builder(this).setTitle(R.string.stickers_add_image).setView(view).create()
    view.findViewById<View>(R.id.addImageGallery).setOnClickListener(CreateLogoDialogListener(dialog, this, 0))
    view.findViewById<View>(R.id.addImageCamera).setOnClickListener(CreateLogoDialogListener(this, dialog))
    dialog.show()
}

/** The current image sticker's sheet: crop it, or erase its background. */
private fun CreateLogoActivity.showImageSheet() {
    val sheet = BottomSheetDialog(this)
    val view = LayoutInflater.from(this).inflate(R.layout.sheet_image_sticker, null)
    view.findViewById<View>(R.id.sheetImageCrop).setOnClickListener(BottomSheetClickListener(sheet, this, 0))
    view.findViewById<View>(R.id.sheetImageErase).setOnClickListener(BottomSheetClickListener(sheet, this, 1))
    sheet.setContentView(view)
    sheet.show()
}

/** A sticker picked in the store (its file name on the server) is downloaded and added. */
fun CreateLogoActivity.addStoreSticker(name: String) {
    Glide.with(this).asBitmap()
        .load(AppMainApplication.imageUrl + AppMainApplication.tempSticker + name)
        .into(LogoBitmapTarget(this, name))
}

/** "Mask Image": a picked picture, cropped to the sticker's ratio, fills the sticker's shape. */
fun CreateLogoActivity.maskImage(sticker: Sticker) {
    if (sticker !is DrawableSticker) return
    binding.includelayRemove.mainRel.setCurrentSticker(sticker)
    isStickerEditing = true
    openImagePicker()
}

/** The picture picked for a mask goes to the crop, locked to the sticker's ratio. */
fun CreateLogoActivity.cropForMask(uri: Uri) {
    pendingUri = uri
    LogoResultListener(this, 4).onActivityResult(true)
}

/** "Change Image" in an image sticker's popup: the sticker store picks the new picture. */
fun CreateLogoActivity.changeImage(sticker: Sticker) {
    if (sticker !is DrawableSticker) return
    binding.includelayRemove.mainRel.setCurrentSticker(sticker)
    changeImageLauncher.launch(Intent(this, StickerListActivity::class.java))
}

/** The picked sticker is downloaded into the app's files; its path replaces the picture (LogoResultListener kind 1). */
fun CreateLogoActivity.onChangeImageResult(result: ActivityResult) {
    val name = result.data?.getStringExtra("result")
    if (result.resultCode != Activity.RESULT_OK || name.isNullOrEmpty()) return
    lifecycleScope.launch(Dispatchers.IO) {
        val picture = runCatching {
            Glide.with(this@onChangeImageResult).asBitmap()
                .load(AppMainApplication.imageUrl + AppMainApplication.tempSticker + name).submit().get()
        }.getOrNull() ?: return@launch // not downloaded: the picture stays
        val file = File(File(filesDir, "stickers").apply { mkdirs() }, name.substringBeforeLast('.') + ".png")
        file.outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        withContext(Dispatchers.Main) {
            LogoResultListener(this@onChangeImageResult, 1)
                .onActivityResult(ActivityResult(Activity.RESULT_OK, Intent().putExtra("result", file.path)))
        }
    }
}
