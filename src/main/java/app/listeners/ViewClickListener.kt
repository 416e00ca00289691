package app.listeners

import android.view.View

/**
 * Callback contract for a click on a view, which may be null.
 */
interface ViewClickListener {
    fun onClick(v: View?)
}
