/*
 * Builds the text-editing panel for CreateLogoActivity: a tab row inflated from layout_text_panel,
 * and a frame of control pages built in code, with each tab showing one page. Pages register in
 * `pages` as page() creates them in field order, and init adds four tabs that map to views already
 * in the activity. Every slider, button and colour row acts on the canvas's current sticker only
 * when it is a TextSticker; the sticker then rebuilds its layout, the canvas redraws and the
 * activity is told of the change. show() hides the sticker tabs, selects the font page and calls
 * sync(), which copies the sticker's values into the controls. While sync() runs, `syncing` is set
 * so the sliders don't write those values back.
 */
package com.evlenor.postermaker.activity.ui

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ColorListAdapter
import app.adapter2.GradientAdapter
import app.adapter2.ShaderAdapter
import app.binding.FitEditTextBinding
import app.binding.TextBgBinding
import app.binding.TextPanelBinding
import app.binding.TextureEffectBinding
import app.callbacks.ActivityCallback
import app.callbacks.CreateLogoAdjustListener
import app.callbacks.CreateLogoListener
import app.callbacks.GridScrollVisibilityListener
import app.callbacks.LogoDialogListener
import app.callbacks.LogoSwitchListener
import app.callbacks.TextGradientUpdater
import app.drawable.TextSticker
import app.font.ColorData
import app.font.GradientConfig
import app.util2.UiUtils
import colorpicker.ColorSelectionCallback
import com.evlenor.postermaker.R
import com.suke.widget.SwitchButton
import dialog.ChoiceDialog
import kotlin.math.roundToInt

/**
 * The editor's text panels: the tab row (TextPanelBinding) over one page of controls, each applying
 * to the current text sticker through the listeners the panels were written for.
 */
class TextPanel(private val activity: CreateLogoActivity) {
    private val inflater = LayoutInflater.from(activity)
    private val editor = activity.binding
    /**
     * Inflated without a parent; init inserts it at index 0 of textMainLayout, so the tab row sits
     * above the rest of that layout.
     */
    private val root: View = inflater.inflate(R.layout.layout_text_panel, null)
    val tabs: TextPanelBinding = TextPanelBinding.bind(root)
    /**
     * Holds every page made by page(); init puts it at index 0 of the parent of textEditLayout, so
     * the pages share that parent with the font page.
     */
    private val pageFrame = FrameLayout(activity)
    /**
     * Tab view to page view. select() hides every value and shows the one for the clicked tab, so
     * a page whose tab is absent from this map can never be shown.
     */
    private val pages = LinkedHashMap<View, View>()
    /** Set while the controls are moved to the selected text's values, so nothing is applied. */
    private var syncing = false

    private val colorPage = page(R.id.lay_colors_control)
    /**
     * Only selection 2 is passed, so this row gets a single pick-from-canvas button (ic_extract)
     * before the swatches; the colour dialog has its own button below.
     */
    val textColors = colorRow(colorPage, FirstStickerActionListener(activity), 2)
    /**
     * A 36dp image after the text colour row that opens showColorDialog(); it does nothing when no
     * text sticker is selected.
     */
    val colorDialogButton = ImageView(activity).apply {
        setImageResource(R.drawable.text_color)
        setOnClickListener { showColorDialog() }
        colorPage.addView(this, LinearLayout.LayoutParams(dp(36), dp(36)))
    }
    /**
     * The range 0..255 is passed unchanged as the text alpha, starting fully opaque.
     */
    val opacitySeek = seek(colorPage, R.string.tp_opacity, 255, 255) { s, p -> s.setTextAlpha(p) }
    val outlineColors = colorRow(colorPage, ColorDialogFourthStickerListener(activity), 1, 2)
    /**
     * Outline width runs 0..20 and is written raw to strokeWidth.
     */
    val outlineSeek = seek(colorPage, R.string.editor_text_outline, 20, 0) { s, p -> s.strokeWidth = p }

