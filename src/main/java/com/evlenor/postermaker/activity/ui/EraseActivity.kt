/*
 * Hosts an image-erasing screen: it imports the image named by the launching intent's data into an
 * EraseView, lets the user switch between zoom, auto, manual erase, restore and lasso modes, and
 * returns a saved copy of the result. onCreate waits until mainRel has been laid out, records its
 * size, builds the shared circle background bitmap, and only then starts the import through
 * loadImageFromUri. All taps go through the single onClick. For each mode, onClick resets the five
 * mode buttons, highlights one, lets showModeLayout show that mode's control strip, and passes a
 * mode number to the EraseView. The seek bars feed offset, radius and threshold values straight
 * into the same EraseView. Confirming saves the view's final bitmap and returns its path as the
 * activity result.
 */
package com.evlenor.postermaker.activity.ui

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.SeekBar

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope

import com.evlenor.postermaker.R
import com.evlenor.postermaker.admanage.AdsBanner
import com.evlenor.postermaker.view.EraseSView
import com.evlenor.postermaker.view.EraseView
import com.evlenor.postermaker.view.MultiTouchListener

import app.callbacks.EmptyAdListener
import app.callbacks.EraseUndoRedoListener
import app.callbacks.importEraseImage
import app.binding.EditorPanelBinding
import app.poster.BitmapUtils
import app.poster.LoadingDialog
import app.poster.PreferenceStore
import app.util2.AppUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.koin.android.ext.android.inject

/**
 * The activity registers itself as the click listener for every button, so one `when` on the view
 * id routes every tap.
 */
class EraseActivity : AppCompatActivity() , View.OnClickListener{

    /**
     * Assigned in onCreate before any listener is attached, so it is never read uninitialised.
     */
    lateinit var binding: EditorPanelBinding
    lateinit var eraseSView: EraseSView
    /**
     * Created in onCreate. While it is null, onClick ignores everything except the back button.
     */
    var eraseView: EraseView? = null
    private lateinit var slideUpAnim: Animation
    private lateinit var slideDownAnim: Animation
    private lateinit var scaleAnimation: Animation

    /**
     * Created in onCreate. showModeLayout makes it visible only in restore mode and hides it in
     * every other mode.
     */
    var overlayImage: ImageView? = null

    /**
     * Values held in the companion belong to the class rather than to one activity instance, so
     * they outlive any single screen and onDestroy does not clear them.
     */
    companion object{
        /**
         * Replaced in onCreate with the round tbg tile, and again each time btn_bg cycles the
         * backdrop.
         */
        var backgroundBitmap: Bitmap? = null
        var shader : BitmapShader? = null

        /**
         * Shows a non-cancelable loading dialog, then starts importEraseImage on the IO
         * dispatcher. launch returns at once, so the undo/redo listener is attached right away,
         * not after the import has finished. The coroutine is tied to the activity's
         * lifecycleScope and is cancelled with it.
         */
        fun loadImageFromUri(act: EraseActivity, uri: Uri?) {
            act.dialogHelper.showLoading(act, act.resources.getString(R.string.importing_image))
            act.dialogHelper.dialog?.setCancelable(false)
            act.lifecycleScope.launch(Dispatchers.IO) {
                importEraseImage(uri, act)
            }
            act.eraseView?.setUndoRedoListener(EraseUndoRedoListener(act))
        }



    }
    /**
     * Released in onDestroy, and only if it has not already been recycled.
     */
    var cachedBitmap: Bitmap? = null
    var sourceBitmap : Bitmap? = null

    var imageWidth = 0
    var imageHeight = 0

    /**
     * Size of mainRel, captured once layout is known. The backdrop tiles in btn_bg use it so they
     * cover the whole editing area.
     */
    var viewWidth = 0
    var viewHeight = 0
    var originalWidth = 0
    var originalHeight = 0

    /**
     * Supplied by Koin. The isPurchase flag decides whether banner ads load.
     */
    private val prefsLazy: PreferenceStore by inject()
    private val adsBannerLazy: AdsBanner by inject()
    /**
     * One dialog helper serves the import, undo and redo, so each of them dismisses a showing
     * dialog before it opens its own.
     */
    val dialogHelper = LoadingDialog()

