/*
 * Shows a saved poster image passed in as a "uri" extra. Toolbar actions go back, print the image,
 * or return to the home screen, and a button shares the image through the system chooser. onCreate
 * builds a CardRowBinding by hand from the inflated layout, loads a banner ad unless the
 * "isPurchase" preference is set, and may show a rating dialog. Toolbar image views carry a
 * NavItem tag set in onCreate, and the single onClick reads that tag to pick the action. onDestroy
 * drops the binding and notifies the ad banner.
 */
package com.evlenor.postermaker.activity.ui

import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.print.PrintAttributes
import android.print.PrintManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.adapter.ActionClickListener3
import app.binding.CardRowBinding
import app.callbacks.DialogClickListener
import app.callbacks.DialogDismissClickListener
import app.callbacks.PlaceholderAdListener
import app.callbacks.RatingTextListener
import app.font.NavItemHolder.NavItem
import app.poster.PreferenceStore
import app.print.PosterPrintAdapter
import app.util2.AppUtils
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.evlenor.postermaker.R
import com.evlenor.postermaker.admanage.AdsBanner
import org.koin.android.ext.android.inject

class ShareImageActivity : AppCompatActivity(), View.OnClickListener {

    private var binding: CardRowBinding?  = null
    private var imageUri  : Uri?    = null
    /**
     * Both are resolved lazily by Koin on first access, so a missing definition fails where it is
     * first used in onCreate, not at construction.
     */
    val settings  : PreferenceStore by inject()
    private val adsBanner : AdsBanner by inject()

