/*
 * Opens ChoiceDialog over a bare activity with green preselected and a listener that records what
 * it receives, then picks a swatch and presses Cancel.
 */
package dialog

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Looper
import android.view.View
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ChoiceDialogTest {
    /**
     * Stays null unless onItemSelected runs, so assertNull shows that no colour was reported.
     */
    private var picked: Int? = null
    private var cancelled = false
    private val listener = object : ChoiceDialog.ChoiceDialogListener {
        override fun onItemSelected(dialog: ChoiceDialog, color: Int) { picked = color }
        override fun onDialogCancel(dialog: ChoiceDialog) { cancelled = true }
    }

    private fun open(): AlertDialog {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        ChoiceDialog(activity, Color.GREEN, listener).show()
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    @Test
    fun cancelReturnsNoColour() {
        val dialog = open()
        // Finds the swatch tagged with blue's int value. Cancel must then discard this pick.
        dialog.window!!.decorView.findViewWithTag<View>(Color.BLUE).performClick()
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // Idles the main looper so any callback posted during dismissal runs before the asserts.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(picked)
        assertTrue(cancelled)
    }
}
