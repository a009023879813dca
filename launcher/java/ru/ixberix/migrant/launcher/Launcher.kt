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
 *     click:TEXT | click:#idName | type:#idName=TEXT | scroll:#idName | back | wait:SECONDS | deeplink:URL
 *     | shot:FILE.png | web:... (the WebView's page, see WebSteps) | draw:#idName (a finger path over the view)
 *     | location:LAT,LON (the device's location) | biometric:... (see BiometricSteps) | host:... (see HostSteps)
 *     | grant:PERMISSION (allowed in the system's dialog)
 *
 * Leading host:, grant: and biometric:enroll steps set up the device before the app's first screen.
 *
 * Steps act on the window on top (a dialog, bottom sheet or popup over the activity, else the activity that the
 * app started last). The screen is printed after the start and after each step; the last screen is also written
 * as a PNG (BUILD/screen.png, given as -Dlauncher.shot; a shot step writes one at that point). With
 * -Dlauncher.data=DIR the app's stored data and keys are kept in DIR between two starts, as on a device.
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
        val sdkHost = System.getProperty("launcher.host") == "sdk"
        val result = JUnitCore().run(if (sdkHost) ru.ixberix.migrant.launcher.sdkhost.SdkHostSession::class.java else LauncherSession::class.java)
        result.failures.forEach { println("launcher: ${it.exception}") ; it.exception.printStackTrace() }
        server.stop()
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}
