package ru.ixberix.migrant.launcher

import kotlin.system.exitProcess
import org.junit.runner.JUnitCore
import stubs.server.AppServer

/**
 * The start of the app here: Robolectric is the host. This starts the stand-in for the app's servers and routes the
 * app's own hosts to it (a local proxy, see AppServer.routeAppHosts), then runs [LauncherSession] (Robolectric
 * creates the manifest's application and launcher activity)
 * with the steps given as arguments (also separated by ';') or, with `-f FILE`, one step a line:
 *
 *     click:TEXT | click:#idName | type:#idName=TEXT | back | wait:SECONDS | deeplink:URL | shot:FILE.png
 *
 * The screen is printed after the start and after each step; the last screen is also written as a PNG
 * (BUILD/screen.png, given as -Dlauncher.shot, unless a shot step names another file).
 */
object Launcher {
    @JvmStatic
    fun main(args: Array<String>) {
        val words = args.flatMap { it.trim().split(Regex("\\s+"), limit = 2) }
        val steps = if (words.size == 2 && words[0] == "-f") java.io.File(words[1]).readLines().filter { it.isNotBlank() }
        else args.flatMap { it.split(';') }.filter { it.isNotBlank() }
        val server = AppServer.routeAppHosts()
        println("launcher: the app's hosts go to the server stand-in through the proxy ${server.proxyAddress()}")
        System.setProperty(LauncherSession.STEPS, steps.joinToString("\n"))
        val result = JUnitCore().run(LauncherSession::class.java)
        result.failures.forEach { println("launcher: ${it.exception}") ; it.exception.printStackTrace() }
        server.stop()
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}
