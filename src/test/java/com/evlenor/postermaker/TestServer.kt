package com.evlenor.postermaker

import com.evlenor.postermaker.server.LocalServer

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

}
