package com.evlenor.postermaker.activity.ui

import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.Layout
import android.text.TextWatcher
import android.widget.EditText
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter2.FontListAdapter
import app.background.PremiumFragment
import app.font.AppInfo
import app.font.AdmobAdsId
import com.evlenor.postermaker.view.SaveDialog
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.doOnLayout
import androidx.lifecycle.lifecycleScope
import app.binding.EditorLayoutBinding
import app.drawable.DrawableSticker
import app.drawable.ElementInfo
import app.drawable.TextInfo
import app.drawable.TextSticker
import app.font.PosterCo
import app.font.TemplateInfo
import app.poster.PreferenceStore
import app.poster.db.TemplateDatabase
import com.bumptech.glide.Glide
import com.google.android.gms.ads.rewarded.RewardedAd
import com.evlenor.postermaker.admanage.AdsFullScreen
import com.karumi.dexter.Dexter
import dialog.ChoiceDialog
import com.evlenor.postermaker.R
import com.xiaopo.flying.sticker.Sticker
import com.xiaopo.flying.sticker.StickerView
import org.koin.android.ext.android.inject
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The poster editor: a canvas at the poster's ratio with a background (image or colour), an
 * overlay and text and image stickers. Opened from ImageActivity/CollageActivity ("profile",
 * "ratio", "hex", "loadUserFrame"), from EditActivity (static serverTemplate) and from
 * My Designs ("template" or static sharedTemplate, "isLocal").
 */
class CreateLogoActivity : AppCompatActivity(), app.listener.ScreenDialogListener {

    lateinit var binding: EditorLayoutBinding

    val settings: PreferenceStore by inject()
    private var database: TemplateDatabase? = null

    @JvmField var saveFormat: String = "png"
    @JvmField var isTransparent: Boolean = false
    @JvmField var saveResolution: String = ""
    var saveRatio: String = ""
    var saveOptionChecked: Boolean = false
    /** The save dialog's width and height fields keep the export size at the canvas ratio. */
    val widthTextWatcher: TextWatcher = SizeWatcher(true)
    val heightTextWatcher: TextWatcher = SizeWatcher(false)
    var sizeFields: Pair<EditText, EditText>? = null

    /** The sticker a sub-screen (colour picker, eraser) works on. */
    var selectedSticker: Sticker? = null
    var canvasWidth: Float = 0f
    var canvasHeight: Float = 0f

    /** The canvas ratio "w:h". */
    var ratio: String = "1:1"
    /** The background colour "#RRGGBB", or "" for none. */
    var hexColor: String = ""
    /** The background image. */
    var bitmap: Bitmap? = null
    var profileType: String = ""
    var frameName: String = ""
    var overlayName: String = ""
    var overlayOpacity: Int = 0
    var seekValue: Int = 0
    var tempPath: String = ""

    var posterCo: PosterCo? = null
    var templateInfo: TemplateInfo? = null
    var templateId: Int = 0
    /** 0: the page comes from the database, else from posterCo. */
    var dataSourceType: Int = 0
    var loadedCount: Int = 0
    /** Server template texts are sized by scale rather than by the canvas height. */
    var isFullWidth: Boolean = false
    var stickersReady: Boolean = false
    var pendingText: String = ""
    var pendingProgress: Int = 0
    var rewardEarned: Boolean = false
    var cameraUri: Uri? = null
    var loadingDialog: Dialog? = null

    var rewardedAd: RewardedAd? = null
    /** The full-screen ad shown before a sub-screen opens (CreateLogoAdListener answers it). */
    var adsFullScreen: AdsFullScreen? = null

    /** The canvas state an undo or redo restores (see StickerMapBuilder). */
    var textingR: ArrayList<TextInfo> = ArrayList()
    var elementaryR: ArrayList<ElementInfo> = ArrayList()
    var undoCount: Int = 0
    private val history = ArrayList<Pair<List<TextInfo>, List<ElementInfo>>>()
    private var historyIndex = -1
    /** A gradient is set on the current text. */
    var gradientEnabled: Boolean = false