    private val sizePage = page(R.id.lay_size_control)
    /**
     * The range is 0..300, but anything below 10 is raised to 10 before it is applied: a progress
     * of 4 sets size 10, and 120 sets 120.
     */
    val sizeSeek = seek(sizePage, R.string.size, 300, 80) { s, p -> s.setTextSizeScaled(maxOf(p, 10).toFloat()) }

    private val spacingPage = page(R.id.lay_fonts_Spacing)
    /**
     * Letter spacing is the raw progress, 0..50, as a float.
     */
    val letterSpacingSeek = seek(spacingPage, R.string.editor_text_letter_spacing, 50, 0) { s, p -> s.setLetterSpacing(p.toFloat()) }
    /**
     * The multiplier is 1 + p/10: 0 gives 1.0, 15 gives 2.5 and 30 gives 4.0. sync() inverts this
     * with rounding.
     */
    val lineSpacingSeek = seek(spacingPage, R.string.editor_text_line_spacing, 30, 0) { s, p ->
        s.lineSpacingMultiplier = 1f + p / 10f
    }

    private val curvePage = page(R.id.lay_fonts_Curve)
    /**
     * Centred at 360 so the angle spans -360..360: progress 360 means no curve and 540 means 180.
     * sync() adds the 360 back.
     */
    val curveSeek = seek(curvePage, R.string.tp_curve, 720, 360) { s, p -> s.setCurve((p - 360).toFloat()) }

    private val shadowPage = page(R.id.lay_shadow_control)
    /**
     * Check changes go to ActivityCallback(activity, 0). sync() sets this switch from whether the
     * shadow radius is above zero.
     */
    val shadowSwitch = SwitchButton(activity).apply {
        setOnCheckedChangeListener(ActivityCallback(activity, 0))
        shadowPage.addView(this, LinearLayout.LayoutParams(dp(48), dp(28)))
    }
    val shadowColors = colorRow(shadowPage, SecondStickerActionListener(activity), 1, 2)

    private val directionPage = page(R.id.lay_shadow_direction_control)
    /**
     * Both offsets are stored as progress minus 20, giving -20..20 with no offset at the centre
     * (20).
     */
    val shadowXSeek = seek(directionPage, R.string.tp_x, 40, 20) { s, p -> s.shadowDx = (p - 20).toFloat() }
    val shadowYSeek = seek(directionPage, R.string.tp_y, 40, 20) { s, p -> s.shadowDy = (p - 20).toFloat() }

    private val rotationPage = page(R.id.lay_rotation_control)
    /**
     * Rotation is progress minus 180, giving -180..180. sync() reads the sticker's value and adds
     * 180 back.
     */
    val rotateXSeek = seek(rotationPage, R.string.tp_x, 360, 180) { s, p -> s.rotateX = p - 180 }
    val rotateYSeek = seek(rotationPage, R.string.tp_y, 360, 180) { s, p -> s.rotateY = p - 180 }

    private val alignPage = page(R.id.lay_align_control)
    /**
     * Index 0, 1 and 2 (left, centre, right) go to the sticker's own toAlignment(), and its result
     * becomes the alignment.
     */
    val alignButtons = listOf(R.string.editor_text_left, R.string.editor_text_center, R.string.editor_text_right)
        .mapIndexed { index, label -> button(alignPage, label) { it.alignment = it.toAlignment(index) } }

    private val stylePage = page(R.id.layTextStyle)
    /**
     * Bold flips the bit of value 1 in fontStyle and italic the bit of value 2, so each toggles on
     * its own. For example, style 3 with Bold pressed becomes 2.
     */
    val boldButton = button(stylePage, R.string.editor_text_bold) { it.setTextStyle(it.fontStyle xor 1) }
    val italicButton = button(stylePage, R.string.editor_text_italic) { it.setTextStyle(it.fontStyle xor 2) }
    val underlineButton = button(stylePage, R.string.editor_text_underline) { it.setUnderline(!it.underlined) }
    /**
     * The case cycles through 0..3 and wraps: from 3 it returns to 0.
     */
    val caseButton = button(stylePage, R.string.editor_text_case) { it.setTextCase((it.textCase + 1) % 4) }

