package com.ralvevex.app13351

import appserver.Server
import java.net.URI
import java.nio.file.Paths

/**
 * Starts the server stand-in (stubs/server) at the address the build gives the app in the system property
 * app.server.url, with a fresh store seeded from one of the data files in stubs/server/data.
 */
object TestServer {
    private var server: Server? = null

    fun start(dataFile: String = "app.json"): Server {
        server?.stop()
        val port = URI(System.getProperty("app.server.url") ?: error("app.server.url is not set")).port
        return Server.start(port, Paths.get("stubs/server/data", dataFile)).also { server = it }
    }
}
