package ru.ixberix.migrant.launcher

import java.net.Socket

/**
 * The server stand-in stopped and started again, as the app meets its servers unreachable and back:
 *
 *     host:server=off|on
 *
 * off sets the stand-in's setting `down` (property stubs.server.down, read by its proxy on each connection) and then
 * opens one connection to the proxy, which ends the app's open connections with it; from then on each new one ends at
 * once. on sets it false again. What the app does with the failed calls is its own code.
 */
object ServerSteps {
    private const val DOWN = "stubs.server.down"

    fun perform(step: String): Boolean {
        val on = when (step.substringAfter("=")) {
            "on" -> true
            "off" -> false
            else -> return false
        }
        System.setProperty(DOWN, (!on).toString())
        if (!on) {
            Socket(System.getProperty("https.proxyHost"), Integer.getInteger("https.proxyPort")).use {
                it.soTimeout = 5_000
                it.getInputStream().read() // -1 once the proxy has ended the connections
            }
        }
        println("launcher: host server ${if (on) "on" else "off"}")
        return true
    }
}