    /**
     * Gates every hint animation. onCreate sets it to false before any click listener is attached.
     */
    private var showHints = true
    /**
     * Current backdrop slot, from 1 to 6. btn_bg moves it forward one step at a time and wraps
     * from 6 back to 1.
     */
    private var bgIndex = 1

    /**
     * Slides the rvUp panel in or out. The open branch runs only when the panel is not already
     * visible. The close branch runs only when hints are off and the panel is visible, so repeated
     * taps do not restart an animation.
     */
    private fun setPanelVisible(visible: Boolean) {
        val binding = binding

        if (visible) {
            // Slide up
            if (binding.rvUp.visibility != View.VISIBLE) {
                binding.rvUp.visibility = View.VISIBLE
                binding.rvUp.startAnimation(slideUpAnim)
                // The listener is set on the shared Animation object, so each call replaces the
                // previous listener. It is attached right after startAnimation, before the first
                // frame runs.
                slideUpAnim.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {}
                    override fun onAnimationRepeat(animation: Animation?) {}

                    override fun onAnimationEnd(animation: Animation?) {
                        // Once the panel has fully slid in, the bottom button row is hidden so the
                        // two rows never show at the same time.
                        binding.relDownBtns.visibility = View.INVISIBLE
                        if (showHints) {
                            binding.upRelArrow.visibility = View.GONE
                            binding.upRelArrow.clearAnimation()
                            binding.relAuto.visibility = View.VISIBLE
                            binding.relAuto.startAnimation(scaleAnimation)
                            binding.btnAuto.isEnabled = true
                            binding.relAutoBtn.startAnimation(scaleAnimation)
                        }
                    }
                })
            }

        } else {
            // Slide down
            if (!showHints && binding.rvUp.visibility == View.VISIBLE) {
                binding.rvUp.startAnimation(slideDownAnim)
                slideDownAnim.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {
                        // The bottom buttons come back as soon as the slide starts, while rvUp is
                        // removed from layout only when the slide ends, so the panel stays drawn
                        // while it animates.
                        binding.relDownBtns.visibility = View.VISIBLE
                    }
                    override fun onAnimationRepeat(animation: Animation?) {}
                    override fun onAnimationEnd(animation: Animation?) {
                        binding.rvUp.visibility = View.GONE
                    }
                })
            }
        }
    }

    /**
     * Puts all five mode buttons and both of their label sets back to the unselected icon and
     * white text. Every mode branch in onClick calls this first and then highlights only its own
     * button.
     */
    private fun resetButtonStyles() {
        binding.btnAuto.setBackgroundResource(R.drawable.ic_auto)
        binding.btnLasso.setBackgroundResource(R.drawable.ic_extract)
        binding.btnErase.setBackgroundResource(R.drawable.ic_manual)
        binding.btnRestore.setBackgroundResource(R.drawable.ic_restore)
        binding.btnZoom.setBackgroundResource(R.drawable.ic_zoom)

        binding.txtAuto1.setTextColor(ContextCompat.getColor(this, R.color.wh))
        binding.txtLasso1.setTextColor(ContextCompat.getColor(this, R.color.wh))
        binding.txtErase1.setTextColor(ContextCompat.getColor(this, R.color.wh))
        binding.txtRestore1.setTextColor(ContextCompat.getColor(this, R.color.wh))
        binding.txtZoom1.setTextColor(ContextCompat.getColor(this, R.color.wh))
        binding.autoTxt.setTextColor(ContextCompat.getColor(this, R.color.wh))
        binding.txtLasso.setTextColor(ContextCompat.getColor(this, R.color.wh))
        binding.eraseTxt.setTextColor(ContextCompat.getColor(this, R.color.wh))
        binding.restoreTxt.setTextColor(ContextCompat.getColor(this, R.color.wh))
        binding.zoomTxt.setTextColor(ContextCompat.getColor(this, R.color.wh))
    }

    /**
     * Chooses which control strip sits under the canvas for a mode and updates the header text.
     * The offset seek bars map progress p to offset p - 150, so the current offset is converted
     * back before it is shown. For example, an offset of -20 becomes progress 130. Changing the
     * progress fires the shared offset listener, which sets the same offset again.
     */
    private fun showModeLayout(id: Int) {
        val binding = binding

        when (id) {
            // Lasso uses its own offsetSeekbar2 and shows the inside/outside cut strip.
            R.id.lay_lasso_btn -> {
                eraseView?.let {
                    binding.offsetSeekbar2.progress = it.offset + 150
                    binding.layOffsetSeek.visibility = View.GONE
                    binding.layThresholdSeek.visibility = View.GONE
                    binding.layLassoCut.visibility = View.VISIBLE
                    binding.headertext.text = resources.getString(R.string.lasso)
                }
                overlayImage?.visibility = View.GONE
            }

            R.id.lay_zoom_btn -> {
                binding.layOffsetSeek.visibility = View.GONE
                binding.layThresholdSeek.visibility = View.GONE
                binding.layLassoCut.visibility = View.GONE
                binding.headertext.text = resources.getString(R.string.zoom)
                overlayImage?.visibility = View.GONE
            }

            // Auto mode shows the threshold strip, while its offset is kept in offsetSeekbar1.
            R.id.lay_auto_btn -> {
                eraseView?.let {
                    binding.offsetSeekbar1.progress = it.offset + 150
                    binding.layOffsetSeek.visibility = View.GONE
                    binding.layThresholdSeek.visibility = View.VISIBLE
                    binding.layLassoCut.visibility = View.GONE
                    binding.headertext.text = resources.getString(R.string.auto)
                }
                overlayImage?.visibility = View.GONE
            }

            // Restore and erase share offsetSeekbar. Only restore shows the overlay image.
            R.id.lay_restore_btn -> {
                eraseView?.let {
                    binding.offsetSeekbar.progress = it.offset + 150
                    binding.layOffsetSeek.visibility = View.VISIBLE
                    binding.layThresholdSeek.visibility = View.GONE
                    binding.layLassoCut.visibility = View.GONE
                    binding.headertext.text = resources.getString(R.string.restore)
                }
                overlayImage?.visibility = View.VISIBLE
            }

            R.id.lay_erase_btn -> {
                eraseView?.let {
                    binding.offsetSeekbar.progress = it.offset + 150
                    binding.layOffsetSeek.visibility = View.VISIBLE
                    binding.layThresholdSeek.visibility = View.GONE
                    binding.layLassoCut.visibility = View.GONE
                    binding.headertext.text = resources.getString(R.string.erase)
                }
                overlayImage?.visibility = View.GONE
            }

            else -> {
                overlayImage?.visibility = View.GONE
                // Any id other than the five mode ids hides the overlay and passes mainRel's
                // current horizontal scale to the EraseView.
                eraseView?.updateOnScale(binding.mainRel.scaleX)
            }
        }
    }

    /**
     * Each mode has three ids. Taps from the *_lay1 ids leave the slide-up panel alone, while the
     * other two ids also ask for the panel to close.
     */
    override fun onClick(view: View?) {
        // Until the erase view exists only the back button reacts
        if (eraseView == null) {
            if (view != null && view.id == R.id.homeHeaderNavBtn) {
                onBackPressed()
            }
            return
        }
        if (view == null) return

        val binding = binding

        when (view.id) {
            // Zoom is the only mode that puts a MultiTouchListener on mainRel. Every other mode
            // sets the touch listener back to null, so the canvas can be moved and scaled only in
            // zoom mode.
            R.id.zoom_btn_lay1,R.id.btn_zoom,R.id.rel_zoom_btn -> {
                eraseView?.let {
                    it.enableTouchClear(true)
                    val multiTouchListener = MultiTouchListener()
                    binding.mainRel.setOnTouchListener(multiTouchListener)

                    showModeLayout(R.id.lay_zoom_btn)
                    resetButtonStyles()

                    binding.btnZoom.setBackgroundResource(R.drawable.ic_slated_zoom)
                    binding.txtZoom1.setTextColor(ContextCompat.getColor(this, R.color.colorAccent))
                    binding.zoomTxt.setTextColor(ContextCompat.getColor(this, R.color.colorAccent))

                    it.setMODE(0) // zoom mode
                    it.invalidate()
                }
                if(view.id!=R.id.zoom_btn_lay1){
                    setPanelVisible(false)
                }
            }

            // Auto mode: mainRel loses its gesture listener so touches reach the EraseView.
            R.id.auto_btn_lay1,R.id.btn_auto,R.id.rel_auto_btn -> {
                eraseView?.let {
                    showModeLayout(R.id.lay_auto_btn)
                    resetButtonStyles()

                    binding.btnAuto.setBackgroundResource(R.drawable.ic_slated_auto)
                    binding.txtAuto1.setTextColor(ContextCompat.getColor(this, R.color.colorAccent))
                    binding.autoTxt.setTextColor(ContextCompat.getColor(this, R.color.colorAccent))

                    it.enableTouchClear(true)
                    binding.mainRel.setOnTouchListener(null)
                    it.setMODE(2) // auto
                    it.invalidate()
                }
                if(view.id!=R.id.auto_btn_lay1){
                    setPanelVisible(false)
                }
            }

            R.id.erase_btn_lay1,R.id.btn_erase,R.id.rel_erase_btn -> {
                eraseView?.let {
                    showModeLayout(R.id.lay_erase_btn)
                    resetButtonStyles()

                    binding.btnErase.setBackgroundResource(R.drawable.ic_slated_manual)
                    binding.txtErase1.setTextColor(ContextCompat.getColor(this, R.color.colorAccent))
                    binding.eraseTxt.setTextColor(ContextCompat.getColor(this, R.color.colorAccent))

                    it.enableTouchClear(true)
                    binding.mainRel.setOnTouchListener(null)
                    it.setMODE(1) // manual
                    it.invalidate()
                }
                if(view.id!=R.id.erase_btn_lay1){
                    setPanelVisible(false)
                }
                // This hint block and the ones in restore and lasso run only while showHints is
                // true. Each hides its own pointer, shows the shared description bubble with its
                // mode's text, and stops the pulsing on its button.
                if (showHints) {
                    binding.relColor.visibility = View.GONE
                    binding.relColor.clearAnimation()
                    binding.txtDesc.text = resources.getString(R.string.drag_color)
                    binding.relDesc.visibility = View.VISIBLE
                    binding.relDesc.startAnimation(scaleAnimation)
                    binding.relEraseBtn.clearAnimation()
                }
            }

            R.id.restore_btn_lay1,R.id.btn_restore,R.id.rel_restore_btn -> {
                eraseView?.let {
                    showModeLayout(R.id.lay_restore_btn)
                    resetButtonStyles()

                    binding.btnRestore.setBackgroundResource(R.drawable.ic_slated_restore)
                    binding.txtRestore1.setTextColor(ContextCompat.getColor(this, R.color.colorAccent))
                    binding.restoreTxt.setTextColor(ContextCompat.getColor(this, R.color.colorAccent))

                    it.enableTouchClear(true)
                    binding.mainRel.setOnTouchListener(null)
                    it.setMODE(4) // restore
                    it.invalidate()
                }
                if(view.id!=R.id.restore_btn_lay1){
                    setPanelVisible(false)
                }
                if (showHints) {
                    binding.relBw.visibility = View.GONE
                    binding.relBw.clearAnimation()
                    binding.txtDesc.text = resources.getString(R.string.drag_bw)
                    binding.relDesc.visibility = View.VISIBLE
                    binding.relDesc.startAnimation(scaleAnimation)
                    binding.relRestoreBtn.clearAnimation()
                }
            }

            // Unlike the other modes, the lasso styling runs even while eraseView is null. The
            // offset values are guarded inside showModeLayout itself.
            R.id.lasso_btn_lay1,R.id.btn_lasso,R.id.rel_lasso_btn -> {
                binding.offsetSeekbarLay.visibility = View.VISIBLE

                showModeLayout(R.id.lay_lasso_btn)
                resetButtonStyles()

                binding.btnLasso.setBackgroundResource(R.drawable.ic_slated_extract)
                binding.txtLasso1.setTextColor(ContextCompat.getColor(this, R.color.colorAccent))
                binding.txtLasso.setTextColor(ContextCompat.getColor(this, R.color.colorAccent))

                eraseView?.let {
                    it.enableTouchClear(true)
                    binding.mainRel.setOnTouchListener(null)
                    it.setMODE(3) // lasso
                    it.invalidate()
                }
                if(view.id!=R.id.lasso_btn_lay1){
                    setPanelVisible(false)
                }
                if (showHints) {
                    binding.relLasso.visibility = View.GONE
                    binding.relLasso.clearAnimation()
                    binding.txtDesc.text = resources.getString(R.string.msg_draw_lasso)
                    binding.relDesc.visibility = View.VISIBLE
                    binding.relDesc.startAnimation(scaleAnimation)
                    binding.relLassoBtn.clearAnimation()
                }
            }

            // Redo runs on the main dispatcher. Any dialog already showing is dismissed first so
            // that only one is visible. The 500 ms delay keeps the new dialog up for half a second
            // after redoChange returns before it is dismissed.
            R.id.btn_redo -> {
                dialogHelper.dialog?.let {
                    if (it.isShowing)
                        it.dismiss()
                }
                dialogHelper.showLoading(this, resources.getString(R.string.redo))
                dialogHelper.dialog?.setCancelable(false)
                lifecycleScope.launch(Dispatchers.Main) {
                    eraseView?.redoChange()
                    delay(500)
                    // Dismissing can throw, for example once the window has gone, so the error is
                    // printed instead of crashing the coroutine.
                    try {
                       dialogHelper.dialog?.let { if (it.isShowing) { it.dismiss() } }
                    } catch (e: Exception) {
                            e.printStackTrace()
                    }
                }
            }

            // Same flow as redo, but it calls undoChange and shows the undo label.
            R.id.btn_undo -> {
                dialogHelper.dialog?.let {
                    if (it.isShowing)
                        it.dismiss()
                }
                dialogHelper.showLoading(this, resources.getString(R.string.undo))
                dialogHelper.dialog?.setCancelable(false)
                lifecycleScope.launch(Dispatchers.Main) {
                    eraseView?.undoChange()
                    delay(500)
                    try {
                        dialogHelper.dialog?.let { if (it.isShowing) { it.dismiss() } }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            // Inside and outside cut only set the EraseView flag and stop the two buttons from
            // pulsing. The mode itself stays lasso.
            R.id.inside_cut_lay -> {
                binding.offsetSeekbarLay.visibility = View.VISIBLE
                eraseView?.enableInsideCut(true)
                binding.insideCutLay.clearAnimation()
                binding.outsideCutLay.clearAnimation()
            }

            R.id.outside_cut_lay -> {
                binding.offsetSeekbarLay.visibility = View.VISIBLE
                eraseView?.enableInsideCut(false)
                binding.insideCutLay.clearAnimation()
                binding.outsideCutLay.clearAnimation()
            }

            // Toggles between the rectangular brush and the other brush. The button icon is
            // swapped each time so it changes with the state.
            R.id.btn_brush -> {
                eraseView?.let {
                    if (it.isRectBrushEnable) {
                        it.enableRectBrush(false)
                        it.invalidate()
                        binding.btnBrush.setBackgroundResource(R.drawable.ic_square)
                    } else {
                        it.enableRectBrush(true)
                        binding.btnBrush.setBackgroundResource(R.drawable.ic_circles)
                        it.invalidate()
                    }
                }
            }

            R.id.rel_down -> setPanelVisible(false)
            R.id.btn_up -> setPanelVisible(true)

            // curIndex is read once, so after bgIndex is advanced the later `if` checks still
            // compare against the old value and only one branch runs. Each step tiles the drawable
            // for the current slot across viewWidth x viewHeight, shows the next slot's icon on
            // the button, and makes the matching circle bitmap the shared backgroundBitmap.
            R.id.btn_bg -> {
                val curIndex = bgIndex
                if (curIndex == 1) {
                    bgIndex = 2
                    binding.tbgImg.setImageBitmap(null)
                    binding.tbgImg.setImageBitmap(
                        BitmapUtils.BitmapOps.createTiledBitmap(this, R.drawable.tbg1, viewWidth, viewHeight)
                    )
                    binding.btnBg.setBackgroundResource(R.drawable.tbg2)
                    backgroundBitmap = BitmapUtils.BitmapOps.createCircleBitmap(this, R.drawable.tbg1)
                }

                // For example, slot 2 tiles tbg2, shows tbg3 on the button, and moves to slot 3.
                if (curIndex == 2) {
                    bgIndex = 3
                    binding.tbgImg.setImageBitmap(null)
                    binding.tbgImg.setImageBitmap(
                        BitmapUtils.BitmapOps.createTiledBitmap(this, R.drawable.tbg2, viewWidth, viewHeight)
                    )
                    binding.btnBg.setBackgroundResource(R.drawable.tbg3)
                    backgroundBitmap = BitmapUtils.BitmapOps.createCircleBitmap(this, R.drawable.tbg2)
                }

                if (curIndex == 3) {
                    bgIndex = 4
                    binding.tbgImg.setImageBitmap(null)
                    binding.tbgImg.setImageBitmap(
                        BitmapUtils.BitmapOps.createTiledBitmap(this, R.drawable.tbg3, viewWidth, viewHeight)
                    )
                    binding.btnBg.setBackgroundResource(R.drawable.tbg4)
                    backgroundBitmap = BitmapUtils.BitmapOps.createCircleBitmap(this, R.drawable.tbg3)
                }

                if (curIndex == 4) {
                    bgIndex = 5
                    binding.tbgImg.setImageBitmap(null)
                    binding.tbgImg.setImageBitmap(
                        BitmapUtils.BitmapOps.createTiledBitmap(this, R.drawable.tbg4, viewWidth, viewHeight)
                    )
                    binding.btnBg.setBackgroundResource(R.drawable.tbg5)
                    backgroundBitmap = BitmapUtils.BitmapOps.createCircleBitmap(this, R.drawable.tbg4)
                }

                if (curIndex == 5) {
                    bgIndex = 6
                    binding.tbgImg.setImageBitmap(null)
                    binding.tbgImg.setImageBitmap(
                        BitmapUtils.BitmapOps.createTiledBitmap(this, R.drawable.tbg5, viewWidth, viewHeight)
                    )
                    binding.btnBg.setBackgroundResource(R.drawable.tbg)
                    backgroundBitmap = BitmapUtils.BitmapOps.createCircleBitmap(this, R.drawable.tbg5)
                }

                // Slot 6 uses the plain tbg drawable, the same one onCreate starts with, and wraps
                // back to slot 1.
                if (curIndex == 6) {
                    bgIndex = 1
                    binding.tbgImg.setImageBitmap(null)
                    binding.tbgImg.setImageBitmap(
                        BitmapUtils.BitmapOps.createTiledBitmap(this, R.drawable.tbg, viewWidth, viewHeight)
                    )
                    binding.btnBg.setBackgroundResource(R.drawable.tbg1)
                    backgroundBitmap = BitmapUtils.BitmapOps.createCircleBitmap(this, R.drawable.tbg)
                }
            }

            R.id.homeHeaderNavBtn -> onBackPressed()
            // Saves the EraseView's final bitmap as a sticker file and returns its path under the
            // "path" extra with RESULT_OK. If there is no final bitmap, nothing happens and the
            // screen stays open.
            R.id.homeHeaderImagePickerBtn -> {
                eraseView?.finalBitmap?.let {
                    val stickerPath: String = AppUtils.saveStickerBitmap(it)
                    val intent = Intent()
                    intent.putExtra("path", stickerPath)
                    setResult(RESULT_OK, intent)
                    finish()
                }
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = EditorPanelBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Banner ads load only when the stored isPurchase flag is false.
        if (!prefsLazy.getBoolean("isPurchase")) {
            adsBannerLazy.mLoadBannerAds(binding.rlAd,this,true, AdsBanner.Direction.BOTH, EmptyAdListener())
        }

        // Load animations
        slideUpAnim = AnimationUtils.loadAnimation(applicationContext, R.anim.slide_up)
        slideDownAnim = AnimationUtils.loadAnimation(applicationContext, R.anim.slide_down)
        scaleAnimation = AnimationUtils.loadAnimation(applicationContext, R.anim.scale)

        // Hints are switched off before any listener exists, so none of the hint branches in
        // onClick or setPanelVisible runs from these clicks.
        showHints = false

        val binding = binding

        // The EraseView and overlay are created right away, so onClick stops ignoring taps even
        // before the image import starts.
        eraseView = EraseView(this)
        overlayImage = ImageView(this)
        // Wait until layout is ready before accessing sizes
        // Ensure layout is complete before loading image
        if (ViewCompat.isLaidOut(binding.mainRel) && !binding.mainRel.isLayoutRequested) {
            // View is already laid out (safe to get sizes)
            viewWidth = binding.mainRel.width
            // mainRel already has its final size here, so the background and import can begin at
            // once.
            viewHeight = binding.mainRel.height
            // Create shared background bitmap
            backgroundBitmap = BitmapUtils.BitmapOps.createCircleBitmap(this, R.drawable.tbg)
            loadImageFromUri(this, intent.data)

        } else {
            // Otherwise a layout listener waits for the first layout. It removes itself on its
            // first callback, so the sizes are read and the import starts only once, even if later
            // layout passes change the bounds.
            binding.mainRel.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View?,
                    left: Int, top: Int, right: Int, bottom: Int,
                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                ) {
                    v?.removeOnLayoutChangeListener(this)

                    viewWidth = binding.mainRel.width
                    viewHeight = binding.mainRel.height
                    // Create shared background bitmap

                    backgroundBitmap = BitmapUtils.BitmapOps.createCircleBitmap(this@EraseActivity, R.drawable.tbg)
                    // intent.data is the image Uri passed in by the caller. A null Uri is passed
                    // on to importEraseImage unchanged.
                    loadImageFromUri(this@EraseActivity, intent.data)
                }

            })
        }

        // Button listeners
        binding.btnUp.setOnClickListener(this)
        binding.relDown.setOnClickListener(this)
        binding.homeHeaderNavBtn.setOnClickListener(this)

        binding.btnUndo.setOnClickListener(this)
        binding.btnRedo.setOnClickListener(this)

        // Undo and redo start disabled, and nothing in this activity enables them again.
        binding.btnUndo.isEnabled = false
        binding.btnRedo.isEnabled = false

        binding.homeHeaderImagePickerBtn.setOnClickListener(this)
        binding.btnBg.setOnClickListener(this)
        binding.btnErase.setOnClickListener(this)
        binding.btnAuto.setOnClickListener(this)
        binding.btnLasso.setOnClickListener(this)
        binding.btnRestore.setOnClickListener(this)
        binding.btnZoom.setOnClickListener(this)
        binding.insideCutLay.setOnClickListener(this)
        binding.outsideCutLay.setOnClickListener(this)
        binding.btnBrush.setOnClickListener(this)

        // Unified SeekBar listener
        val eraseOffsetListener = object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                eraseView?.let {
                    val offsetValue = progress - 150
                    it.setOffset(offsetValue)
                    it.invalidate()
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        }

        binding.offsetSeekbar.setOnSeekBarChangeListener(eraseOffsetListener)
        binding.offsetSeekbar1.setOnSeekBarChangeListener(eraseOffsetListener)
        binding.offsetSeekbar2.setOnSeekBarChangeListener(eraseOffsetListener)
        binding.radiusSeekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                eraseView?.let {
                    // The brush radius is progress + 2, so progress 0 still gives a radius of 2.
                    it.setRadius(progress + 2)
                    it.invalidate()
                }
            }
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })

        // The threshold is applied only when the finger lifts, so updateThreshHold runs once per
        // drag rather than for every intermediate value. Progress 40 sets a threshold of 50.
        binding.thresholdSeekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                eraseView?.let {
                    it.setThreshold(seekBar!!.progress + 10)
                    it.updateThreshHold()
                }
            }
        })

    }

    /**
     * Releases the activity's bitmaps and the EraseView's progress dialog, then destroys the ad
     * banners. The companion's backgroundBitmap and shader are left as they are.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Free bitmaps
        sourceBitmap?.let{
            // The isRecycled check keeps a bitmap that something else has already released from
            // being recycled twice.
            if (!it.isRecycled) it.recycle()
            sourceBitmap = null
        }
        cachedBitmap?.let {
            if (!it.isRecycled) it.recycle()
            cachedBitmap = null
        }
        // Dismiss progress dialog safely
        eraseView?.let {
            try {
                // The EraseView's progress dialog is dismissed only when the activity is being
                // destroyed without finishing. Any exception from that is printed so the rest of
                // onDestroy still runs.
                if (!this@EraseActivity.isFinishing){
                    if (it.progressDialog != null && it.progressDialog.isShowing) {
                        it.progressDialog.dismiss()
                    }
                }
            } catch (e: NullPointerException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Destroy ad banners if any
        adsBannerLazy.destroyed()
    }
}
