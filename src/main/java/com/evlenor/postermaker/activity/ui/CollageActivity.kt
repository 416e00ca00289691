/*
 * Lets the user fill a collage of clipped image cells shaped to a cover's aspect ratio, then
 * exports it as a PNG and opens the editor with it. onCreate builds the binding by hand, reads the
 * cover model from the intent, constrains the container to the cover's width:height, and sets up a
 * paged RecyclerView of frames with a page indicator. An image picked for a cell comes back
 * through resultLauncher and fills whichever clip is stored in pendingClip. The next button
 * captures the container, hides plus buttons during the capture, writes the file and starts
 * CreateLogoActivity with its path and ratio, but only while hasTemplate is true.
 */
package com.evlenor.postermaker.activity.ui

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.adapter.FrameAdapter
import app.binding.ActivityCollageBinding
import app.callbacks.RecyclerAdapterObserver
import app.callbacks.TemplateDataSource
import app.font.CoverModel
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.textview.MaterialTextView
import com.evlenor.postermaker.R
import com.evlenor.postermaker.collage.pagerlayout.LinePageIndicator
import com.evlenor.postermaker.collage.pagerlayout.PagerLayoutManager
import com.evlenor.postermaker.view.PathClip
import com.evlenor.postermaker.view.PathClipView
import androidx.lifecycle.whenStarted
import app.util2.UiUtils
import app.poster.LoadingDialog
import ratio.SizeRatio
import pagerindicator.PagerSnapHelper
import pagerindicator.IndicatorPageListener
import pagerindicator.IndicatorScrollListener
import pagerindicator.PageChangeListenerWrapper
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CollageActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * Filled in onCreate from the "isRatio" extra and read again when building the editor intent;
     * as a lateinit it throws if read before onCreate sets it.
     */
    lateinit var coverModel: CoverModel

    companion object {
       const val requestCode = 0
    }

    /**
     * The hand-built binding from onCreate; set to null in onDestroy.
     */
    var binding: ActivityCollageBinding? = null
    val loadingHelper = LoadingDialog()
    /**
     * Gates the export: while false, the next button only shows a toast.
     */
    var hasTemplate = false

    /** The cell whose image is being picked; the picked image fills it. */
    var pendingClip: PathClip? = null
    /**
     * Registered in a field initializer, so it exists before the activity starts. A result is
     * ignored unless it is RESULT_OK and carries a uri, and it also does nothing if pendingClip is
     * null.
     */
    val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val uri = result.data?.data
            if (result.resultCode == RESULT_OK && uri != null) pendingClip?.updateImage(uri)
        }
    /**
     * Euclid's recursion, e.g. gcd(12, 8) -> gcd(8, 4) -> gcd(4, 0) = 4.
     */
    fun gcd(a: Int, b: Int): Int {
        return if (b == 0) a else gcd(b, a % b)
    }

    /**
     * Clicks are routed by view id; ids other than the back image and next button are ignored.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.mainToolbarStartImg -> {
                onBackPressed()
            }
            R.id.nextBtn -> {
                if (hasTemplate) {
                    // The dialog is dismissed on both the failed-capture path and the success path
                    // below.
                    loadingHelper.showLoading(this,resources.getString(R.string.loading))
                    // Render the collage to a PNG, then open the editor with it on the main thread
                    lifecycleScope.launch(Dispatchers.Default) {
                        // whenStarted runs the block only while the lifecycle is at least STARTED.
                        whenStarted {
                            var bitmap: Bitmap? = null
                            // Clips whose plus button shows now get it back after the snapshot.
                            val shownClips = ArrayList<PathClip>()
                            try {
                            val clipParent = binding!!.container
                            for (i in 0 until clipParent.childCount) {
                                val nextChild = clipParent.getChildAt(i) ?: throw IndexOutOfBoundsException()
                                if (nextChild is PathClip) {
                                    // Only clips whose child tagged 85 is visible are recorded, so
                                    // cells whose button was already hidden stay hidden
                                    // afterwards.
                                    if (nextChild.findViewWithTag<View>(85)?.visibility == View.VISIBLE) shownClips.add(nextChild)
                                    // Every PathClip hides its plus button so the button does not
                                    // appear in the captured image.
                                    nextChild.updatePlusButtonVisibility(false)
                                }
                            }

                                // If any step in this try throws, bitmap stays null and the export
                                // stops before the file below is created.
                                bitmap = binding!!.container.saveImage()

                            }catch (e: Exception){
                                e.printStackTrace()
                            } finally {
                                // Runs even when the capture throws, so the buttons always come
                                // back.
                                for (clip in shownClips) clip.updatePlusButtonVisibility(true)
                            }
                            // With no bitmap, dismiss the dialog and return without writing a file
                            // or opening the editor.
                            if (bitmap == null) {
                                withContext(Dispatchers.Main) {
                                    if (loadingHelper.dialog != null && loadingHelper.dialog!!.isShowing) {
                                        loadingHelper.dialog!!.dismiss()
                                    }
                                }
                                return@whenStarted
                            }

                            // A fixed name in filesDir, so each export overwrites the previous
                            // one.
                            val outputFile = File(filesDir, "localFileName.png")
                            val stream: FileOutputStream = FileOutputStream(outputFile)
                            // PNG is lossless, so the quality value of 100 has no effect.
                            bitmap?.compress(Bitmap.CompressFormat.PNG, 100, stream)
                            stream.flush()
                            stream.close()
                            // Dismissing the dialog and starting the activity both happen on the
                            // main thread.
                            withContext(Dispatchers.Main) {
                                val localImagePath = outputFile.absolutePath

                                try {
                                    if (loadingHelper.dialog != null && loadingHelper.dialog!!.isShowing) {
                                        loadingHelper.dialog!!.dismiss()
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                val intent=Intent(this@CollageActivity, CreateLogoActivity::class.java)
                                intent.putExtra("profile", localImagePath)
                                val coverWidth=coverModel.width
                                val coverHeight=coverModel.height
                                // Passed as "width:height", e.g. a 1080x1920 cover gives
                                // "1080:1920".
                                intent.putExtra("ratio", "$coverWidth:$coverHeight")
                                intent.putExtra("hex", "")
                                intent.putExtra("loadUserFrame", true)

                                startActivity(intent)
                            }
                        }
                    }
                } else {
                    val msg: String = resources.getString(R.string.select_template)
                    UiUtils.showToast(this, msg, Toast.LENGTH_SHORT)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // Inflate the layout and look up the views it must contain
        val inflater = layoutInflater
        // Inflated with no parent; the root is later passed to setContentView.
        val view = inflater.inflate(R.layout.activity_collage, null, false)

        // Builds an exception naming the missing resource; each required lookup below throws it
        // when its view is absent.
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        
        val container = view.findViewById<PathClipView>(R.id.container) ?: throw missingView(R.id.container)
        // containerParent and headingLayout are only checked for presence here and are not stored
        // in the binding.
        val containerParent = view.findViewById<ConstraintLayout>(R.id.containerParent) ?: throw missingView(R.id.containerParent)
        val headingLayout = view.findViewById<ConstraintLayout>(R.id.headingLayout) ?: throw missingView(R.id.headingLayout)
        val indicator = view.findViewById<LinePageIndicator>(R.id.indicator) ?: throw missingView(R.id.indicator)
        val mainToolbar = view.findViewById<MaterialToolbar>(R.id.mainToolbar) ?: throw missingView(R.id.mainToolbar)
        val mainToolbarStartImg = view.findViewById<AppCompatImageView>(R.id.mainToolbarStartImg) ?: throw missingView(R.id.mainToolbarStartImg)
        val mainToolbarTitleTv = view.findViewById<MaterialTextView>(R.id.mainToolbarTitleTv) ?: throw missingView(R.id.mainToolbarTitleTv)
        val nextBtn = view.findViewById<AppCompatTextView>(R.id.nextBtn) ?: throw missingView(R.id.nextBtn)
        val recycler = view.findViewById<RecyclerView>(R.id.recycler) ?: throw missingView(R.id.recycler)
        
        // The cast requires the layout's root to be a ConstraintLayout.
        val root = view as ConstraintLayout
        val binding = ActivityCollageBinding(root, container, indicator, mainToolbar,
            mainToolbarStartImg, mainToolbarTitleTv, nextBtn, recycler)
        this.binding = binding

        setContentView(root)
        // Get the intent from the calling activity
        val intent = intent
        // Retrieve the cover model passed under the key "isRatio"
        coverModel = intent.getParcelableExtra("isRatio")!!
        val ratio=SizeRatio(coverModel.width,coverModel.height)
        // Constrain the container to the cover's aspect ratio
        val ratioParent = findViewById<ConstraintLayout>(R.id.containerParent)
        val contentParent: View = binding.container
        val constraintSet = ConstraintSet()
        // Cloning first keeps the parent's existing constraints, so applyTo changes only the
        // container's ratio.
        constraintSet.clone(ratioParent)
        // The container keeps this width:height proportion inside containerParent.
        constraintSet.setDimensionRatio(contentParent.id, "${ratio.width}:${ratio.height}")
        constraintSet.applyTo(ratioParent)
        val layoutManager = PagerLayoutManager()
        binding.recycler.layoutManager = layoutManager
        val snapHelper = PagerSnapHelper()
        // The snap helper makes scrolling settle on a single page.
        snapHelper.attachToRecyclerView(binding.recycler)
        val dataSource = TemplateDataSource(this)
        val adapter = FrameAdapter(dataSource)
        // register adapter observer
        adapter.registerAdapterDataObserver(RecyclerAdapterObserver(adapter))
        binding.recycler.adapter = adapter

        // Keep the page indicator in step with the pager
        binding.indicator.apply {
            // post defers the redraw until after the current message, once the recycler has had a
            // chance to lay out its pages.
            binding.recycler.post {
                invalidate()
            }
            // A safe cast, so the listener is added only if the layout manager is a
            // PagerLayoutManager, which it is when set above.
            val pagerLayoutManager = binding.recycler.layoutManager as? PagerLayoutManager
            if (pagerLayoutManager != null) {
                pagerLayoutManager.pageListeners.add(PageChangeListenerWrapper(IndicatorPageListener(this)))
            }
            // Page changes and scroll offsets both feed the indicator.
            binding.recycler.addOnScrollListener(IndicatorScrollListener(this))
        }

        // Both buttons share the onClick handler above.
        binding.mainToolbarStartImg.setOnClickListener(this@CollageActivity)
        binding.nextBtn.setOnClickListener(this@CollageActivity)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the view references along with the destroyed activity.
        binding = null
    }
}
