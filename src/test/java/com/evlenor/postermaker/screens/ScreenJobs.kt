/*
 * Shared helpers for the screen tests. They start an activity by its class name with a customised
 * intent, let the main looper and background threads catch up, and read properties through
 * reflective getters. Every start first calls TestServer.start.
 */
package com.evlenor.postermaker.screens

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.evlenor.postermaker.TestServer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** Starts a screen by name as the program does. */
object ScreenJobs {
    /**
     * Resolves a simple name inside com.evlenor.postermaker.activity.ui; a wrong name throws
     * ClassNotFoundException.
     */
    fun screen(name: String): Class<Activity> {
        @Suppress("UNCHECKED_CAST")
        return Class.forName("com.evlenor.postermaker.activity.ui.$name") as Class<Activity>
    }

    fun start(name: String, intent: (Intent) -> Unit = {}): ActivityController<Activity> {
        TestServer.start()
        val screen = screen(name)
        val i = Intent(RuntimeEnvironment.getApplication(), screen).also(intent)
        // setup() drives the activity through create, start, resume and visible before returning.
        return Robolectric.buildActivity(screen, i).setup()
    }

    /** Lets background work finish and the main looper run what it posted. */
    fun settle(rounds: Int = 20) = repeat(rounds) {
        // Each round advances the main looper clock by 100 ms, then sleeps 50 ms of real time for
        // other threads. The default 20 rounds give 2 s of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(50)
    }

    fun <T> member(target: Any, getter: String): T {
        @Suppress("UNCHECKED_CAST")
        return target.javaClass.getMethod(getter).invoke(target) as T
    }
}
