/*
 * Makes the Enter key on the search field run SearchFragment2.onClick, the same search as the
 * button. Only key-down events are consumed. Key-up events and every other key return false, so
 * the field still handles them.
 */
package app.background

import android.view.KeyEvent
import android.view.View
import com.google.android.material.textfield.TextInputEditText

class SearchKeyListener2(private val owner: SearchFragment2): View.OnKeyListener {
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
        if(event.action != KeyEvent.ACTION_DOWN) return false
        return when (keyCode){
            KeyEvent.KEYCODE_ENTER -> {
                owner.onClick(owner.binding!!.titleView as TextInputEditText)
                true
            }
            else -> false
        }
    }
}