    lateinit var pickColorLauncher: ActivityResultLauncher<Intent>
    lateinit var backgroundLauncher: ActivityResultLauncher<Intent>
    lateinit var eraseLauncher: ActivityResultLauncher<Intent>
    lateinit var cropLauncher: ActivityResultLauncher<Intent>
    lateinit var stickerLauncher: ActivityResultLauncher<Intent>
    /** "Change Image": the sticker store's pick replaces the current image sticker's picture. */
    lateinit var changeImageLauncher: ActivityResultLauncher<Intent>
    /** The picked image waiting for its crop. */
    var pendingUri: Uri? = null
    var isTextEditing: Boolean = false
    /** The crop replaces the current image sticker's picture instead of adding one. */
    var isStickerEditing: Boolean = false
    lateinit var pickImageLauncher: ActivityResultLauncher<String>
    lateinit var cameraLauncher: ActivityResultLauncher<Uri>
    lateinit var settingsLauncher: ActivityResultLauncher<Intent>
    lateinit var fontLauncher: ActivityResultLauncher<Intent>
    /** The font row of the text panel (FontActivity results are added to it). */
    var fontAdapter: FontListAdapter? = null
    /** The text panels (tabs and their pages) shown while a text is edited. */
    lateinit var textPanel: TextPanel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = EditorLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        pickColorLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { app.callbacks.LogoSwitchListener(this, 1).onActivityResult(it) }
        eraseLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { app.callbacks.LogoSwitchListener(this, 2).onActivityResult(it) }
        pickImageLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { app.callbacks.LogoSwitchListener(this, 3).onActivityResult(it) }
        cameraLauncher = registerForActivityResult(ActivityResultContracts.TakePicture()) { taken ->
            if (taken) handleImageUri(this, cameraUri)
        }
        cropLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val output = result.data?.let { com.yalantis.ucrop.UCrop.getOutput(it) }
            val editing = isStickerEditing.also { isStickerEditing = false }
            if (result.resultCode != RESULT_OK || output == null) return@registerForActivityResult
            val sticker = currentSticker() as? DrawableSticker
            if (editing && sticker != null) {
                lifecycleScope.launch(Dispatchers.IO) { handleCropResultCoroutine(output, this@CreateLogoActivity, sticker, filesDir) }
            } else {
                handleImageUri(this, output)
            }
            pendingUri = null
        }
        settingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}
        fontLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { app.callbacks.LogoResultListener(this, 2).onActivityResult(it) }
        backgroundLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), app.callbacks.ActivityCallback(this, 2))
        stickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), app.callbacks.ActivityCallback(this, 1))
        changeImageLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onChangeImageResult(it) }
        initImageTools()
        binding.includelayRemove.mainRel.setOnStickerOperationListener(CanvasListener())
        binding.embossSwitch.setOnCheckedChangeListener(app.callbacks.LogoSwitchListener(this, 0))
        initFontList()
        textPanel = TextPanel(this)
        processIntent(intent)
        onStickerChanged()
        binding.undoButton.setOnClickListener { undo() }
        binding.redoButton.setOnClickListener { redo() }
        binding.btnBack.setOnClickListener { showExitDialog() }
        binding.btnSave.setOnClickListener { showExitDialog() }
        binding.btnAddText.setOnClickListener { showAddTextDialog() }
        initArrangePanels(this)
        binding.btnExport.setOnClickListener { showSaveDialog() }
        initWatermark()
    }

    /** Reads how the editor was opened and lays out the canvas once it has a size. */
    fun processIntent(intent: Intent) {
        val profile = intent.getStringExtra("profile") ?: ""
        intent.getStringExtra("ratio")?.takeIf { it.contains(":") }?.let { ratio = it }
        hexColor = intent.getStringExtra("hex") ?: ""
        val isLocal = intent.getBooleanExtra("isLocal", false)
        if (isLocal) {
            templateInfo = intent.getParcelableExtra("template") ?: sharedTemplate
            dataSourceType = 0
        } else if (!intent.getBooleanExtra("loadUserFrame", true)) {
            posterCo = serverTemplate
            dataSourceType = 1
            posterCo?.let { ratio = it.ratio }
            // EditActivity downloaded the background ("back_color" file) into DCIM/Vividpostermaker.
            posterCo?.let { currentTempPath = File(getExternalFilesDir(android.os.Environment.DIRECTORY_DCIM), "Vividpostermaker/" + it.backColor).path }
        }
        templateInfo?.let { info ->
            templateId = info.templateId
            currentTemplateId = info.templateId
            info.ratio?.let { ratio = it }
            frameName = info.frameName ?: ""
            profileType = info.profileType ?: ""
            hexColor = info.tempColor
            overlayName = info.overlayName
            overlayOpacity = info.overlayOpacity
            seekValue = info.seekValue?.toIntOrNull() ?: 0
            currentTempPath = info.tempPath
        }
        profileType = profileType.ifEmpty { profile }
        initViewRatio(ratio)
        applyBackground()
        if (profile.isNotEmpty() && profile != "Background") {
            val model: Any = if (File(profile).exists()) File(profile) else Uri.parse(profile)
            Glide.with(this).asBitmap().load(model).into(app.callbacks.NonCreatedLogoTarget(this))
        }
        binding.includelayRemove.mainRel.doOnLayout {
            canvasWidth = it.width.toFloat()
            canvasHeight = it.height.toFloat()
            templateInfo?.let { info ->
                loadTemplate(this, info.tempPath, "created")
                restoreDesign(info.templateId)
            }
            if (templateInfo == null && posterCo != null) loadTemplate(this, currentTempPath, "created")
            if (templateInfo == null && posterCo != null) restoreDesign(templateId)
        }
    }

    private fun initViewRatio(ratio: String) {
        val root = binding.includelayRemove.rootView
        val set = ConstraintSet()
        set.clone(root)
        set.setDimensionRatio(binding.includelayRemove.mainRels.id, ratio)
        set.applyTo(root)
    }

    /** Shows the background colour under the background image. */
    fun applyBackground() {
        if (hexColor.isNotEmpty()) {
            binding.includelayRemove.backgroundImg.setBackgroundColor(Color.parseColor(hexColor))
        }
        bitmap?.let { binding.includelayRemove.backgroundImg.setImageBitmap(it) }
        if (overlayName.isNotEmpty()) applyLogoUrl(overlayName)
    }

    /** Rebuilds the stickers of a saved design (stored sizes) or a server template, lowest order first. */
    private fun restoreDesign(id: Int) {
        isFullWidth = templateInfo != null
        lifecycleScope.launch(Dispatchers.IO) { app.callbacks.stickersAsync(this@CreateLogoActivity, id) }
    }

    fun loadTypeface(name: String?): Typeface {
        if (name.isNullOrEmpty()) return Typeface.DEFAULT
        val file = File(getExternalFilesDir(null), "font/$name")
        return try {
            if (file.exists()) Typeface.createFromFile(file) else Typeface.createFromAsset(assets, "font/$name")
        } catch (e: RuntimeException) {
            Typeface.DEFAULT
        }
    }

    /** The bundled fonts after the download row; a picked font goes on the current text. */
    private fun initFontList() {
        val names = arrayListOf("button")
        assets.list("font")?.let { names.addAll(it) }
        fontAdapter = FontListAdapter(this, names).also {
            it.selectListener = listener.ItemSelectListener { _, _, name, _ -> applyFont(name) }
        }
        binding.fontGridView.layoutManager = androidx.recyclerview.widget.GridLayoutManager(this, 3)
        binding.fontGridView.adapter = fontAdapter
    }

    fun getPrefs(): PreferenceStore = settings

    /** The bundled ad unit ids, used when no stored ad settings can be read. */
    fun getDefaultAppInfo(): AppInfo {
        val ids = AdmobAdsId(
            getString(R.string.banner_ad_unit_id), getString(R.string.interstitial_ad_unit_id),
            getString(R.string.native_ad_unit_id), getString(R.string.reward_ad_unit_id)
        )
        return AppInfo(arrayListOf(ids))
    }

    /** The save dialog's height field (heightInput) and width field (widthInput) watchers. */
    fun heightWatcher(): TextWatcher = heightTextWatcher

    fun widthWatcher(): TextWatcher = widthTextWatcher

    /** Shows a screen (premium, terms, export) over the editor. */
    fun openFragment(fragment: Fragment, tag: String? = null) {
        supportFragmentManager.beginTransaction()
            .add(R.id.editorFragmentContainer, fragment, tag)
            .addToBackStack(tag)
            .commit()
    }

    fun showPremiumScreen() {
        openFragment(PremiumFragment())
    }

    /** The premium screen closed, or a purchase went through: back to the editor. */
    override fun onClose() {
        supportFragmentManager.popBackStack()
    }

    override fun onPurchased() = onClose()

    /**
     * Exports the design at saveRatio in saveFormat; a reward earned drops the watermark. SaveDialog
     * draws the stored design, so the canvas is stored first and its new id is exported.
     */
    fun saveImage() {
        app.font.executeAsyncTask(lifecycleScope, {}, app.callbacks.CreateLogoSaveAction(this)) {
            openFragment(
                SaveDialog.newInstance(templateId.toLong(), saveRatio, saveFormat, ratio, isTransparent, rewardEarned),
                SaveDialog.TAG
            )
        }
    }

    /** The layers panel's delete icon: removes the selected sticker, then the panel follows. */
    fun deleteCurrentLayer() {
        binding.includelayRemove.mainRel.removeCurrentSticker()
        refreshLayers()
    }

    /** Asks for storage access, then opens the gallery picker. */
    fun openImagePicker() {
        if (Build.VERSION.SDK_INT >= 33) return pickImageLauncher.launch("image/*")
        Dexter.withContext(this)
            .withPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
            .withListener(app.callbacks.CreatePermissionListener(this))
            .withErrorListener(app.callbacks.ActivityCallback(this, 0))
            .onSameThread()
            .check()
    }

    /** "Camera" in the image sheet: asks for the camera, then takes a photo into cameraUri. */
    fun onBottomSheetAction() {
        Dexter.withContext(this)
            .withPermissions("android.permission.CAMERA")
            .withListener(app.callbacks.CameraPermissionListener(this))
            .withErrorListener(app.callbacks.ActivityCallback(this, 0))
            .onSameThread()
            .check()
    }

    /** "Crop" in the image-sticker sheet: crops the current picture at its own ratio. */
    fun performSheetAction() {
        val sticker = currentSticker() as? DrawableSticker ?: return
        isStickerEditing = true
        pendingUri = Uri.fromFile(File(sticker.stickerPath))
        app.callbacks.LogoResultListener(this, 4).onActivityResult(true)
    }

    /** Runs HidePanelTask after the layers panel's slide. */
    class DelayHandler : Handler(Looper.getMainLooper())

    /** Hides the layers panel and shows its button again. */
    inner class HidePanelTask : Runnable {
        override fun run() = app.callbacks.CreateLogoRunnable(this@CreateLogoActivity, 0).run()
    }

    fun getDatabase(): TemplateDatabase {
        return database ?: TemplateDatabase(this).also { database = it }
    }

    /** The add-text popup: Add places the text (TextDialogListener refuses empty text), Cancel closes it. */
    private fun showAddTextDialog() {
        val popup = app.binding.FitEditTextBinding.inflate(layoutInflater)
        val dialog = AlertDialog.Builder(this).setView(popup.root).show()
        popup.btnCancel.setOnClickListener { dialog.dismiss() }
        popup.btnDone.setOnClickListener(app.callbacks.TextDialogListener(popup, this, dialog, 0))
    }

    /** The exit dialog: save the design to My Designs, or leave without saving. */
    private fun showExitDialog() {
        val dialog = AlertDialog.Builder(this)
            .setTitle(R.string.editor_exit_title)
            .setMessage(R.string.editor_exit_message)
            .setPositiveButton(R.string.editor_save, null)
            .setNegativeButton(R.string.editor_discard) { _, _ -> finish() }
            .setNeutralButton(R.string.editor_cancel, null)
            .show()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            .setOnClickListener(app.callbacks.CreateLogoVisibilityListener(dialog, this, 0))
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        showExitDialog()
    }

    private fun currentSticker(): Sticker? = binding.includelayRemove.mainRel.currentSticker

    /** Colour row 1 (isType 1): the text colour, or an image sticker's tint. */
    fun applyFirstColor(color: Int) {
        when (val sticker = selectedSticker ?: currentSticker()) {
            is TextSticker -> sticker.setTextColor(color)
            is DrawableSticker -> {
                sticker.color = color
                refreshImageSticker(sticker)
            }
        }
        refreshControls()
    }

    /** Colour row 2 (isType 2): the shadow colour. */
    fun applySecondColor(color: Int) {
        when (val sticker = selectedSticker ?: currentSticker()) {
            is TextSticker -> sticker.setShadowColor(color)
            is DrawableSticker -> {
                sticker.setShadowColor(color)
                if (sticker.shadowVisible) sticker.enableShadow()
            }
        }
        refreshControls()
    }

    /** Colour row 3 (isType 3): the text background colour. */
    fun applyThirdColor(color: Int) {
        (selectedSticker ?: currentSticker() as? TextSticker)?.let {
            if (it is TextSticker) it.backgroundColor = color
        }
        refreshControls()
    }

    /** Colour row 4 (isType 4): the outline (text stroke, image outer line). */
    fun applyFourthColor(color: Int) {
        when (val sticker = selectedSticker ?: currentSticker()) {
            is TextSticker -> sticker.strokeColor = color
            is DrawableSticker -> {
                sticker.outerColor = color
                refreshImageSticker(sticker)
            }
        }
        refreshControls()
    }

    /** The font picked in FontActivity for the current text. */
    fun applyFont(fontName: String?) {
        val sticker = currentSticker() as? TextSticker ?: return
        if (fontName.isNullOrEmpty()) return
        sticker.fontPath = fontName
        sticker.setTypeface(loadTypeface(fontName))
        sticker.buildLayout()
        refreshControls()
    }

    /** The page's stickers are all placed: the undo history starts from the loaded design. */
    fun finishLoading() {
        loadingDialog?.dismiss()
        runOnUiThread {
            history.clear()
            historyIndex = -1
            onStickerChanged()
        }
    }

    /** A touch on the canvas closes the layers panel. */
    fun onCanvasTouch() {
        app.callbacks.CreateLogoRunnable(this, 0).run()
    }

    /** Hides a sub-panel of the option panels. */
    fun closeSubControl(id: Int) {
        findViewById<View>(id)?.visibility = View.GONE
    }

    /** The sticker store's result (the sticker's file name on the server) is added to the canvas. */
    fun applyResult(name: String?) {
        addStoreSticker(name ?: return)
    }

    /** The overlay picked in the overlay list (a file of assets/overlay), drawn over the background at overlayOpacity. */
    fun applyLogoUrl(url: String) {
        overlayOpacity = overlayOpacity.takeIf { it > 0 } ?: 255
        binding.seekBar.progress = overlayOpacity
        binding.includelayRemove.transImg.imageAlpha = overlayOpacity
        Glide.with(this).load("file:///android_asset/overlay/$url").into(binding.includelayRemove.transImg)
    }

    /** Records the canvas for undo, unless an undo is being restored. */
    fun onStickerChanged() {
        if (binding.undoProgress.visibility == View.VISIBLE) return
        val texts = ArrayList<TextInfo>()
        val elements = ArrayList<ElementInfo>()
        binding.includelayRemove.mainRel.stickers.forEachIndexed { index, sticker ->
            if (sticker is TextSticker && sticker.styleData != null) {
                texts.add(sticker.toTextInfo().also { it.textId = index })
            } else if (sticker is DrawableSticker && sticker.info != null) {
                elements.add(sticker.toElementInfo().also { it.compId = index })
            }
        }
        while (history.size > historyIndex + 1) history.removeAt(history.size - 1)
        history.add(texts to elements)
        historyIndex = history.size - 1
        showUndoButtons()
    }

    private fun showUndoButtons() {
        binding.undoButton.visibility = if (historyIndex > 0) View.VISIBLE else View.GONE
        binding.redoButton.visibility = if (historyIndex < history.size - 1) View.VISIBLE else View.GONE
    }

    fun undo() {
        if (historyIndex > 0) restoreHistory(historyIndex - 1)
    }

    fun redo() {
        if (historyIndex < history.size - 1) restoreHistory(historyIndex + 1)
    }

    /** Rebuilds the canvas from a recorded state (StickerMapBuilder, UndoLoadStarter, ...). */
    private fun restoreHistory(index: Int) {
        historyIndex = index
        textingR = ArrayList(history[index].first)
        elementaryR = ArrayList(history[index].second)
        binding.undoProgress.visibility = View.VISIBLE
        binding.undoButton.visibility = View.GONE
        binding.redoButton.visibility = View.GONE
        app.callbacks.UndoLoadStarter(this).invoke(app.callbacks.StickerMapBuilder(this).invoke())
    }

    /** Refreshes the layers panel after the canvas was rebuilt. */
    fun refreshLayers() {
        showUndoButtons()
        layerList(this)?.reloadLayers()
        binding.includelayRemove.mainRel.invalidate()
    }

    /** Typing one export side fills in the other at the canvas ratio. */
    private inner class SizeWatcher(private val isWidth: Boolean) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            val (width, height) = sizeFields ?: return
            val value = s?.toString()?.toIntOrNull() ?: return
            val parts = ratio.split(":").mapNotNull { it.trim().toFloatOrNull() }
            if (parts.size != 2 || parts[0] <= 0f || parts[1] <= 0f) return
            val other = if (isWidth) height else width
            val watcher = if (isWidth) heightTextWatcher else widthTextWatcher
            val otherValue = if (isWidth) value * parts[1] / parts[0] else value * parts[0] / parts[1]
            other.removeTextChangedListener(watcher)
            other.setText(otherValue.toInt().toString())
            other.addTextChangedListener(watcher)
        }
    }

    /** Sticker changes on the canvas are recorded for undo. */
    private inner class CanvasListener : StickerView.OnStickerOperationListener {
        override fun onStickerAdded(sticker: Sticker) = onStickerChanged()
        override fun onStickerClicked(sticker: Sticker) {
            showImageTools(sticker)
            if (sticker is TextSticker) textPanel.show()
        }
        override fun onStickerDeleted(sticker: Sticker) = onStickerChanged()
        override fun onStickerDragFinished(sticker: Sticker) = onStickerChanged()
        override fun onStickerTouchedDown(sticker: Sticker) {}
        override fun onStickerZoomFinished(sticker: Sticker) = onStickerChanged()
        override fun onStickerFlipped(sticker: Sticker) = onStickerChanged()
        override fun onStickerDoubleTapped(sticker: Sticker) {
            if (sticker is TextSticker) textPanel.showEditDialog()
        }
        override fun onStickerChangeImage(sticker: Sticker) = changeImage(sticker)
        override fun onStickerMaskImage(sticker: Sticker) = maskImage(sticker)
    }

    /** Rebuilds the current text's layout after a style change. */
    fun refreshTextStyle() {
        (currentSticker() as? TextSticker)?.buildLayout()
        binding.includelayRemove.mainRel.invalidate()
    }

    /** Redraws the canvas after a change to the current sticker. */
    fun refreshControls() {
        selectedSticker = null
        binding.includelayRemove.mainRel.invalidate()
    }

    /** Closes the text panels and shows the sticker tabs again. */
    fun dismissPanel() {
        binding.textMainLayout.visibility = View.INVISIBLE
        binding.textEditLayout.visibility = View.INVISIBLE
        binding.stickerTabLayout.visibility = View.VISIBLE
    }

    fun showAlert(title: String, message: String) {
        AlertDialog.Builder(this).setTitle(title).setMessage(message)
            .setPositiveButton(R.string.editor_ok, null).show()
    }

    /** The ad went to its own page: the loading dialog is no longer needed. */
    fun onAdsRedirect() {
        loadingDialog?.dismiss()
    }

    /** The rewarded ad closed: it is cleared, so the next request loads a new one. */
    fun onRewardedAdDismissed() {
        rewardedAd = null
    }

    /** The nudge buttons: moves the current sticker by a step ("incX", "decX", "incY", "decY"). */
    fun moveSticker(direction: String) {
        val sticker = currentSticker()?.takeIf { !it.locked } ?: return
        when (direction) {
            "incX" -> sticker.matrix.postTranslate(NUDGE_STEP, 0f)
            "decX" -> sticker.matrix.postTranslate(-NUDGE_STEP, 0f)
            "incY" -> sticker.matrix.postTranslate(0f, NUDGE_STEP)
            "decY" -> sticker.matrix.postTranslate(0f, -NUDGE_STEP)
        }
        binding.includelayRemove.mainRel.invalidate()
    }

    /** Skews the current sticker about its centre by a step. */
    fun skewSticker(direction: String) {
        val sticker = currentSticker()?.takeIf { !it.locked } ?: return
        val center = sticker.mappedCenter
        when (direction) {
            "incX" -> sticker.matrix.postSkew(SKEW_STEP, 0f, center[0], center[1])
            "decX" -> sticker.matrix.postSkew(-SKEW_STEP, 0f, center[0], center[1])
            "incY" -> sticker.matrix.postSkew(0f, SKEW_STEP, center[0], center[1])
            "decY" -> sticker.matrix.postSkew(0f, -SKEW_STEP, center[0], center[1])
        }
        binding.includelayRemove.mainRel.invalidate()
    }

    /** Scales the current sticker about its centre by a step ("inc..." larger, "dec..." smaller). */
    fun scaleSticker(direction: String) {
        val sticker = currentSticker()?.takeIf { !it.locked } ?: return
        val center = sticker.mappedCenter
        val factor = if (direction.startsWith("inc")) 1f + SCALE_STEP else 1f - SCALE_STEP
        sticker.matrix.postScale(factor, factor, center[0], center[1])
        binding.includelayRemove.mainRel.invalidate()
    }

    /** Clears the selection, so a snapshot shows no frame. */
    fun clearCanvas() {
        StickerView.handlingSticker = null
        binding.includelayRemove.mainRel.invalidate()
    }

    /** Starts over: no stickers, the opening background. */
    fun resetLogo() {
        binding.includelayRemove.mainRel.removeAllStickers()
    }

    companion object {
        private const val NUDGE_STEP = 5f
        private const val SKEW_STEP = 0.05f
        private const val SCALE_STEP = 0.05f

        /** The canvas snapshot the colour picker shows. */
        var logoBitmap: Bitmap? = null
        /** A server template opened from EditActivity. */
        var serverTemplate: PosterCo? = null
        /** A saved design opened from My Designs. */
        var sharedTemplate: TemplateInfo? = null
        var currentTemplateId: Int = 0
        var currentTempPath: String = ""

        /** The canvas (background, overlay and stickers) without the selection frame. */
        fun captureStickerBitmap(activity: CreateLogoActivity, stickerView: StickerView): Bitmap {
            StickerView.handlingSticker = null
            val frame = stickerView.parent as View
            val bitmap = Bitmap.createBitmap(
                maxOf(frame.width, 1), maxOf(frame.height, 1), Bitmap.Config.ARGB_8888
            )
            frame.draw(Canvas(bitmap))
            return bitmap
        }

        /** Stores the canvas's stickers as the rows of the design templateId. */
        fun onTemplateInserted(activity: CreateLogoActivity, templateId: Long) {
            currentTemplateId = templateId.toInt()
            activity.templateId = templateId.toInt()
            val db = activity.getDatabase()
            activity.binding.includelayRemove.mainRel.stickers.forEachIndexed { index, sticker ->
                if (sticker is TextSticker) {
                    val info = sticker.toTextInfo()
                    info.templateId = templateId.toInt()
                    info.order = index
                    db.insertTextInfo(info)
                } else if (sticker is DrawableSticker) {
                    val info = sticker.toElementInfo()
                    info.templateId = templateId.toInt()
                    info.order = index
                    db.insertStickerInfo(info)
                }
            }
        }

        /** Adds text as a new text sticker (centred, Montserrat-Medium, size 80, black). */
        fun applyText(activity: CreateLogoActivity, text: String) {
            if (text.trim().isEmpty()) return
            val info = TextInfo()
            info.textId = View.generateViewId() - 1
            info.text = text.replace("\n", " ")
            info.fontName = "Montserrat-Medium.ttf"
            info.textSize = 80.0f
            val sticker = TextSticker(activity)
            sticker.styleData = info
            sticker.setText(text)
            sticker.fontPath = info.fontName
            sticker.setTypeface(activity.loadTypeface(info.fontName))
            sticker.setTextColor(Color.BLACK)
            sticker.setTextSizeScaled(info.textSize)
            sticker.shadowColor = 0
            sticker.shadowRadius = 0
            sticker.alignment = Layout.Alignment.ALIGN_CENTER
            sticker.setCurve(0f)
            sticker.buildLayout()
            activity.binding.includelayRemove.mainRel.addSticker(sticker)
            activity.binding.includelayRemove.mainRel.setHandlingEnabled(true)
        }

        /** Places a stored image element on the canvas at its position. */
        fun addStickerInfo(activity: CreateLogoActivity, info: ElementInfo) {
            val sticker = createElementSticker(activity, info) as DrawableSticker
            activity.lifecycleScope.launch(Dispatchers.Main) {
                app.callbacks.addDrawableSticker(activity, sticker, info, info.posX, info.posY)
            }
        }

        /** An image sticker of the element's picture at its stored size. */
        fun createElementSticker(activity: CreateLogoActivity, info: ElementInfo): Sticker {
            val picture = BitmapFactory.decodeFile(info.stickerPath)
            val width = if (info.width > 0) info.width else picture?.width ?: 1
            val height = if (info.height > 0) info.height else picture?.height ?: 1
            val sticker = DrawableSticker(activity, BitmapDrawable(activity.resources, picture), width, height)
            sticker.info = info
            sticker.stickerPath = info.stickerPath ?: ""
            sticker.hue = info.stcHue
            sticker.locked = info.lockUnlock == 1
            return sticker
        }

        /** Permission denied for good: offers the app's settings page. */
        fun showSettingsDialog(activity: CreateLogoActivity) {
            AlertDialog.Builder(activity)
                .setTitle(R.string.editor_permissions_title)
                .setMessage(R.string.editor_permissions_message)
                .setPositiveButton(R.string.editor_settings) { dialog, _ ->
                    dialog.dismiss()
                    val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    intent.data = Uri.fromParts("package", activity.packageName, null)
                    activity.settingsLauncher.launch(intent)
                }
                .setNegativeButton(R.string.editor_cancel, null)
                .show()
        }

        /** "Gallery" in the add-image dialog: asks for storage access, then opens the picker. */
        @JvmStatic
        fun handleLogoChoice(dialog: AlertDialog, activity: CreateLogoActivity) {
            dialog.dismiss()
            activity.openImagePicker()
        }

        /** Colour row 2's own colour: a colour dialog for the shadow. */
        fun showColorChoice(activity: CreateLogoActivity) {
            ChoiceDialog(activity, Color.BLACK, app.callbacks.DialogSelectionListener(activity)).show()
        }

        /** Adds a picked image (gallery or camera) as an image sticker, from a copy in the app's files. */
        fun handleImageUri(activity: CreateLogoActivity, uri: Uri?) {
            uri ?: return
            if (activity.isStickerEditing) return activity.cropForMask(uri)
            activity.lifecycleScope.launch(Dispatchers.IO) {
                val file = stickerFile(activity, "IMG_" + System.currentTimeMillis())
                val copied = activity.contentResolver.openInputStream(uri)?.use { input ->
                    file.outputStream().use { input.copyTo(it) }
                }
                if (copied != null) addStickerCoroutine(file.path, activity, Ref.ObjectRef())
            }
        }

        /** Stores a downloaded logo or sticker picture and adds it as an image sticker. */
        fun saveLogo(activity: CreateLogoActivity, bitmap: Bitmap, fileName: String?) {
            activity.lifecycleScope.launch(Dispatchers.IO) {
                val file = stickerFile(activity, fileName?.substringBeforeLast('.') ?: ("LOGO_" + System.currentTimeMillis()))
                file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                addStickerCoroutine(file.path, activity, Ref.ObjectRef())
            }
        }

        private fun stickerFile(activity: CreateLogoActivity, name: String): File {
            val dir = File(activity.filesDir, "stickers")
            dir.mkdirs()
            return File(dir, "$name.png")
        }

        /** Server templates are laid out 1080 px wide. */
        fun scaleX(activity: CreateLogoActivity, value: Float): Float = value * activity.canvasWidth / 1080f

        fun scaleY(activity: CreateLogoActivity, value: Float): Float = value * activity.canvasWidth / 1080f

        /** The background of a saved design: its colour, then its image file if there is one. */
        fun loadTemplate(activity: CreateLogoActivity, path: String, tag: String) {
            activity.applyBackground()
            if (path.isNotEmpty() && File(path).exists()) {
                val target = if (tag == "created") app.callbacks.CreatedLogoTarget(activity) else app.callbacks.NonCreatedLogoTarget(activity)
                Glide.with(activity).asBitmap().load(File(path)).into(target)
            }
        }

        /** A loaded background image ("created": a saved design's, "nonCreated": the opening one). */
        fun showBitmap(activity: CreateLogoActivity, bitmap: Bitmap, tag: String) {
            activity.bitmap = bitmap
            activity.binding.includelayRemove.backgroundImg.setImageBitmap(bitmap)
        }
    }
}
