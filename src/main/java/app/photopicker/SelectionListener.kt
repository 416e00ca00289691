package app.photopicker

import android.widget.ImageView

/**
 * An interface allowing to listen to photo selection changes
 */
interface SelectionListener {
    /**
     * Receives only the number of selected positions after each tap, not which ones.
     */
    fun onSelectionChanged(selectedCount: Int)
    fun loadImage(imageView: ImageView, url: String)
}
