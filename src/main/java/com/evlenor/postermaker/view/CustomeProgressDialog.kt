/*
 * Shows a full-screen DialogFragment with an indeterminate progress bar tinted in colorAccent and
 * an optional title. onViewCreated reads its arguments with requireArguments, so a bundle must be
 * set before the dialog is shown. The "title" key may be absent, and then the layout's own text
 * stays.
 */
package com.evlenor.postermaker.view

import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment
import com.evlenor.postermaker.R
import app.binding.ProgressDialogBinding

class CustomeProgressDialog : DialogFragment() {

    private lateinit var mBinding: ProgressDialogBinding

    companion object {
        /**
         * Returns a new instance with no arguments; the caller still has to attach a bundle before
         * showing it.
         */
        fun getInstance(): CustomeProgressDialog = CustomeProgressDialog()
    }

    @Suppress("SameParameterValue")
    private fun setColorFilter(drawable: Drawable, color: Int) {
        // BlendModeColorFilter exists only from API 29, so older versions use the PorterDuff
        // overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            drawable.colorFilter = BlendModeColorFilter(color, BlendMode.SRC_ATOP)
        } else {
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 1: dialog style without title
        setStyle(1, R.style.FullScreenDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // mBinding is assigned here and read in onViewCreated, which runs after this method
        // returns.
        mBinding = ProgressDialogBinding.inflate(inflater, container)

        return mBinding.root
    }

    override fun onStart() {
        super.onStart()

        // The window exists only once the dialog has been created, so its layout, background and
        // flags are applied here on every start.
        if (dialog != null) {
            dialog!!.window?.setLayout(-1, -1)
            dialog!!.window?.setBackgroundDrawable(ColorDrawable(0))
            dialog!!.window!!.setFlags(32, 32)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val title = requireArguments().getString("title")
        if (title != null) {
            mBinding.title.text = title
        }
        val drawable: Drawable = mBinding.progressBar.indeterminateDrawable
        setColorFilter(drawable, ResourcesCompat.getColor(
                resources, R.color.colorAccent, null))
    }
}
