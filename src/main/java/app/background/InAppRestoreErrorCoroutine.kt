/*
 * Resets the premium screen to the unsubscribed state with plan 3 selected and redraws the plan
 * UI. An error snackbar appears only during a restore.
 */
package app.background

import com.google.android.material.snackbar.Snackbar
import com.evlenor.postermaker.R

class InAppRestoreErrorCoroutine(private val fragment: PremiumFragment) {

    fun run() {
        fragment.selectedPlan = 3
        fragment.isSubscribed = false
        fragment.updatePlanUi()
        if (fragment.isRestoring) {
            Snackbar.make(
                fragment.binding!!.root,
                fragment.getString(R.string.purchase_text_restored_error),
                Snackbar.LENGTH_LONG,
            )
                .show()

            // Clearing the flag keeps later empty purchase lists from showing the snackbar again
            // until a new restore starts.
            fragment.isRestoring = false
        }
    }
}
