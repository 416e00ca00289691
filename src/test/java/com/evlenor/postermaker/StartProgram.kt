/*
 * Launches the app's launcher activity under Robolectric with native graphics and reports what its
 * first screen shows. startServer publishes the server's port as a system property before the test
 * runs; start then pumps the main looper, prints the visible texts of the window's view tree and
 * any activity started next, and draws the decor view into a PNG.
 */
package com.evlenor.postermaker

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.evlenor.postermaker.server.LocalServer
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The program's start (README: build-tools/start.sh): Robolectric starts the manifest's launcher
 * activity through the app's Application, against the local stand-in server; the main looper
 * runs, then the texts on the screen are printed and a screenshot is written to target/.
 * Not part of the test run (surefire excludes it).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartProgram {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            // A port already set, on the command line or by an earlier class, is kept; port 0 lets
            // the system choose any free port.
            if (System.getProperty("postermaker.server.port") == null) {
                System.setProperty("postermaker.server.port", LocalServer.start(0).port().toString())
            }
        }
    }

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val launcher = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        val activity = Robolectric.buildActivity(launcher, intent).setup().get()
        // Ten rounds give 5 s of scheduled main-thread time and 2 s of real time for background
        // threads to answer.
        repeat(10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            Thread.sleep(200)
        }
        val root = activity.window.decorView
        println("Screen of ${activity.javaClass.simpleName}:")
        printTexts(root)
        // Prints the next activity the app asked to start, if any.
        shadowOf(app).nextStartedActivity?.let { println("Started next: ${it.component?.className}") }
        // createBitmap rejects a zero size, so an unlaid-out decor view still yields a 1×1 image.
        val shot = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(shot))
        File("target/start-screen.png").outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: target/start-screen.png")
    }

    private fun printTexts(view: View) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) println("  ${view.text}")
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