    private val backgroundPage = page(R.id.lay_backgnd_control)
    /**
     * The background controls come from layout_text_bg, inflated into the background page;
     * initBackground() wires its sliders.
     */
    val background: TextBgBinding = TextBgBinding.bind(inflate(R.layout.layout_text_bg, backgroundPage))
    /** The background page's sub-tabs (shown with it) and the rows each opens: colour, padding and corner, border. */
    private val backgroundRows = mapOf(
        tabs.textBgColorSubLabel.parent as View to background.bgColorLayout,
        tabs.textBgPaddingSubLabel.parent as View to background.paddingLayout,
        tabs.textBgStrokeSubLabel.parent as View to background.strokeLayout
    )

    private val embossPage = page(R.id.layTextEmboss)
    val emboss: TextureEffectBinding = TextureEffectBinding.bind(inflate(R.layout.layout_texture_effect, embossPage))

    private val texturePage = page(R.id.layTextTexture)
    /**
     * One entry per file name under the "shader" assets folder; if the listing returns null, the
     * list is empty.
     */
    val shaders = ShaderAdapter().apply {
        listener = CreateLogoListener(activity)
        submitList(activity.assets.list("shader")?.toList() ?: emptyList())
    }
    /**
     * The five fixed gradient presets from GRADIENTS, applied through TextGradientUpdater.
     */
    val gradients = GradientAdapter(TextGradientUpdater(activity)).apply { submitList(GRADIENTS) }

    init {
        // The font tab opens the existing textEditLayout rather than a page built here, yet
        // select() hides it like any other page.
        pages[tabs.fontsLabel.parent as View] = editor.textEditLayout
        pages[tabs.text3d.parent as View] = rotationPage
        pages[tabs.textLabel.parent as View] = backgroundPage
        pages[tabs.controlsLayout] = activity.findViewById(R.id.arrangePanel) // Position: the nudge buttons
        // Click listeners are attached only to tabs already in `pages` at this point, that is,
        // every page() call above plus the four added here.
        for (tab in pages.keys) tab.setOnClickListener { select(tab) }
        // Each background sub-tab shows only its own row and hides the other two; it doesn't
        // change which page is shown.
        for ((tab, row) in backgroundRows) tab.setOnClickListener {
            for (other in backgroundRows.values) other.visibility = if (other === row) View.VISIBLE else View.GONE
        }
        // Both sub-tab strips start hidden; select() shows hsvSubBg again only while the
        // background page is shown.
        tabs.hsvSub.visibility = View.GONE
        tabs.hsvSubBg.visibility = View.GONE
        // root is not a key of `pages`, so select(root) hides every page and the background
        // sub-tabs before the panel is dismissed.
        root.findViewById<View>(R.id.imgMenuBack).setOnClickListener { select(root); activity.dismissPanel() }
        (editor.textMainLayout as LinearLayout).addView(root, 0)
        (editor.textEditLayout.parent as LinearLayout).addView(pageFrame, 0)
        // The shadow radius slider lives in the activity's layout, not in a page here, but it is
        // still guarded by `syncing`.
        editor.shadowSeekBar.setOnSeekBarChangeListener(SeekListener { s, p -> s.shadowRadius = p })
        editor.fontGridView.addOnScrollListener(GridScrollVisibilityListener(activity))
        editor.leftImageButton.setOnClickListener(CreateLogoAdjustListener(activity, 0))
        // Both helpers must run after `background` and `emboss` are bound, which their field order
        // above ensures.
        initBackground()
        initEmboss()
        // The texture page stacks two horizontal lists: the shader images first, then the gradient
        // presets.
        texturePage.addView(list(shaders))
        texturePage.addView(list(gradients))
    }

