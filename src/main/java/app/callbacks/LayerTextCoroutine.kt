/*
 * Waits 200 ms, then hides the container layout and shows the layer controls button with the layer
 * icon. The view calls require the coroutine to resume on the main thread.
 */
package app.callbacks

import android.view.View
import com.evlenor.postermaker.R
import com.evlenor.postermaker.activity.ui.CreateLogoActivity
import kotlinx.coroutines.delay

internal suspend fun showLayerTextButton(activity: CreateLogoActivity) {
    delay(200L)
    activity.binding.containerLayout.setVisibility(View.GONE)
    activity.binding.layControlsButton.setVisibility(View.VISIBLE)
    activity.binding.layControlsButton.setImageResource(R.drawable.layer_bt)
}