    /**
     * Opens a URI of the form "<storeUrl>?id=<packageName>" with a VIEW action.
     */
    fun buildStoreIntent(storeUrl: String): Intent = Intent("android.intent.action.VIEW", Uri.parse(String.format("%s?id=%s", *arrayOf(storeUrl, packageName)))).apply {
        addFlags(1208483840)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.mainToolbarStartImg, R.id.mainToolbarEndImg, R.id.mainToolbarEndImgHome -> {
                // The tag must be a NavItem. A clicked view with one of these ids but no such tag
                // makes this cast throw.
                when (view!!.tag as NavItem) {
                    NavItem.BACK -> {
                        onBackPressed()
                    }
                    NavItem.PRINT -> {
                        // With no image URI, the print action does nothing.
                        imageUri?.let { uri ->
                            try {
                                // use closes the stream after decoding. A null stream or an
                                // undecodable image leaves bitmap null, and then nothing is
                                // printed.
                                val bitmap = contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
                                if (bitmap != null) {
                                    // A square image counts as portrait. For example, 1080x1920
                                    // prints on an unknown portrait media size and 1920x1080 on
                                    // landscape, both in color.
                                    val isPortrait = bitmap.width <= bitmap.height
                                    (getSystemService("print") as PrintManager).print(
                                        "Print Document",
                                        PosterPrintAdapter(this, bitmap),
                                        PrintAttributes.Builder().setMediaSize(
                                            if (isPortrait) PrintAttributes.MediaSize.UNKNOWN_PORTRAIT else PrintAttributes.MediaSize.UNKNOWN_LANDSCAPE
                                        ).setColorMode(PrintAttributes.COLOR_MODE_COLOR).build()
                                    )
                                }
                            } catch (e: Exception) {
                                // Any failure while opening, decoding or starting the print job is
                                // only logged, and the screen stays as it is.
                                e.printStackTrace()
                            }
                        }
                    }
                    NavItem.HOME -> {
                        startActivity(Intent(this, NewHomeActivity::class.java).apply {
                            // CLEAR_TASK only takes effect together with NEW_TASK. The pair
                            // discards the current task, so the home screen starts as the root and
                            // back does not return here.
                            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        })
                    }
                    else -> {
                    }
                }
            }
            R.id.btnShareMoreImage -> {
                // Shares the single URI as a JPEG stream in a SEND intent, wrapped in a chooser
                // titled with the send_to string.
                startActivity(Intent.createChooser(Intent().apply {
                    action = "android.intent.action.SEND"
                    putExtra(Intent.EXTRA_STREAM, imageUri)
                    type = "image/jpeg"
                }, resources.getText(R.string.send_to)))
            }
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val rootView = layoutInflater.inflate(R.layout.activity_share_image, null, false)
        // The first required view missing from the layout aborts with its resource name
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))

        val btnShareMoreImage = ViewBindings.findChildViewById<View>(rootView, R.id.btnShareMoreImage) as MaterialButton?
            ?: throw missingView(R.id.btnShareMoreImage)
        val frameLayoutCustomAd = ViewBindings.findChildViewById<View>(rootView, R.id.frameLayoutCustomAd) as FrameLayout?
            ?: throw missingView(R.id.frameLayoutCustomAd)
        val image = ViewBindings.findChildViewById<View>(rootView, R.id.image) as ImageView?
            ?: throw missingView(R.id.image)
        // The inflated root itself is the RelativeLayout. It is passed as both the first and the
        // fifth constructor argument.
        val root = rootView as RelativeLayout
        val mainToolbar = ViewBindings.findChildViewById<View>(rootView, R.id.mainToolbar) as MaterialToolbar?
            ?: throw missingView(R.id.mainToolbar)
        val mainToolbarEndImg = ViewBindings.findChildViewById<View>(rootView, R.id.mainToolbarEndImg) as AppCompatImageView?
            ?: throw missingView(R.id.mainToolbarEndImg)
        val mainToolbarEndImgHome = ViewBindings.findChildViewById<View>(rootView, R.id.mainToolbarEndImgHome) as AppCompatImageView?
            ?: throw missingView(R.id.mainToolbarEndImgHome)
        val mainToolbarStartImg = ViewBindings.findChildViewById<View>(rootView, R.id.mainToolbarStartImg) as AppCompatImageView?
            ?: throw missingView(R.id.mainToolbarStartImg)
        val mainToolbarTitleTv = ViewBindings.findChildViewById<View>(rootView, R.id.mainToolbarTitleTv) as MaterialTextView?
            ?: throw missingView(R.id.mainToolbarTitleTv)
        val rlAd = ViewBindings.findChildViewById<View>(rootView, R.id.rl_ad) as FrameLayout?
            ?: throw missingView(R.id.rl_ad)
        val rvBottom = ViewBindings.findChildViewById<View>(rootView, R.id.rvBottom) as RelativeLayout?
            ?: throw missingView(R.id.rvBottom)

        binding = CardRowBinding(
            root, btnShareMoreImage, frameLayoutCustomAd, image, root, mainToolbar,
            mainToolbarEndImg, mainToolbarEndImgHome, mainToolbarStartImg, mainToolbarTitleTv, rlAd, rvBottom
        )
        // The content view is set only after every required view has been found. The findViewById
        // lookup for the ad frame below needs this content view to be in place.
        setContentView(root)

        // The banner is loaded into the rl_ad frame with Direction.TOP, and only while the
        // purchase flag is false.
        if (!settings.getBoolean("isPurchase")) {
            adsBanner.run {
                mLoadBannerAds(
                    findViewById<View>(R.id.rl_ad) as FrameLayout,
                    this@ShareImageActivity,
                    true,
                    AdsBanner.Direction.TOP,
                    PlaceholderAdListener()
                )
            }
        }

        // This is null when the extra is missing, and print then does nothing.
        imageUri = intent.extras?.getParcelable("uri")

        // The tags given to the three toolbar image views here are what onClick switches on.
        val back = NavItem.BACK
        val print = NavItem.PRINT
        val home = NavItem.HOME

        (binding!!.divider as MaterialTextView).text = getString(R.string.preview)
        binding!!.card.tag = back
        (binding!!.card as AppCompatImageView).setImageResource(R.drawable.ic_editor_back)
        binding!!.card.visibility = View.VISIBLE

        binding!!.badge.tag = print
        (binding!!.badge as AppCompatImageView).setImageResource(R.drawable.ic_filters_black)
        binding!!.badge.visibility = View.VISIBLE

        binding!!.title.tag = home
        (binding!!.title as AppCompatImageView).setImageResource(R.drawable.ic_home_24)
        binding!!.title.visibility = View.VISIBLE

        binding!!.data.let {
            if (!it.isVisible) it.visibility = View.VISIBLE
        }

        Glide.with(this)
            .load(imageUri)
            .into(binding!!.icon)

        // getInt defaults to 0, so the prompt also shows when no rating value was ever stored. It
        // appears on each visit until something writes a nonzero value.
        if (settings.preferences.getInt(AppUtils.ratedKey, 0) == 0) {
            val layoutDialogParent: ViewGroup = findViewById(android.R.id.content)!!
            // Inflating against the content view gives the popup root proper layout params.
            // attachToRoot false keeps it out of the activity's hierarchy so the dialog can own
            // it.
            val view: View =
                LayoutInflater.from(this@ShareImageActivity).inflate(R.layout.rate_popup, layoutDialogParent, false)

            val dialogBuilder = AlertDialog.Builder(this@ShareImageActivity)
            val txtRate: TextView = view.findViewById(R.id.txtRate)
            val rateBar: RatingBar = view.findViewById<AppCompatRatingBar>(R.id.ratingBar)
            val btnLater: TextView = view.findViewById(R.id.btn_later)
            val btnCancel: TextView = view.findViewById(R.id.btn_cancel)
            val btnSubmit: TextView = view.findViewById(R.id.btn_submit)

            val dialogBox = dialogBuilder.create()
            dialogBox.setView(view)
            dialogBox.window?.setBackgroundDrawable(ContextCompat.getDrawable(this@ShareImageActivity, R.drawable.custome_bg))
            btnLater.setOnClickListener(DialogDismissClickListener(dialogBox, 2))
            btnCancel.setOnClickListener(DialogClickListener(dialogBox, 3))
            rateBar.setOnRatingBarChangeListener(RatingTextListener(txtRate))
            btnSubmit.setOnClickListener(ActionClickListener3(this, rateBar, dialogBox, 2))
            dialogBox.show()
        }

        // Listeners are attached last, after the tags are set, so no click reaches onClick before
        // its view has a NavItem tag.
        binding!!.header.setOnClickListener(this)
        binding!!.card.setOnClickListener(this)
        binding!!.badge.setOnClickListener(this)
        binding!!.title.setOnClickListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the binding releases its view references once the activity is destroyed.
        binding = null
        adsBanner.destroyed()
    }

    companion object {
        @JvmField
        val DEFAULT_VALUE: Int = 0
    }
}