    /**
     * These two rows fill RecyclerViews inside the background layout through `into`. They need no
     * page, because colorRow uses `page` only when `into` is null.
     */
    val backgroundColors = colorRow(null, ColorDialogStickerListener(activity), 1, 2, into = background.bgColorList)
    val borderColors = colorRow(null, OpacityAndColorStickerListener(activity), 1, 2, into = background.strokeColorList)

    private fun initBackground() = with(background) {
        // Each slider writes its raw progress to one background field of the sticker, and sync()
        // reads the same six fields back.
        strokeSeek.setOnSeekBarChangeListener(SeekListener { s, p -> s.backgroundAlpha = p })
        paddingHorizontalSeek.setOnSeekBarChangeListener(SeekListener { s, p -> s.paddingX = p })
        paddingVerticalSeek.setOnSeekBarChangeListener(SeekListener { s, p -> s.paddingY = p })
        backgroundRoundSeek.setOnSeekBarChangeListener(SeekListener { s, p -> s.cornerRadius = p })
        strokeWidthSeek.setOnSeekBarChangeListener(SeekListener { s, p -> s.borderWidth = p })
        strokeOpacitySeek.setOnSeekBarChangeListener(SeekListener { s, p -> s.borderAlpha = p })
    }

    /**
     * Unlike the text sliders, the emboss sliders are never moved by sync(); only the emboss
     * switch is.
     */
    private fun initEmboss() = with(emboss) {
        (switchButton as SwitchButton).setOnCheckedChangeListener(LogoSwitchListener(activity, 0))
        (ambientSeekBar as SeekBar).setOnSeekBarChangeListener(SeekListener { s, p -> s.setEmbossAmbient(p / 100f) })
        (speculorSeekBar as SeekBar).setOnSeekBarChangeListener(SeekListener { s, p -> s.setEmbossShine(p.toFloat()) })
        (blurSeekBar as SeekBar).setOnSeekBarChangeListener(SeekListener { s, p -> s.setEmbossRadius(maxOf(p, 1).toFloat()) })
        (xSeekBar as SeekBar).setOnSeekBarChangeListener(SeekListener { s, p -> s.setEmbossLightX(p - 10f) })
        (ySeekBar as SeekBar).setOnSeekBarChangeListener(SeekListener { s, p -> s.setEmbossLightY(p - 10f) })
        (zSeekBar as SeekBar).setOnSeekBarChangeListener(SeekListener { s, p -> s.setEmbossLightZ(p - 10f) })
    }

    /** Shows the text panels (font page first) in place of the sticker tabs, set to the text's values. */
    fun show() {
        editor.stickerTabLayout.visibility = View.GONE
        editor.stickerListLayout.visibility = View.INVISIBLE
        editor.textMainLayout.visibility = View.VISIBLE
        select(tabs.fontsLabel.parent as View)
        // If the current sticker is not text, the controls keep their previous positions.
        current()?.let { sync(it) }
    }

