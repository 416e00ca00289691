package com.evlenor.postermaker

import android.os.Looper
import androidx.lifecycle.LiveData
import app.font.Resource
import app.font.Status
import com.evlenor.postermaker.server.LocalServer
import org.robolectric.Shadows.shadowOf

/** The local stand-in server, started once per test JVM as StartProgram does. */
object TestServer {
    private var server: LocalServer? = null

    fun start() {
        if (System.getProperty("postermaker.server.port") == null) {
            server = LocalServer.start(0)
            System.setProperty("postermaker.server.port", server!!.port().toString())
        }
    }

    private var downPort = 0

    /** Takes the server off its port: the app can't reach it until [up]. */
    fun down() {
        start()
        val running = checkNotNull(server) { "the server was started from another class loader" }
        downPort = running.port()
        running.stop()
    }

    fun up() {
        if (downPort != 0) server = LocalServer.start(downPort)
        downPort = 0
    }

    /** Runs the main looper until the LiveData holds a finished (not loading) Resource. */
    fun <T> finished(liveData: LiveData<T>, timeoutMs: Long = 10_000): T {
        var last: T? = null
        val observer = androidx.lifecycle.Observer<T> { last = it }
        liveData.observeForever(observer)
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            val value = last
            if (value != null && (value as? Resource<*>)?.status != Status.LOADING) break
            Thread.sleep(20)
        }
        liveData.removeObserver(observer)
        return last ?: error("no value within $timeoutMs ms")
    }
}
