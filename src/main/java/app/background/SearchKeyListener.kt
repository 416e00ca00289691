/*
 * Makes Enter in the search field run the same search as the button.
 */
package app.background

import android.view.KeyEvent
import android.view.View
import com.google.android.material.textfield.TextInputEditText

class SearchKeyListener(val fragment: SearchFragment) : View.OnKeyListener {

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
        // Only the key-down half is consumed; the matching key-up returns false and goes on to the
        // field's normal handling.
        if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
            fragment.onClick(fragment.binding!!.titleView as TextInputEditText)
            return true
        }
        return false
    }
}
