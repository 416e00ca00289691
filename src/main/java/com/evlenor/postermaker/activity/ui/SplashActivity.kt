/*
 * Runs the app's launch screen. onCreate applies the saved language, or stores English on first
 * launch, then inflates the layout, attaches the billing helper to the lifecycle, starts the icon
 * animation and calls checkLicense. checkLicense either shows a dialog when a VPN is active, whose
 * cancel listener opens the splash fragment, or observes a licence request from the view model.
 * showSplashFragment puts EmptyStateFragment into the container and queues a SplashCallback on
 * that fragment's static pendingActions list. Back presses and end-icon taps share one path, and
 * onDestroy releases billing and the binding.
 */
package com.evlenor.postermaker.activity.ui

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.TextView
import android.view.animation.AnimationUtils

import androidx.appcompat.app.AlertDialog
import androidx.core.graphics.drawable.toDrawable
import androidx.fragment.app.Fragment
import androidx.lifecycle.ResultObserver
import androidx.lifecycle.lifecycleScope

import app.adapter.ActionClickListener2

import app.background.EmptyStateFragment

import app.callbacks.DismissDialogClickListener
import app.callbacks.LocaleAppCompatActivity
import app.callbacks.checkBilling
import app.callbacks.SplashCallback

import codec.TextCodec

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.evlenor.postermaker.AppMainApplication
import com.evlenor.postermaker.R
import com.evlenor.postermaker.billing.InAppBilling

import app.binding.AppDialogBinding
import app.binding.IconPairBinding

import app.font.FontItem

import java.util.Locale

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

import app.poster.PreferenceStore

import app.tasks.LayoutHeightTask

import app.util2.UiUtils

import app.viewmodel.SplashViewModel

class SplashActivity : LocaleAppCompatActivity(), View.OnClickListener, PurchasesUpdatedListener {

    companion object {
        /**
         * Starting value of currentStep; no code in this class changes currentStep afterwards.
         */
        const val defaultState: Int = 0
    }


    val settings: PreferenceStore by inject()
    lateinit var mBillingClient: InAppBilling
    var currentStep: Int = defaultState
    /**
     * Nullable so onDestroy can drop the view tree; between onCreate and onDestroy it is read with
     * !!.
     */
    var binding: IconPairBinding? = null
    private val viewModel: SplashViewModel by viewModel()


    override fun onBackPressed() {
        // The exit confirmation appears only while EmptyStateFragment reports it is showing;
        // otherwise default back handling runs.
        if (EmptyStateFragment.isShowing) {

            val dialogBinding = AppDialogBinding.inflateAppDialog(layoutInflater)
            val builder = AlertDialog.Builder(this)
            builder.setView(dialogBinding.root)
            val alertDialog = builder.create()

            (dialogBinding.titleText as TextView).text = getString(R.string.exit)
            (dialogBinding.descriptionText as TextView).text = getString(R.string.exit_desc)
            dialogBinding.cancelButton.setOnClickListener(DismissDialogClickListener(alertDialog, 1))
            dialogBinding.okButton.setOnClickListener(
                ActionClickListener2(alertDialog, this, 1)
            )

            // setBackgroundDrawableResource also sets the window background, so the rounded
            // drawable is the one left in place.
            alertDialog.window?.apply {
                setBackgroundDrawable(Color.TRANSPARENT.toDrawable())
                setBackgroundDrawableResource(R.drawable.dialog_rounded_background)
            }

            alertDialog.show()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Requested before super.onCreate, which already installs AppCompat's content frame.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)

        // loadLanguage is read again for each use. Its code becomes the locale, so a saved code of
        // "en" gives Locale("en"), which also becomes the process-wide default.
        if (settings.loadLanguage() != null) {
            val savedLanguage = settings.loadLanguage()
            languageStore = savedLanguage!!
            val configuration = resources.configuration
            val locale = Locale(settings.loadLanguage()!!.code)
            Locale.setDefault(locale)
            configuration.setLocale(locale)
            // Below API 24, the deprecated updateConfiguration applies the locale to this
            // activity's resources.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                createConfigurationContext(configuration)
            } else @Suppress("DEPRECATION") resources.updateConfiguration(
                configuration,
                resources.displayMetrics
            )
        } else {
            // First launch, with nothing saved: English is stored, so the next launch takes the
            // branch above.
            val language = FontItem().apply {
                name = "English"
                code = "en"
            }
            settings.saveLanguage(language)
            languageStore = language
        }

       binding= IconPairBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        // Initialize billing
        mBillingClient = InAppBilling(
            CoroutineScope(SupervisorJob() + Dispatchers.Default),
            this
        )

        // Registered so billing gets lifecycle callbacks; onDestroy removes it again.
        lifecycle.addObserver(mBillingClient)

        //add status bar height to toolbar margin
        val appInstance = AppMainApplication.getInstance()
        var statusBarHeight = 0
        // Looks up the platform's status bar dimension. A result of 0 means none was found, and
        // the height stays 0.
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) statusBarHeight = resources.getDimensionPixelSize(resourceId)
        // Posting queues the task on the divider's message queue, so it runs after onCreate has
        // returned.
        binding!!.divider.post(LayoutHeightTask(this, statusBarHeight, 1))

