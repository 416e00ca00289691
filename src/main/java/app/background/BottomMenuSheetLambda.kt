/*
 * Builds and shows an action sheet for one saved template on the designs screen. It inflates the
 * sheet layout and checks that every required view exists in a fixed order. Only after all checks
 * pass does it create a BottomSheetDialog and attach one click handler per button. Depending on
 * the handler, each one receives the dialog plus the context, the template or the fragment. If a
 * view is absent, a NullPointerException names the first missing one, so a partly wired sheet is
 * never shown. If the fragment's context fails the validity check, nothing is shown and nothing is
 * thrown.
 */
package app.background

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.adapter.ActionClickListener3
import app.adapter.ActionClickListener4
import app.callbacks.BottomSheetDismissListener
import app.callbacks.ClickActionListener
import app.callbacks.MultiClickHandler
import app.callbacks.TemplateOrSaveClickListener
import app.callbacks.TextDialogListener
import app.font.TemplateInfo
import app.photopicker.ActivityClickHandler
import app.photopicker.NavigationClickHandler
import app.util2.AppUtils
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Used as a (TemplateInfo) -> Unit callback; each call inflates a fresh view and builds a new
 * dialog, so repeated calls produce separate sheets.
 */
class BottomMenuSheetLambda(private val owner: MyDesignsFragment) :
    Function1<TemplateInfo, Unit> {
    override fun invoke(mTemplate: TemplateInfo) {
        // Inflated with a null parent and attachToRoot false, so the returned root is the layout's
        // own top view, unattached, ready to become the dialog's content.
        val root = owner.layoutInflater.inflate(
            com.evlenor.postermaker.R.layout.bottom_sheet_design,
            null,
            false
        )
        // Assigned exactly once on each failure branch; the success path returns before the throw,
        // so the value is read only when a view is missing.
        val missingId: Int
        val btnClose =
            root.findViewById<ImageView>(com.evlenor.postermaker.R.id.btnClose)
        // The lookups nest in order: btnClose, btnDelete, btnDuplicate, btnPreview, btnPrint,
        // btnReEdit, btnRename, btnSelected, btnShare, then the title. The first absent view
        // decides the error. For example, if both btnPrint and btnShare are missing, the message
        // names btnPrint.
        if (btnClose != null) {
            val btnDelete = root.findViewById<LinearLayout>(com.evlenor.postermaker.R.id.btnDelete)
            if (btnDelete != null) {
                val btnDuplicate =
                    root.findViewById<LinearLayout>(com.evlenor.postermaker.R.id.btnDuplicate)
                if (btnDuplicate != null) {
                    val btnPreview =
                        root.findViewById<LinearLayout>(com.evlenor.postermaker.R.id.btnPreview)
                    if (btnPreview != null) {
                        val btnPrint =
                            root.findViewById<LinearLayout>(com.evlenor.postermaker.R.id.btnPrint)
                        if (btnPrint != null) {
                            val btnReEdit =
                                root.findViewById<LinearLayout>(com.evlenor.postermaker.R.id.btnReEdit)
                            if (btnReEdit != null) {
                                val btnRename =
                                    root.findViewById<LinearLayout>(com.evlenor.postermaker.R.id.btnRename)
                                if (btnRename != null) {
                                    val btnSelected =
                                        root.findViewById<LinearLayout>(com.evlenor.postermaker.R.id.btnSelected)
                                    if (btnSelected != null) {
                                        val btnShare =
                                            root.findViewById<LinearLayout>(com.evlenor.postermaker.R.id.btnShare)
                                        if (btnShare != null) {
                                            // The title view is only checked for presence; its
                                            // value is not used afterwards.
                                            if (root.findViewById<TextView>(com.evlenor.postermaker.R.id.txt_bottom_sheet_title) != null) {
                                                // Assumes the layout's root is a LinearLayout; any
                                                // other root type fails with ClassCastException
                                                // before a dialog is created.
                                                val layout = root as LinearLayout
                                                // An invalid context skips the whole block and falls
                                                // through to the return, so no sheet appears and no
                                                // exception is raised.
                                                if (AppUtils.isContextValid(owner.getContext())) {
                                                    // Reads the context again and runs only if it is
                                                    // non-null; `it` is the context handed to the dialog
                                                    // and to the handlers that need one.
                                                    owner.getContext()?.let {
                                                        val dialog = BottomSheetDialog(it)
                                                        dialog.setContentView(layout)
                                                        dialog.show()
                                                        // Applied after show(); from then on, touches
                                                        // outside the sheet do not cancel it.
                                                        dialog.setCanceledOnTouchOutside(false)
                                                        // Every handler below is built with this same dialog
                                                        // instance; the trailing integer arguments are
                                                        // passed through exactly as written.
                                                        btnClose.setOnClickListener(
                                                            NavigationClickHandler(
                                                                dialog,
                                                                3
                                                            )
                                                        )
                                                        // The Print and Share handlers both take the dialog,
                                                        // the context, the template and the fragment, in
                                                        // that order.
                                                        btnPrint.setOnClickListener(
                                                            MultiClickHandler(
                                                                dialog,
                                                                it,
                                                                mTemplate,
                                                                owner,
                                                                3
                                                            )
                                                        )
                                                        btnShare.setOnClickListener(
                                                            ClickActionListener(
                                                                dialog,
                                                                it,
                                                                mTemplate,
                                                                owner,
                                                                1
                                                            )
                                                        )
                                                        // The Delete and Duplicate handlers receive the
                                                        // fragment and the template but not the context.
                                                        btnDelete.setOnClickListener(
                                                            ActionClickListener3(
                                                                dialog,
                                                                owner,
                                                                mTemplate,
                                                                3
                                                            )
                                                        )
                                                        btnDuplicate.setOnClickListener(
                                                            TextDialogListener(
                                                                dialog,
                                                                owner,
                                                                mTemplate,
                                                                1
                                                            )
                                                        )
                                                        // The Preview handler gets the context and the
                                                        // template but not the fragment.
                                                        btnPreview.setOnClickListener(
                                                            ActionClickListener4(
                                                                dialog,
                                                                it,
                                                                mTemplate,
                                                                3
                                                            )
                                                        )
                                                        // The ReEdit handler takes the same four values as
                                                        // Print and Share, but in a different order:
                                                        // fragment, template, then context.
                                                        btnReEdit.setOnClickListener(
                                                            TemplateOrSaveClickListener(
                                                                dialog,
                                                                owner,
                                                                mTemplate,
                                                                it,
                                                                1
                                                            )
                                                        )
                                                        // The Rename and Selected handlers receive only the
                                                        // dialog, not the template or the fragment.
                                                        btnRename.setOnClickListener(
                                                            ActivityClickHandler(
                                                                dialog,
                                                                4
                                                            )
                                                        )
                                                        btnSelected.setOnClickListener(
                                                            BottomSheetDismissListener(
                                                                dialog,
                                                                1
                                                            )
                                                        )
                                                    }
                                                }
                                                // Leaves before the throw once all views are found,
                                                // whether or not a dialog was actually shown.
                                                return
                                            } else {
                                                // Each else branch records the ID of the lookup that
                                                // failed at that level.
                                                missingId =
                                                    com.evlenor.postermaker.R.id.txt_bottom_sheet_title
                                            }
                                        } else {
                                            missingId = com.evlenor.postermaker.R.id.btnShare
                                        }
                                    } else {
                                        missingId = com.evlenor.postermaker.R.id.btnSelected
                                    }
                                } else {
                                    missingId =
                                        com.evlenor.postermaker.R.id.btnRename
                                }
                            } else {
                                missingId =
                                    com.evlenor.postermaker.R.id.btnReEdit
                            }
                        } else {
                            missingId =
                                com.evlenor.postermaker.R.id.btnPrint
                        }
                    } else {
                        missingId =
                            com.evlenor.postermaker.R.id.btnPreview
                    }
                } else {
                    missingId =
                        com.evlenor.postermaker.R.id.btnDuplicate
                }
            } else {
                missingId =
                    com.evlenor.postermaker.R.id.btnDelete
            }
        } else {
            missingId =
                com.evlenor.postermaker.R.id.btnClose
        }
        // getResourceName returns the fully qualified "package:type/entry" name of the missing ID,
        // which makes the message identify the view.
        val resourceName = root.resources.getResourceName(missingId)
        // Thrown on the inflation path only, before any dialog exists.
        throw NullPointerException("Missing required view with ID: %s".format(resourceName))
    }
}
