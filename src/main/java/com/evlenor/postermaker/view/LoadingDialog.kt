/*
 * Shows a full-screen dialog with a transparent background, inflated from LoadingDialogBinding and
 * created through getInstance. Whether the user can cancel it is read once in onCreate from an
 * optional "is_cancelable" argument. The binding exists only between onCreateView and
 * onDestroyView. Window size and flags are set in onStart, once the dialog exists.
 */
package com.evlenor.postermaker.view

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.viewmodel.CreationExtras
import binding.LoadingDialogBinding

class LoadingDialog : DialogFragment() {
    private var _binding: LoadingDialogBinding? = null

    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null then.
     */
    private val mBinding get() = _binding!!

    companion object {
        fun getInstance() = LoadingDialog()
    }

    /**
     * Empty extras mean ViewModels made by this fragment's default factory get no extras, such as
     * its arguments bundle.
     */
    override val defaultViewModelCreationExtras: CreationExtras
        get() = CreationExtras.Empty

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments the dialog cannot be cancelled, so an instance from getInstance stays
        // non-cancelable unless the caller sets arguments before it is shown.
        isCancelable = arguments != null && requireArguments().getBoolean("is_cancelable")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = LoadingDialogBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val ft: FragmentTransaction = childFragmentManager.beginTransaction()
        // Pops one child back-stack entry, if any and state is not yet saved, when the dialog goes away.
        if (childFragmentManager.backStackEntryCount > 0 && !childFragmentManager.isStateSaved)
            childFragmentManager.popBackStackImmediate()
        ft.commitAllowingStateLoss()
    }

    override fun onStart() {
        super.onStart()
        if (dialog != null) {
            dialog!!.window?.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT
            )
            dialog!!.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Touches outside the window's bounds go to the windows behind it instead of being
            // consumed.
            dialog!!.window!!.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
            )
        }
    }
}
