/*
 * Listens to the sticker shadow switch and handles results for several launchers of
 * CreateLogoActivity. It also shows a toast when a Dexter permission request fails. The kind fixed
 * at construction picks the branch in onActivityResult, and the branch decides how value is cast:
 * Boolean for kind 4, ActivityResult for every other kind. Each branch works on the activity's
 * binding and on the current sticker of includelayRemove.mainRel. It then invalidates or replaces
 * that sticker so the canvas redraws. Kind 4 does not change a sticker; it builds a UCrop request
 * and starts cropLauncher.
 */
package app.callbacks

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.content.ContextCompat
import app.drawable.DrawableSticker
import com.karumi.dexter.listener.DexterError
import com.karumi.dexter.listener.PermissionRequestErrorListener
import com.suke.widget.SwitchButton
import com.evlenor.postermaker.R
import com.evlenor.postermaker.activity.ui.CreateLogoActivity
import com.yalantis.ucrop.UCrop
import app.poster.BitmapUtils
import java.io.File

/**
 * If an instance is registered with a launcher whose result type does not match its kind, the cast
 * at the start of the branch throws ClassCastException.
 */
class LogoResultListener(val activity: CreateLogoActivity, val kind: Int) : SwitchButton.OnCheckedChangeListener, ActivityResultCallback<Any?>, PermissionRequestErrorListener{

    override fun onCheckedChanged(view: SwitchButton?, isChecked: Boolean) {
        with(activity) {
            with(binding) {
                if (isChecked) {
                    // Turning the switch on shows the divider and the shadow settings layout even
                    // when the current sticker is not a DrawableSticker.
                    stickerTabPanel.divider.visibility = View.VISIBLE
                    stickerShadowOnLayout.visibility = View.VISIBLE

                    // Only a DrawableSticker gets a shadow; for any other sticker type, or none,
                    // only panel visibility changes.
                    if (includelayRemove.mainRel.currentSticker is DrawableSticker) {
                        (includelayRemove.mainRel.currentSticker as DrawableSticker).enableShadow()
                        includelayRemove.mainRel.invalidate()
                    }

                } else {
                    stickerTabPanel.divider.visibility = View.GONE
                    stickerShadowOnLayout.visibility = View.GONE

                    // On switch-off, the shadow sub-control layout id is also passed to
                    // closeSubControl, along with hiding the panels.
                    closeSubControl(R.id.lay_shadow_st_sub_control)

                    if (includelayRemove.mainRel.currentSticker is DrawableSticker) {
                        (includelayRemove.mainRel.currentSticker as DrawableSticker).apply {
                            // Clears shadowVisible and shadowBitmap on a DrawableSticker so it draws
                            // without the shadow state.
                            shadowVisible = false
                            shadowBitmap = null
                        }
                        includelayRemove.mainRel.invalidate()
                    }
                }
            }
        }
    }

