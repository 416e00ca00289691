package com.evlenor.postermaker.activity.ui

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The editor as the tests open it, on the 1080x1920 px screen that robolectric.properties gives. */
object EditorScreen {
    /** ImageActivity's extras: a solid colour at [ratio]. */
    fun fromImageActivity(ratio: String = "1:1", hex: String = "#FFFFFF"): Intent =
        Intent(RuntimeEnvironment.getApplication(), CreateLogoActivity::class.java)
            .putExtra("profile", "").putExtra("ratio", ratio).putExtra("hex", hex).putExtra("loadUserFrame", true)

    fun open(intent: Intent = fromImageActivity()): CreateLogoActivity =
        Robolectric.buildActivity(CreateLogoActivity::class.java, intent).setup().get().also { layOut(it) }

    /** Lays the window out at the screen's size and runs what the main looper holds. */
    fun layOut(activity: Activity) {
        val root = activity.window.decorView
        root.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)
        )
        root.layout(0, 0, 1080, 1920)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Lets background work (real I/O) and the main looper, its clock moving on, run until [done] holds, for at most [ms]. */
    fun waitFor(ms: Long = 15_000, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + ms
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(30)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