        //end click listener
        binding!!.endIcon.setOnClickListener(this)

        val rotate = AnimationUtils.loadAnimation(this, R.anim.rotate)
        binding!!.startIcon.animation = rotate

        // Both values are written on every launch and overwrite anything stored before.
        settings.putString("app_name", packageName)
        settings.putString("ratio", "3:4")
        // checkBilling runs on the IO dispatcher in lifecycleScope and is cancelled with the
        // activity. checkLicense starts at once and does not wait for it.
        lifecycleScope.launch(
            Dispatchers.IO
        ) { checkBilling() }
        checkLicense()
    }

    override fun onClick(view: View) {
        // End-icon taps reuse the back-press logic, including the exit dialog.
        onBackPressed()
    }

    fun showSplashFragment() {
        // Skips the transaction when the activity is already going away.
        if (!this.isDestroyed && !this.isFinishing) {
            val fragment: Fragment = EmptyStateFragment()
            val callback = SplashCallback(this@SplashActivity)
            // The callback is queued before the fragment is attached.
            EmptyStateFragment.pendingActions.add(callback)
            fragment.arguments = Bundle()

            try {
                supportFragmentManager.beginTransaction().apply {
                    replace(R.id.splashScreenContainer, fragment)
                    disallowAddToBackStack()
                    // Allows the replace even after state was saved. Without a back stack entry,
                    // back does not return to the empty container.
                    commitAllowingStateLoss()
                }
            } catch (e: IllegalStateException) {
            }
        }
    }

    /**
     * Purchase updates are ignored here.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, list: MutableList<Purchase>?) {
    }

    override fun onDestroy() {
        // Billing is released and unregistered before the binding is cleared and the superclass
        // finishes.
        mBillingClient.onDestroy(this)
        lifecycle.removeObserver(mBillingClient)
        binding = null

        super.onDestroy()
    }

    fun checkLicense() {
        // Holds the dialog that the callback passes back, so it can be read after
        // showNotPrivateDialog returns.
        val splashOptionDialog = Ref.ObjectRef<AlertDialog?>()
        settings.putBoolean("isResume", false)

        // Without a VPN, the signature hash is encoded by TextCodec and sent with the package
        // name. A null hash makes let return null, and toString then passes the text "null".
        if (UiUtils.isVpnActive(this)) {
            UiUtils.showNotPrivateDialog(this) {
                splashOptionDialog.element = it
            }
            // With ?., no cancel listener is set if the element is still null at this point.
            splashOptionDialog.element?.setOnCancelListener {
                showSplashFragment()
            }
        } else {
            // The result goes to the licence observer: a refusal (401) or an error shows the splash
            // fragment, a success stores the ads data and opens the home screen.
            viewModel.fetchLicense(
                AppMainApplication.getInstance().signatureHash?.let { TextCodec.encode(it) }.toString(),
                packageName
            ).observe(this, ResultObserver(this, 3))
        }
    }

}
