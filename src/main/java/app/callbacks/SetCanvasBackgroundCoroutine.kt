package app.callbacks

import com.evlenor.postermaker.activity.ui.CreateLogoActivity

// Coroutine block run by CreateLogoActivity.drawView
internal suspend fun setCanvasBackground(activity: CreateLogoActivity) {
    // parseColor throws IllegalArgumentException if hexColor is not a recognised colour
    // string.
    activity.binding.includelayRemove.backgroundImg.setBackgroundColor(android.graphics.Color.parseColor(activity.hexColor))
}
