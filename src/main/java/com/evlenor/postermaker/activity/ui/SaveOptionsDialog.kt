/*
 * Builds the editor's export dialog and the watermark badge. Width and height presets come from
 * ratio. Every size listener shares the same options binding, the sizes list and an isPro flag,
 * and the current saveFormat and isTransparent set the format checkboxes. A performed click on
 * alignLeftRadio selects the first preset before the user touches anything. The positive button's
 * listener is swapped in after show(), so Save no longer dismisses by itself, and
 * MultiClickHandler decides when to close.
 */
package com.evlenor.postermaker.activity.ui

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.adapter.ActionClickListener3
import app.adapter.ActionClickListener4
import app.binding.ItemHolder
import app.binding.TextOptionsBinding
import app.callbacks.ClickActionListener
import app.callbacks.ExportOptionClickListener
import app.callbacks.MultiClickHandler
import app.callbacks.SaveFormatClickListener
import app.callbacks.TemplateOrSaveClickListener
import com.evlenor.postermaker.R
import kotlin.jvm.internal.Ref

/** The export's base width; the presets are 0.8x, 1x and (premium) 1.5x of it at the canvas ratio. */
private const val EXPORT_BASE_WIDTH = 1800

/**
 * The editor's export dialog: a size preset or a custom width and height, and PNG, JPEG or
 * (premium) transparent PNG. Save checks the size (MultiClickHandler) and calls saveImage().
 */
fun CreateLogoActivity.showSaveDialog() {
    val options = TextOptionsBinding.inflate(layoutInflater)
    val dialog = AlertDialog.Builder(this).setView(options.root)
        .setPositiveButton(R.string.save, null)
        .setNegativeButton(R.string.editor_cancel, null)
        .show()
    val parts = ratio.split(":").mapNotNull { it.trim().toFloatOrNull() }
    // Worked: "3:4" gives parts [3, 4] and a height of 1800 * 4 / 3 = 2400. "16:9" gives 1012.5,
    // which toInt truncates to 1012. A malformed ratio or a zero first part falls back to 1800.
    val height = if (parts.size == 2 && parts[0] > 0f) EXPORT_BASE_WIDTH * parts[1] / parts[0] else EXPORT_BASE_WIDTH.toFloat()
    val sizes = listOf(EXPORT_BASE_WIDTH.toString(), height.toInt().toString())
    // A mutable flag shared by every size listener and the Save handler; it starts false.
    val isPro = Ref.BooleanRef()
    // Kept on the activity so that code outside this dialog can reach the width and height fields.
    sizeFields = options.edWidth to options.edHeight
    options.alignLeftRadio.setOnClickListener(MultiClickHandler(this, sizes, options, isPro))
    options.shadowFrame.setOnClickListener(TemplateOrSaveClickListener(this, options, sizes, isPro, 0))
    options.colorPanel.setOnClickListener(ClickActionListener(this, sizes, options, isPro, 0))
    options.pngCheck.setOnClickListener(SaveFormatClickListener(options, this, 0))
    options.jpegCheck.setOnClickListener(SaveFormatClickListener(options, this, 1))
    val purchased = settings.getBoolean("isPurchase")
    options.transparentCheck.setOnClickListener(
        if (purchased) ExportOptionClickListener(options, this)
        else View.OnClickListener {
            options.transparentCheck.isChecked = false
            ExportOptionClickListener(this, options).onClick(it)
        }
    )
    options.premiumLayout.setOnClickListener {
        dialog.dismiss()
        showPremiumScreen()
    }
    // Worked: "png" with isTransparent true checks only transparent; any format other than "png"
    // checks only JPEG.
    options.pngCheck.isChecked = saveFormat == "png" && !isTransparent
    options.jpegCheck.isChecked = saveFormat != "png"
    options.transparentCheck.isChecked = saveFormat == "png" && isTransparent
    // Runs after the listeners are attached, so MultiClickHandler handles this first selection
    // too.
    options.alignLeftRadio.performClick()
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(MultiClickHandler(options, this, dialog, isPro, 0))
    // The cancel button is also replaced after show(), so ActionClickListener4 decides whether the
    // dialog closes.
    dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(ActionClickListener4(options, this, dialog, 2))
}

/**
 * The canvas's watermark badge, shown until the app is bought: it offers a rewarded video (the
 * next export without the watermark, ActionClickListener3) or the premium screen.
 */
fun CreateLogoActivity.initWatermark() {
    // Returns quietly when the badge is not in the canvas layout.
    val badge = binding.includelayRemove.rootView.findViewById<View>(R.id.llWatermarkSS) ?: return
    // Read once at setup, so a purchase made later does not hide the badge until this runs again.
    badge.visibility = if (settings.getBoolean("isPurchase")) View.GONE else View.VISIBLE
    badge.findViewById<View>(R.id.btnWaterMark).setOnClickListener {
        val root = layoutInflater.inflate(R.layout.dialog_remove_watermark, null) as LinearLayout
        val holder = ItemHolder(
            root, root.findViewById<ImageView>(R.id.watermarkImage), root.findViewById<RelativeLayout>(R.id.watermarkGoPro),
            root.findViewById<RelativeLayout>(R.id.watermarkWatchVideo), root.findViewById<TextView>(R.id.watermarkTitle)
        )
        val dialog = AlertDialog.Builder(this).setView(root).show()
        holder.overlay.setOnClickListener(ActionClickListener3(holder, dialog, this, 1))
        // The dialog is dismissed before the premium screen opens, so it does not stay behind it.
        holder.container.setOnClickListener {
            dialog.dismiss()
            showPremiumScreen()
        }
    }
}
