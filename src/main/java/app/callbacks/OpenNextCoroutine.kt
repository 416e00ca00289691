/*
 * After a two-second delay, sets currentStep to 1, starts NewHomeActivity and finishes the splash;
 * cancelling the caller during the delay skips all three.
 */
package app.callbacks

import android.content.Intent
import com.evlenor.postermaker.activity.ui.NewHomeActivity
import com.evlenor.postermaker.activity.ui.SplashActivity
import kotlinx.coroutines.delay

suspend fun SplashActivity.openNext() {
    delay(2000)
    (Intent(this@openNext, NewHomeActivity::class.java)).also {
        currentStep = 1
        startActivity(it)
        finish()
    }
}
