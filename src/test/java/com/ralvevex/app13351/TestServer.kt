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

    /** The running server's store (test code alone may set the payment stand-in paid). */
    fun store() = server!!.store()

    fun start(dataFile: String = "app.json"): Server {
        // The app starts as freshly installed too: the Realm stand-in keeps its objects for the whole process.
        (io.realm.Realm::class.java.getDeclaredField("TABLES").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // kept JVM-wide: a test class in another Robolectric sandbox loads its own copy of this object
        (System.getProperties()[RUNNING] as? AutoCloseable)?.close()
        val port = URI(System.getProperty("app.server.url") ?: error("app.server.url is not set")).port
        return Server.start(port, Paths.get("stubs/server/data", dataFile)).also { server = it; System.getProperties()[RUNNING] = it }
    }

    private const val RUNNING = "appserver.running"
}