    // kind selects which launcher of the activity this callback serves
    override fun onActivityResult(value: Any?) {
        when(kind){
            1->{
                // kind 1 replaces the current DrawableSticker's image with the file at the
                // "result" path. The sticker keeps its width and centre (setDrawable).
                val result = value as ActivityResult

                with(activity) {
                    with(binding) {

                        if (result.resultCode == Activity.RESULT_OK) {
                            val data = result.data

                            // A cancelled result, a null Intent or a missing "result" extra leaves
                            // the sticker unchanged.
                            data?.getStringExtra("result")?.let {

                                if (includelayRemove.mainRel.currentSticker is DrawableSticker) {

                                    val sticker = includelayRemove.mainRel.currentSticker as DrawableSticker
                                    sticker.stickerPath = it
                                    // Decodes the file at full size with default Options; its
                                    // width and height are then handed to setDrawable.
                                    val bitmap = BitmapFactory.decodeFile(it, BitmapFactory.Options())
                                    sticker.setDrawable(BitmapDrawable(resources, bitmap), bitmap.width, bitmap.height)
                                    includelayRemove.mainRel.replace(sticker)
                                }
                            }
                        }
                    }
                }
            }

            // Kind 2 applies a font picked from the "font" extra, then selects it in fontAdapter,
            // appending it to fontNames when it is new.
            2 -> {
                val result = value as ActivityResult

                with(activity) {
                    with(binding) {

                        if (result.resultCode == Activity.RESULT_OK) {

                            result.data?.let { intent ->

                                if (intent.hasExtra("font")) {
                                    val fontValue = intent.getStringExtra("font")

                                    fontValue?.let {fontName ->

                                        applyFont(fontName)

                                        fontAdapter!!.apply {
                                            // Example: with fontNames [A, B], the name "B" gives
                                            // selectedIndex 1, while "C" is appended and gives 2.
                                            // A name already present is never added twice.
                                            selectedIndex = if (fontNames!!.contains(fontName)) fontNames!!.indexOf(fontName) else {
                                                fontNames!!.add(fontName)
                                                fontNames!!.lastIndex
                                            }
                                        }
                                    }

                                    // Runs whenever the "font" extra exists, even if its value is
                                    // null, so the adapter refreshes and leftImageButton shows in
                                    // both cases.
                                    fontAdapter!!.notifyDataSetChanged()
                                    // Scrolls to the last item, which is the newly appended font
                                    // when the name was new.
                                    fontGridView.scrollToPosition(fontAdapter!!.itemCount - 1)
                                    leftImageButton.visibility = View.VISIBLE
                                }
                            }
                        }
                    }
                }
            }

            // Kind 3 hands the returned Intent to processIntent, but only on RESULT_OK with
            // non-null data.
            3 -> {
                val result = value as ActivityResult

                with(activity) {
                    if (result.resultCode == Activity.RESULT_OK) {
                        (result.data)?.let { processIntent(it) }
                    }
                }
            }

            // Kind 4 receives a permission grant as a Boolean; pendingUri must already hold the
            // image to crop, or nothing happens.
            4 -> {
                val hasPermission = value as Boolean

                with(activity){

                    with(binding){

                        if (hasPermission && pendingUri != null) {

                            try {
                                // The millisecond timestamp gives each crop its own output file in
                                // filesDir.
                                val destinationFileName =
                                    "SampleCropImage" + System.currentTimeMillis() + ".png"

                                val uCropOptions = UCrop.Options()

                                uCropOptions.setCompressionFormat(Bitmap.CompressFormat.PNG)
                                uCropOptions.setToolbarColor(ContextCompat.getColor(activity, R.color.colorPrimary))
                                // Free-style cropping is the default and stays on unless the
                                // branch below locks the aspect ratio.
                                uCropOptions.setFreeStyleCropEnabled(true)

                                // When a DrawableSticker is being edited, the crop is locked to
                                // the sticker's width and height instead of free-style.
                                if (isTextEditing || isStickerEditing) {

                                    if (includelayRemove.mainRel.currentSticker != null) {

                                        if (includelayRemove.mainRel.currentSticker is DrawableSticker) {

                                            uCropOptions.setFreeStyleCropEnabled(false)
                                            // Example: a sticker 400 wide and 200 high gives a 2:1
                                            // crop frame.
                                            uCropOptions.withAspectRatio(
                                                (includelayRemove.mainRel.currentSticker as DrawableSticker).width.toFloat(),
                                                (includelayRemove.mainRel.currentSticker as DrawableSticker).height.toFloat()
                                            )
                                        }
                                    }
                                }

                                // pendingUri is read again through let, so the launch uses a
                                // non-null snapshot of the property.
                                pendingUri?.let {sourceUri ->

                                    val uCrop: UCrop =
                                        UCrop.of(sourceUri, Uri.fromFile(File(activity.filesDir, destinationFileName)))
                                            .withOptions(uCropOptions)

                                    val intent = uCrop.getIntent(activity)

                                    // The cropped image returns through cropLauncher's own
                                    // callback, not through this branch.
                                    cropLauncher.launch(intent)
                                }
                            } catch (e: java.lang.Exception) {
                                // Any exception while building or launching the crop is only
                                // printed, and no crop starts.
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }

            else -> {
                // Any other kind swaps the current DrawableSticker's image for the one at the
                // "path" extra.
                val result = value as ActivityResult

                with(activity) {
                    with(binding) {

                        if (result.resultCode == Activity.RESULT_OK) {
                            result.data?.let { intent ->

                                val uri = Uri.parse(intent.getStringExtra("path"))

                                if (includelayRemove.mainRel.currentSticker != null) {

                                    if (includelayRemove.mainRel.currentSticker is DrawableSticker) {
                                        val sticker = includelayRemove.mainRel.currentSticker as DrawableSticker

                                        // Loads the image bounded by the larger view side.
                                        // Example: canvasWidth 1080 and canvasHeight 720 give 1080.
                                        val bitmap = BitmapUtils.BitmapOps.loadUriBitmap(uri, activity,
                                                                               (if (canvasWidth > canvasHeight) {
                                                                                   canvasWidth
                                                                               } else canvasHeight).toInt())

                                        val drawable = BitmapDrawable(resources, bitmap)

                                        sticker.apply {
                                            // When the parsed Uri has no path, the sticker keeps
                                            // its old stickerPath.
                                            stickerPath = uri.path ?: stickerPath
                                            // Assigns drawable directly instead of calling
                                            // setDrawable, then only invalidates, unlike kind 1,
                                            // which calls replace.
                                            this.drawable = drawable
                                        }

                                        includelayRemove.mainRel.invalidate()
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Every Dexter error gives the same short toast; the error value itself is not shown or
     * logged.
     */
    override fun onError(error: DexterError) {
        Toast.makeText(activity.applicationContext, "Error occurred! ", Toast.LENGTH_SHORT).show()
    }
}