    private fun sync(s: TextSticker) {
        // The flag must be set before any progress is assigned. Otherwise each assignment would
        // fire SeekListener and write rounded values back to the sticker.
        syncing = true
        opacitySeek.progress = s.textAlpha
        outlineSeek.progress = s.strokeWidth
        sizeSeek.progress = s.textSize.toInt()
        letterSpacingSeek.progress = s.letterSpacing.toInt()
        // Inverts 1 + p/10 from lineSpacingSeek: a multiplier of 2.5 gives progress 15.
        lineSpacingSeek.progress = ((s.lineSpacingMultiplier - 1f) * 10f).roundToInt()
        // The offsets added here (360, 20, 180) match those subtracted in the slider lambdas, so
        // each slider returns to the same spot.
        curveSeek.progress = s.curvedAngle.toInt() + 360
        shadowXSeek.progress = s.shadowDx.toInt() + 20
        shadowYSeek.progress = s.shadowDy.toInt() + 20
        rotateXSeek.progress = s.rotateX + 180
        rotateYSeek.progress = s.rotateY + 180
        editor.shadowSeekBar.progress = s.shadowRadius
        // The shadow settings row is shown only when the sticker already has a shadow radius above
        // zero.
        editor.shadowOnLayout.visibility = if (s.shadowRadius > 0) View.VISIBLE else View.GONE
        shadowSwitch.isChecked = s.shadowRadius > 0
        // The same emboss state is set on both the activity's switch and the emboss page's switch.
        editor.embossSwitch.isChecked = s.embossEnabled
        (emboss.switchButton as SwitchButton).isChecked = s.embossEnabled
        with(background) {
            strokeSeek.progress = s.backgroundAlpha
            paddingHorizontalSeek.progress = s.paddingX
            paddingVerticalSeek.progress = s.paddingY
            backgroundRoundSeek.progress = s.cornerRadius
            strokeWidthSeek.progress = s.borderWidth
            strokeOpacitySeek.progress = s.borderAlpha
        }
        // Cleared only at the end, so every assignment above runs with the guard in place.
        syncing = false
    }

    fun select(tab: View) {
        // All pages are hidden first, so exactly one is visible afterwards, or none when the view
        // is not a tab key.
        for (page in pages.values) page.visibility = View.GONE
        pages[tab]?.visibility = View.VISIBLE
        // The background sub-tab strip follows the background page; no other page shows it.
        tabs.hsvSubBg.visibility = if (pages[tab] === backgroundPage) View.VISIBLE else View.GONE
    }

    /** The text colour through the colour dialog: OK applies it, cancel leaves it. */
    fun showColorDialog() {
        // With no text sticker selected, no dialog opens. The dialog starts from the sticker's
        // current text colour.
        val sticker = current() ?: return
        ChoiceDialog(activity, sticker.textColor, LogoDialogListener(activity)).show()
    }

    /** The add-text popup filled with the current text; Done replaces it, empty text is refused. */
    fun showEditDialog() {
        // The popup shows originalText when present and falls back to the displayed text.
        val sticker = current() ?: return
        val popup = FitEditTextBinding.inflate(inflater)
        popup.editText.setText(sticker.originalText ?: sticker.text)
        val dialog = androidx.appcompat.app.AlertDialog.Builder(activity).setView(popup.root).show()
        popup.btnCancel.setOnClickListener { dialog.dismiss() }
        popup.btnDone.setOnClickListener {
            val text = popup.editText.text.toString()
            // Empty or whitespace-only text shows a toast and leaves the dialog open; nothing on
            // the sticker changes.
            if (text.trim().isEmpty()) {
                UiUtils.showToast(activity, activity.getString(R.string.textMsg), 0)
                return@setOnClickListener
            }
            sticker.setText(text)
            // The style data gets a single-line copy with newlines replaced by spaces, while the
            // sticker keeps the text as typed.
            sticker.styleData?.text = text.replace("\n", " ")
            apply(sticker)
            dialog.dismiss()
        }
    }

    /**
     * Null when nothing is selected or the selection is not a TextSticker. Every control uses this
     * as its guard.
     */
    private fun current(): TextSticker? = editor.includelayRemove.mainRel.currentSticker as? TextSticker

    /**
     * The layout is rebuilt before invalidate() so the redraw uses the new values;
     * onStickerChanged() then tells the activity of the finished change.
     */
    private fun apply(sticker: TextSticker) {
        sticker.buildLayout()
        editor.includelayRemove.mainRel.invalidate()
        activity.onStickerChanged()
    }

