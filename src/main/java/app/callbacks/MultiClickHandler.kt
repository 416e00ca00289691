/*
 * One click listener serves four unrelated buttons: the integer type chooses how the four untyped
 * constructor arguments are cast and which branch runs. Type 0 checks and applies the width and
 * height typed in the save dialog. Type 1 fills those fields from a preset size. Type 2 retries a
 * banner ad, and any other type prints a saved design. Callers must pass arguments in the
 * positions each branch casts them, or the cast throws ClassCastException.
 */
package app.callbacks

import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.print.PrintAttributes
import android.print.PrintManager
import android.provider.MediaStore
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat
import com.google.android.gms.ads.AdView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.evlenor.postermaker.R
import com.evlenor.postermaker.activity.ui.CreateLogoActivity
import com.evlenor.postermaker.activity.ui.NewHomeActivity
import com.evlenor.postermaker.admanage.AdsBanner
import app.binding.TextOptionsBinding
import app.font.TemplateInfo
import app.background.MyDesignsFragment
import app.print.PosterPrintAdapter
import app.util2.UiUtils
import java.io.File
import kotlin.jvm.internal.Ref

class MultiClickHandler(
    private val binding: Any?,
    private val owner: Any?,
    private val payload: Any?,
    private val extra: Any?,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (type) {
            0 -> { // CreateLogoActivity save dialog confirm
                val saveDialogBinding = binding as TextOptionsBinding
                val logoActivity = owner as CreateLogoActivity
                val logoDialog = payload as AlertDialog
                val isPro = extra as Ref.BooleanRef
                // An empty width shows the size toast and leaves the dialog open. Every other
                // outcome of this branch closes the dialog first.
                if (saveDialogBinding.edWidth.text.toString().isEmpty()) {
                    UiUtils.showToast(
                        logoActivity,
                        logoActivity.getString(R.string.size_larger_more),
                        0
                    )
                } else {
                    try {
                        // The dialog is dismissed before the sizes are checked, so a rejected size
                        // still closes it.
                        logoDialog.dismiss()
                        if (saveDialogBinding.edWidth.text.length > 0 && saveDialogBinding.edHeight.text.isNotEmpty()) {
                            // Non-numeric text, or a value beyond Int range, throws
                            // NumberFormatException. The catch shows the size toast, so nothing is
                            // saved.
                            val saveWidth = saveDialogBinding.edWidth.text.toString().toInt()
                            val saveHeight = saveDialogBinding.edHeight.text.toString().toInt()
                            // saveRatio is written before the range checks, so it keeps the typed
                            // sizes even when they are rejected. For example, width 1080 and
                            // height 1920 give "1080:1920".
                            logoActivity.saveRatio = "$saveWidth:$saveHeight"
                            // Only the width is range checked, and the checks run in order. Width
                            // 400 gets the lower toast, 3500 gets the upper toast, and 1080 goes
                            // on. A too-small pro size shows the toast rather than the premium
                            // screen.
                            when {
                                saveWidth < 500 -> {
                                    UiUtils.showToast(
                                        logoActivity,
                                        logoActivity.getString(R.string.size_larger_more),
                                        0
                                    )
                                }
                                saveWidth > 3000 -> {
                                    UiUtils.showToast(
                                        logoActivity,
                                        logoActivity.getString(R.string.size_larger_2048),
                                        0
                                    )
                                }
                                // Pro sizes require a purchase
                                !logoActivity.settings.getBoolean("isPurchase") && isPro.element -> {
                                    // A pro size without a stored purchase opens the premium
                                    // screen instead of saving.
                                    logoDialog.dismiss()
                                    logoActivity.showPremiumScreen()
                                }
                                else -> {
                                    // The bold checkbox state is stored on the activity before
                                    // saveImage runs.
                                    logoActivity.saveOptionChecked = saveDialogBinding.boldCheck.isChecked
                                    logoActivity.saveImage()
                                }
                            }
                        } else {
                            // Reached when the width is filled but the height is empty.
                            UiUtils.showToast(
                                logoActivity,
                                logoActivity.getString(R.string.empty_text),
                                0
                            )
                        }
                    } catch (e: Exception) {
                        // Any exception in this block, including a parse failure, ends with the
                        // size toast.
                        UiUtils.showToast(
                            logoActivity,
                            logoActivity.getString(R.string.size_larger_more),
                            0
                        )
                    }
                }
            }
            1 -> { // CreateLogoActivity size preset selection
                val activity = owner as CreateLogoActivity
                @Suppress("UNCHECKED_CAST")
                val sizes = payload as List<String>
                val dialogBinding = binding as TextOptionsBinding
                val isPro = extra as Ref.BooleanRef
                // The preset list holds the width at index 0 and the height at index 1 as numeric
                // strings. A list shorter than two items, or non-numeric text, throws. For
                // ["1080", "1350"], saveRatio becomes "1080:1350".
                activity.saveRatio = "${(sizes[0].toInt() * 1.0).toInt()}:${(sizes[1].toInt() * 1.0).toInt()}"
                dialogBinding.alignLeftRadio.background = ResourcesCompat.getDrawable(activity.resources, R.drawable.border_rect_blue, null)
                dialogBinding.alignRightRadio.background = ResourcesCompat.getDrawable(activity.resources, R.drawable.bg_premium_subscription, null)
                dialogBinding.alignCenterRadio.background = ResourcesCompat.getDrawable(activity.resources, R.drawable.bg_premium_subscription, null)
                // Both watchers are removed while the preset text is set and added back
                // afterwards, so filling the fields does not trigger them.
                dialogBinding.edWidth.removeTextChangedListener(activity.widthTextWatcher)
                dialogBinding.edHeight.removeTextChangedListener(activity.heightTextWatcher)
                dialogBinding.edHeight.setText((sizes[1].toInt() * 1.0).toInt().toString())
                dialogBinding.edWidth.setText((sizes[0].toInt() * 1.0).toInt().toString())
                dialogBinding.edWidth.addTextChangedListener(activity.widthTextWatcher)
                dialogBinding.edHeight.addTextChangedListener(activity.heightTextWatcher)
                // The pro flag is cleared. If the same Ref is shared with the type 0 listener,
                // confirming this preset skips the purchase check.
                isPro.element = false
            }
            2 -> { // Banner click
                val linearLayout = binding as LinearLayout
                val adContainer = owner as LinearLayout
                val adView = payload as AdView
                val adsBanner = extra as AdsBanner
                // All four arguments and the clicked view are forwarded unchanged to
                // AdsBanner.onBannerRetryClick.
                AdsBanner.onBannerRetryClick(linearLayout, adContainer, adView, adsBanner, view)
            }
            else -> { // MyDesignsFragment print
                val bottomSheetDialog = binding as BottomSheetDialog
                val dialogContext = owner as Context
                val template = payload as TemplateInfo
                val designsFragment = extra as MyDesignsFragment
                // The sheet closes before any lookup, so it is gone even when nothing gets
                // printed.
                bottomSheetDialog.dismiss()
                val contentResolver = dialogContext.contentResolver
                val projection = arrayOf(MediaStore.Images.Media.DATA)
                // saveImage is parsed as a content URI and queried for its DATA column to get a
                // file path. Printing goes ahead only if that path exists on disk.
                val cursor: Cursor? =
                    contentResolver.query(Uri.parse(template.saveImage), projection, null, null, null)
                // A null cursor or an empty result shows the no-image dialog. A row whose file is
                // missing shows nothing.
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        if (File(cursor.getString(0)).exists()) {
                            val imageUri = Uri.parse(template.saveImage)
                            // Decoding and printing use the fragment's context, so a fragment
                            // without a context prints nothing.
                            designsFragment.context?.let { context ->
                                try {
                                    // The stream is closed by use after decoding. A null stream or
                                    // an undecodable image yields null, and printing is skipped.
                                    val bitmap: Bitmap? = context.contentResolver.openInputStream(imageUri)?.use {
                                        BitmapFactory.decodeStream(it)
                                    }
                                    if (bitmap != null) {
                                        // A square image counts as portrait: 1080 by 1080 picks
                                        // UNKNOWN_PORTRAIT, while 1920 by 1080 picks
                                        // UNKNOWN_LANDSCAPE.
                                        val isPortrait = bitmap.width <= bitmap.height
                                        (context.getSystemService(Context.PRINT_SERVICE) as PrintManager)
                                            .print(
                                                "Print Document",
                                                PosterPrintAdapter(
                                                    context as NewHomeActivity,
                                                    bitmap
                                                ),
                                                PrintAttributes.Builder()
                                                    .setMediaSize(
                                                        if (isPortrait) PrintAttributes.MediaSize.UNKNOWN_PORTRAIT else PrintAttributes.MediaSize.UNKNOWN_LANDSCAPE
                                                    ).setColorMode(PrintAttributes.COLOR_MODE_COLOR).build()
                                            )
                                    }
                                } catch (e: Exception) {
                                    // Decode and print failures are only logged.
                                    e.printStackTrace()
                                }
                            }
                        }
                    } else {
                        designsFragment.showNoImageDialog()
                    }
                    cursor.close()
                } else {
                    designsFragment.showNoImageDialog()
                }
            }
        }
    }

    /**
     * Builds a preset-size listener: the arguments are reordered into the binding, owner, payload
     * and extra positions, and type is fixed to 1.
     */
    constructor(activity: CreateLogoActivity, saveSizeAspect: List<String>, saveDialogBinding: TextOptionsBinding, isPro: Ref.BooleanRef) : this(saveDialogBinding, activity, saveSizeAspect, isPro, 1)

}
