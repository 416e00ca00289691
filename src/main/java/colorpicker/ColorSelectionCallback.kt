package colorpicker

import app.font.ColorData

/** Callbacks of the colour list: a swatch colour was tapped, or a special item (edit, pick) was. */
interface ColorSelectionCallback {
    fun onProgressChanged(progress: Int)
    fun onItemSelected(colorData: ColorData)
}