    /**
     * Pages start hidden and vertical, and are keyed by the tab view with `tabId` inside root.
     * Call order sets their order in `pages` and pageFrame.
     */
    private fun page(tabId: Int): LinearLayout {
        val page = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL; visibility = View.GONE }
        pageFrame.addView(page)
        pages[root.findViewById(tabId)] = page
        return page
    }

    /**
     * Inflating with attachToRoot false and then adding keeps the layout's own params while
     * placing it on the page.
     */
    private fun inflate(layout: Int, page: LinearLayout): View =
        inflater.inflate(layout, page, false).also { page.addView(it) }

    /**
     * Converts dp to pixels, truncating: at density 2.0, dp(36) is 72 and at density 1.5, dp(12)
     * is 18.
     */
    private fun dp(v: Int) = (v * activity.resources.displayMetrics.density).toInt()

    private fun list(adapter: RecyclerView.Adapter<*>) = RecyclerView(activity).apply {
        layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        this.adapter = adapter
    }

    /** A colour row (colourRow): its buttons (ColorData selections: 1 colour dialog, 2 pick from the canvas), then swatches. */
    private fun colorRow(page: LinearLayout?, callback: ColorSelectionCallback, vararg selections: Int, into: RecyclerView? = null): ColorListAdapter =
        activity.colourRow(into ?: RecyclerView(activity).also { page!!.addView(it) }, callback,
            selections.map { ColorData(1, if (it == 2) R.drawable.ic_extract else 0, it) })

    /**
     * Adds a label and then the slider, so each label sits above its slider.
     */
    private fun seek(page: LinearLayout, label: Int, max: Int, start: Int, change: (TextSticker, Int) -> Unit): SeekBar {
        page.addView(TextView(activity).apply { setText(label) })
        return SeekBar(activity).apply {
            // max is set before progress, since progress is clamped to max. The start value is set
            // before the listener exists, so it is never applied to a sticker.
            this.max = max
            progress = start
            setOnSeekBarChangeListener(SeekListener(change))
            page.addView(this)
        }
    }

    private fun button(page: LinearLayout, label: Int, change: (TextSticker) -> Unit) = TextView(activity).apply {
        setText(label)
        setPadding(dp(12), dp(8), dp(12), dp(8))
        // A tap with no text sticker selected does nothing. Otherwise the change is made and the
        // sticker is rebuilt and reported through apply().
        setOnClickListener { current()?.let { change(it); apply(it) } }
        page.addView(this)
    }

    /** A slider applying its value to the current text; the change is recorded when the drag ends. */
    private inner class SeekListener(private val change: (TextSticker, Int) -> Unit) : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            // Returns early during sync() or with no text sticker. fromUser is not checked, so
            // programmatic changes outside sync() are applied too.
            val sticker = current()?.takeIf { !syncing } ?: return
            change(sticker, progress)
            // The sticker is rebuilt and redrawn on every step of a drag so the canvas follows the
            // thumb.
            sticker.buildLayout()
            editor.includelayRemove.mainRel.invalidate()
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {}
        /**
         * Called on release whether or not a text sticker is selected.
         */
        override fun onStopTrackingTouch(seekBar: SeekBar?) = activity.onStickerChanged()
    }

    companion object {
        /**
         * Each preset holds a start colour, an end colour and a direction for GradientAdapter.
         */
        private val GRADIENTS = listOf(
            GradientConfig(Color.RED, Color.YELLOW, GradientDrawable.Orientation.LEFT_RIGHT),
            GradientConfig(Color.BLUE, Color.CYAN, GradientDrawable.Orientation.TOP_BOTTOM),
            GradientConfig(Color.MAGENTA, Color.BLUE, GradientDrawable.Orientation.TL_BR),
            GradientConfig(Color.rgb(255, 152, 0), Color.RED, GradientDrawable.Orientation.BL_TR),
            GradientConfig(Color.GREEN, Color.BLUE, GradientDrawable.Orientation.LEFT_RIGHT)
        )
    }
}
