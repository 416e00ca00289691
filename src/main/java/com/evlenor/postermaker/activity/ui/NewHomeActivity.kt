/*
 * Hosts the home screen: the root HomeFragment in mainContainer, with later screens added over it
 * on the back stack. Toolbar buttons carry NavItem tags that onClick dispatches on. Fragments
 * configure the toolbar, bottom bar and status bar through the public setters. A back stack
 * listener shows the bottom bar whenever at least one entry exists. onBackPressed and showHome
 * hide the toolbar when they return to the root. Interstitial ads and their loading dialog exist
 * only for users without a purchase. binding is nulled in onDestroy, so every `binding!!` must run
 * between onCreate and onDestroy.
 */
package com.evlenor.postermaker.activity.ui

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ResultObserver
import androidx.lifecycle.liveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.SlideMenuAdapter
import app.background.HomeEmptyStateFragment
import app.background.HomeFragment
import app.background.MyDesignsFragment
import app.background.PremiumFragment
import app.background.SizePickerFragment
import app.background.TemplateSizeFragment
import app.binding.NewHomeBinding
import app.callbacks.HomeAdsLoadingListener
import app.callbacks.HomePermissionsListener
import app.callbacks.NewHomeActionRunnable
import app.font.NavItemHolder
import app.font.PageQuery
import app.font.PosterCo
import app.listener.ScreenDialogListener
import app.poster.PreferenceStore
import app.util2.AppUtils
import app.viewmodel.GetTemplateData
import app.viewmodel.TemplateViewModel
import com.evlenor.postermaker.AppMainApplication
import com.evlenor.postermaker.R
import com.evlenor.postermaker.admanage.AdsFullScreen
import com.karumi.dexter.Dexter
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The home screen: a toolbar, the fragment container, a bottom bar and a navigation drawer. The
 * first fragment is HomeFragment; the others are added on top of it and popped by Back.
 */
class NewHomeActivity : AppCompatActivity(), View.OnClickListener, ScreenDialogListener {
    companion object {
        const val DEFAULT_STATE = 0
        const val permissionRequestCode = 100
        /**
         * Tag of the root HomeFragment committed in onCreate.
         */
        private const val HOME_TAG = "Home"
    }

    /** The list screen that a change of data (a purchase, a new design) should reload. */
    interface PosterListHost {
        fun refreshData()
    }

    /**
     * Set in onCreate and cleared in onDestroy; any `binding!!` outside that window throws
     * NullPointerException.
     */
    var binding: NewHomeBinding? = null
    /**
     * onPurchased calls refreshData on this host, and onDestroy clears it.
     */
    var posterListHost: PosterListHost? = null
    var posterCos: List<PosterCo> = emptyList()
    /**
     * Stays "3:4" when the "ratio" preference is missing.
     */
    var ratio: String = "3:4"
    var adsFullScreen: AdsFullScreen? = null
    /** Shown while the interstitial loads; HomeAdsLoadingListener dismisses it. */
    var loadingDialog: Dialog? = null
    /**
     * Read-only alias of loadingDialog.
     */
    val adDialog: Dialog? get() = loadingDialog

    private val settings: PreferenceStore by inject()
    private val viewModel: TemplateViewModel by viewModel()

    /**
     * The result callback is empty, so whatever the launched screen returns is ignored.
     */
    val settingsLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = NewHomeBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        ratio = settings.getString("ratio") ?: "3:4"

        // Ads only for users without a purchase, as in the other screens.
        if (!settings.getBoolean("isPurchase")) {
            // For purchasers these three objects stay null, which is why onDestroy reaches them
            // with `?.`.
            loadingDialog = AppUtils.createLoadingDialog(this)
            // AdsFullScreen holds the activity only through a WeakReference, so that reference
            // alone does not keep the activity alive.
            adsFullScreen = AdsFullScreen(WeakReference(this), binding!!.adContainer)
            adsFullScreen!!.setIsResult(false)
            adsFullScreen!!.setCallBack(HomeAdsLoadingListener(this))
        }

