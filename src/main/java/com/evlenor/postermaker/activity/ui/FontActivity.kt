/*
 * Shows a font picker and returns the chosen font name to the launching screen as an activity
 * result. onCreate inflates the layout, reads an optional "text" extra and passes it to the
 * adapter, then either shows a dialog when a VPN is active or loads font data for the package name
 * from the view model and observes it. Network state is observed for as long as the activity
 * lives. returnFont is the way out: it sets RESULT_OK and finishes.
 */
package com.evlenor.postermaker.activity.ui

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.adapter.CategoryAdapter
import app.binding.TabsBinding
import app.callbacks.CancelHandler
import app.callbacks.ResultObserver
import app.callbacks.SwitchObserver
import app.photopicker.ActivityClickHandler
import app.util2.NetworkStateLiveData
import app.util2.UiUtils
import app.viewmodel4.FontViewModel
import app.poster.LoadingDialog
import kotlin.jvm.internal.Ref
import org.koin.androidx.viewmodel.ext.android.viewModel

class FontActivity : AppCompatActivity() {
    lateinit var binding: TabsBinding
    private lateinit var connectionChecker: NetworkStateLiveData
    lateinit var fontAdapter: CategoryAdapter
    private val viewModel: FontViewModel by viewModel()
    val dialogHelper = LoadingDialog()

    private var initialText: String? = null

    /**
     * Stores the name under the "font" key, so the caller reads it from the result intent after
     * this activity finishes.
     */
    fun returnFont(fontName: String) {
        val resultIntent = Intent()
        resultIntent.putExtra("font", fontName)
        setResult(RESULT_OK, resultIntent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TabsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        connectionChecker = NetworkStateLiveData(application)

        if (intent != null && intent.hasExtra("text")) {
            initialText = intent.getStringExtra("text")
        }

        // The adapter starts with an empty list; initialText stays null when the intent carried no
        // "text" extra.
        fontAdapter = CategoryAdapter(this@FontActivity, ArrayList(), initialText)

        // Font data is requested only when no VPN is active; otherwise only the dialog appears.
        if (UiUtils.isVpnActive(this@FontActivity)) {
            UiUtils.showNotPrivateDialog(this@FontActivity) { dialog ->
                dialog.setOnCancelListener(
                    CancelHandler(this@FontActivity, 0))
            }
        } else {
            viewModel.getFontData(packageName)
                .observe(this@FontActivity, SwitchObserver(this@FontActivity, 0))
        }

        binding.closeButton.setOnClickListener(ActivityClickHandler(this@FontActivity, 2))

        // the observer keeps its last seen state in this holder
        connectionChecker.observe(this@FontActivity, ResultObserver(this@FontActivity, Ref.ObjectRef(), 0))
    }
}
