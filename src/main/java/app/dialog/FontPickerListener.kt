package app.dialog

/** Told which font was picked in the font list. */
interface FontPickerListener {
    fun onFontSelected(position: Any?, fontName: Any?, dialog: Any?)
}