        binding!!.startImage.setOnClickListener(this)
        binding!!.endImage.setOnClickListener(this)
        binding!!.createButton.setOnClickListener(this)
        binding!!.designsButton.setOnClickListener(this)
        setupSlideMenu()
        // HomeFragment hides the bottom bar; the screens opened over it show it again.
        supportFragmentManager.addOnBackStackChangedListener {
            // For example, pushing one fragment gives a count of 1 and shows the bar; popping back
            // to 0 hides it again.
            setBottomBarVisible(supportFragmentManager.backStackEntryCount > 0)
        }

        // On recreation the fragment manager restores its fragments, so committing here again
        // would stack a second HomeFragment.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.mainContainer, HomeFragment(), HOME_TAG)
                .commit()
        }

        // The storage permission check runs on every onCreate. Results go to
        // HomePermissionsListener, and onSameThread delivers callbacks on the calling thread.
        Dexter.withContext(this)
            .withPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            .withListener(HomePermissionsListener(this))
            .withErrorListener {
                Toast.makeText(applicationContext, "Error occurred! ", Toast.LENGTH_SHORT).show()
            }
            .onSameThread()
            .check()
    }

    override fun onRestart() {
        super.onRestart()
        // Back from the editor: My Designs, where it is open, lists the design just saved.
        supportFragmentManager.fragments.filterIsInstance<MyDesignsFragment>().forEach { it.refreshData() }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The ad is torn down and its dialog dismissed before binding is dropped, so neither
        // outlives the views.
        adsFullScreen?.destroyed()
        adsFullScreen = null
        loadingDialog?.dismiss()
        posterListHost = null
        binding = null
    }

    /** Drawer entries: icon, title and what a tap opens. */
    private fun setupSlideMenu() {
        // The order of this list fixes the positions onSlideMenuItem switches on: 0 is home and 8
        // is share.
        val entries = listOf(
            R.string.home_menu_home, R.string.home_menu_new_poster, R.string.home_menu_collage,
            R.string.home_menu_my_designs, R.string.home_menu_saved_images, R.string.home_menu_premium,
            R.string.home_menu_privacy, R.string.home_menu_rate, R.string.home_menu_share
        )
        val menu = binding!!.slideMenu
        menu.layoutManager = LinearLayoutManager(this)
        menu.adapter = SlideMenuAdapter(entries.map { PageQuery(R.drawable.ic_slide_menu_item, getString(it)) })
        menu.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
                // The position is read at click time. A detached or moved row can yield
                // RecyclerView.NO_POSITION (-1), which matches no branch, so the click does
                // nothing.
                view.setOnClickListener { onSlideMenuItem(menu.getChildAdapterPosition(view)) }
            }

            override fun onChildViewDetachedFromWindow(view: View) {}
        })
    }

    private fun onSlideMenuItem(position: Int) {
        // The drawer closes first whatever the entry.
        binding!!.root.closeDrawer(GravityCompat.START)
        when (position) {
            0 -> showHome()
            1 -> showFragment(SizePickerFragment(), true, true)
            2 -> showFragment(TemplateSizeFragment(), true, true)
            3 -> showFragment(MyDesignsFragment(), true, true)
            4 -> showFragment(HomeEmptyStateFragment(), true, true)
            5 -> openPurchase()
            // Privacy, rate and share run once the drawer has closed.
            6, 7, 8 -> Handler(Looper.getMainLooper()).post(NewHomeActionRunnable(if (position == 6) 3 else position - 6, this))
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // The tag is set by setToolbarIcon; a null tag or an unlisted item falls to the empty
            // else branch.
            R.id.mainToolbarStartImg, R.id.mainToolbarEndImg -> when (v.tag as NavItemHolder.NavItem?) {
                NavItemHolder.NavItem.BACK -> onBackPressed()
                NavItemHolder.NavItem.NAV -> openNavigationDrawer()
                NavItemHolder.NavItem.CART -> openPurchase()
                NavItemHolder.NavItem.HOME -> showHome()
                else -> {}
            }
            R.id.homeBottomCreateBtn -> showFragment(SizePickerFragment(), true, true)
            R.id.homeBottomDesignsBtn -> showFragment(MyDesignsFragment(), true, true)
        }
    }

    override fun onBackPressed() {
        val drawer = binding!!.root
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START)
            return
        }
        // The interstitial can't be skipped with Back.
        if (binding!!.adContainer.visibility == View.VISIBLE) return
        // The count is read before popping because popBackStack is asynchronous and the count
        // would not drop yet.
        val count = supportFragmentManager.backStackEntryCount
        if (count > 0) {
            supportFragmentManager.popBackStack()
            // Back on the home list: its header replaces the toolbar again.
            if (count == 1) setToolbarVisible(false)
        } else {
            // With an empty back stack the default handling runs.
            super.onBackPressed()
        }
    }

    /**
     * Adds [fragment] over the current one. With [addToBackStack] Back pops it; with
     * [keepingParent] false the fragment below is replaced instead of kept.
     */
    fun showFragment(fragment: Fragment, addToBackStack: Boolean, keepingParent: Boolean) {
        val transaction = supportFragmentManager.beginTransaction()
        // add leaves the fragment below attached, with its views still in the container under the
        // new one; replace removes it.
        if (keepingParent) transaction.add(R.id.mainContainer, fragment)
        else transaction.replace(R.id.mainContainer, fragment)
        if (addToBackStack) transaction.addToBackStack(null)
        transaction.commit()
    }

    private fun showHome() {
        // Passing null with INCLUSIVE pops every entry, and the back stack listener then hides the
        // bottom bar.
        supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        setToolbarVisible(false)
    }

    /**
     * Resolves the string resource and delegates to the CharSequence overload.
     */
    fun setToolbar(items: NavItemHolder, title: Int) = setToolbar(items, getString(title))

    fun setToolbar(items: NavItemHolder, title: CharSequence?) {
        val binding = binding!!
        binding.titleText.text = title
        setToolbarIcon(binding.startImage, items.primaryItem)
        setToolbarIcon(binding.endImage, items.secondaryItem)
    }

    private fun setToolbarIcon(view: androidx.appcompat.widget.AppCompatImageView, item: NavItemHolder.NavItem?) {
        // onClick reads this tag to decide the action.
        view.tag = item
        if (item != null) view.setImageResource(item.iconRes)
        // A null item hides the icon view.
        view.visibility = if (item != null) View.VISIBLE else View.GONE
    }

    fun setToolbarVisible(visible: Boolean) {
        binding!!.mainToolbar.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setBottomBarVisible(visible: Boolean) {
        binding!!.bottomBar.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setStatusBarVisible(visible: Boolean) {
        // Fullscreen is toggled through FLAG_FULLSCREEN on the window.
        if (visible) window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        else window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    fun openNavigationDrawer() {
        binding!!.root.openDrawer(GravityCompat.START)
    }

    fun openPurchase() {
        showFragment(PremiumFragment(), true, true)
    }

    /** Fetches the template and opens it in EditActivity (ResultObserver type 2). */
    fun openPoster(id: Int) {
        // A null signatureHash becomes the string "null", since `?.trim()` yields null and
        // `toString()` on null gives "null".
        val apiKey = AppMainApplication.getInstance().signatureHash?.trim().toString()
        // The local copy forces the viewModel delegate to resolve here on the main thread, not
        // inside the IO block.
        val viewModel = viewModel // made on the main thread
        // The liveData block runs on Dispatchers.IO once it is observed. Observation is tied to
        // this activity's lifecycle.
        liveData(Dispatchers.IO) { GetTemplateData(viewModel, apiKey, packageName, id.toString())(this) }
            .observe(this, ResultObserver(this, 2))
    }

    /** The store page of this app: [base] is market://details or the web listing. */
    fun buildStoreIntent(base: String): Intent =
        Intent(Intent.ACTION_VIEW, Uri.parse(String.format("%s?id=%s", base, packageName)))

    override fun onClose() {
        // Closing the purchase screen is the same as Back.
        onBackPressed()
    }

    override fun onPurchased() {
        // Pops the purchase screen first, then reloads whichever list registered as
        // posterListHost.
        onBackPressed()
        posterListHost?.refreshData()
    }
}
