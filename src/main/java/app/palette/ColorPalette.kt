package app.palette

import android.graphics.drawable.ColorDrawable

/** Placeholder colours for image grids; drawables is filled from colors on first use. */
object ColorPalette {
    var drawables: ArrayList<ColorDrawable>? = null

    val colors = arrayOf(
        "#F8BBD0", "#E1BEE7", "#D1C4E9", "#C5CAE9", "#BBDEFB",
        "#B3E5FC", "#B2EBF2", "#B2DFDB", "#C8E6C9", "#DCEDC8",
        "#F0F4C3", "#FFF9C4", "#FFECB3", "#FFE0B2", "#FFCCBC"
    )
}
