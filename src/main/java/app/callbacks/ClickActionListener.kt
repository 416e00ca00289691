/*
 * One click listener serves two unrelated actions, picked by actionType, and takes four untyped
 * arguments whose roles depend on that type; onClick casts them, so a wrong argument order only
 * fails, with ClassCastException, when the view is clicked. With actionType 0 it applies a preset
 * size to CreateLogoActivity's save dialog: both sides are scaled by 1.5, stored as saveRatio,
 * written into the width and height inputs, and three panels are restyled. Any other actionType
 * dismisses a bottom sheet, looks up the on-disk path of a design's saved image through the
 * content resolver and opens a share chooser, or asks MyDesignsFragment to show its no-image
 * dialog.
 */
package app.callbacks

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import androidx.core.content.res.ResourcesCompat
import app.background.MyDesignsFragment
import app.binding.TextOptionsBinding
import app.font.TemplateInfo
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.evlenor.postermaker.R
import com.evlenor.postermaker.activity.ui.CreateLogoActivity
import java.io.File
import kotlin.jvm.internal.Ref

class ClickActionListener(private val first: Any, private val second: Any, private val third: Any, private val fourth: Any, private val actionType: Int): View.OnClickListener {
    override fun onClick(v: View?) {
        when(actionType) {
            0 -> {
                var activity = (first as CreateLogoActivity)

                var sizes = (second as List<String>)
                val saveDialogBinding = (third as TextOptionsBinding)
                val isPro = (fourth as Ref.BooleanRef)
                // Example: sizes ["400", "300"] gives 600 and 450, so saveRatio becomes "600:450";
                // sizes needs at least two numeric entries or this throws.
                activity.saveRatio = "${(sizes[0].toInt() * 1.5).toInt()}:${(sizes[1].toInt() * 1.5).toInt()}"
                saveDialogBinding.colorPanel.background = ResourcesCompat.getDrawable(activity.resources, R.drawable.border_rect_blue, null)
                saveDialogBinding.shadowFrame.background = ResourcesCompat.getDrawable(activity.resources, R.drawable.bg_premium_subscription, null)
                saveDialogBinding.strokePanel.background = ResourcesCompat.getDrawable(activity.resources, R.drawable.bg_premium_subscription, null)
                // The watchers are detached before setText so the programmatic values do not
                // trigger them, and reattached afterwards so user edits are tracked again.
                saveDialogBinding.widthInput.removeTextChangedListener(activity.widthTextWatcher)
                saveDialogBinding.heightInput.removeTextChangedListener(activity.heightTextWatcher)
                // heightInput receives the height (sizes[1]) and widthInput receives the width
                // (sizes[0]).
                saveDialogBinding.heightInput.setText((sizes[1].toInt() * 1.5).toInt().toString())
                saveDialogBinding.widthInput.setText((sizes[0].toInt() * 1.5).toInt().toString())
                saveDialogBinding.widthInput.addTextChangedListener(activity.widthTextWatcher)
                saveDialogBinding.heightInput.addTextChangedListener(activity.heightTextWatcher)
                // isPro is a Ref.BooleanRef shared with whoever built this listener, so the true
                // written here is visible through that same reference.
                isPro.element = true
            }
            else -> {
                var dialog = (first as BottomSheetDialog)
                var context = (second as Context)
                var imageModel = (third as TemplateInfo)
                var fragment = (fourth as MyDesignsFragment)
                // The sheet is closed first, whatever the lookup below finds.
                dialog.dismiss()
                val resolver = (context as Context).contentResolver
                // Only the DATA column is requested, so index 0 read below is that path.
                var cursor = resolver.query(
                    Uri.parse(imageModel.saveImage),
                    arrayListOf(MediaStore.Images.Media.DATA).toTypedArray(),
                    null,
                    null,
                    null
                )
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        val path = cursor.getString(0)
                        // The path only checks that the file is still on disk; the share itself
                        // carries the content URI.
                        if (File(path).exists()) {
                            val shareIntent = Intent()
                            shareIntent.action = "android.intent.action.SEND"
                            shareIntent.putExtra(
                                "android.intent.extra.STREAM",
                                Uri.parse(imageModel.saveImage)
                            )
                            shareIntent.type = "image/jpeg"
                            val res = context.resources
                            context.startActivity(
                                Intent.createChooser(
                                    shareIntent,
                                    res.getText(R.string.send_to)
                                )
                            )
                        }
                    } else {
                        fragment.showNoImageDialog()
                    }
                    // The cursor is closed whether or not it had a row.
                    cursor.close()
                } else {
                    // A null cursor and an empty cursor both end in the no-image dialog.
                    fragment.showNoImageDialog()
                }
            }
        }
    }
}
