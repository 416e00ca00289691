package com.evlenor.postermaker.screens

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.evlenor.postermaker.TestServer
import org.junit.Assume.assumeTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/**
 * Starts a screen by name as the program does; a screen whose class is not in the build yet
 * (build-tools/waiting.txt) skips its test.
 */
object ScreenJobs {
    fun screen(name: String): Class<Activity> {
        val cls = try {
            Class.forName("com.evlenor.postermaker.activity.ui.$name")
        } catch (e: ClassNotFoundException) {
            null
        }
        assumeTrue("$name is not in the build yet", cls != null)
        @Suppress("UNCHECKED_CAST")
        return cls as Class<Activity>
    }

    fun start(name: String, intent: (Intent) -> Unit = {}): ActivityController<Activity> {
        TestServer.start()
        val screen = screen(name)
        val i = Intent(RuntimeEnvironment.getApplication(), screen).also(intent)
        return Robolectric.buildActivity(screen, i).setup()
    }

    /** Lets background work finish and the main looper run what it posted. */
    fun settle(rounds: Int = 20) = repeat(rounds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(50)
    }

    fun <T> member(target: Any, getter: String): T {
        @Suppress("UNCHECKED_CAST")
        return target.javaClass.getMethod(getter).invoke(target) as T
    }
}
