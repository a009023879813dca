package ru.ixberix.migrant.safety

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.ixberix.migrant.MainActivity
import ru.ixberix.migrant.feature.auth.SignInFlow
import ru.ixberix.migrant.launcher.Controls
import ru.ixberix.migrant.launcher.HostSteps
import stubs.server.AppHostsRouted
import stubs.server.AppServer

/**
 * With the root-check toggle on at the server stand-in (the app fetches toggles at its start and applies them
 * from the next one), a rooted device gets SafetyBlockActivity with gu-st.ru's root_screen.json text; USB debugging
 * plugged in blocks with the USB text and unplugging it starts MainActivity again. With the toggle off nothing is checked.
 */
@RunWith(RobolectricTestRunner::class)
class SafetyCheckTest : AppHostsRouted() {
    /** A start that fetches the toggles, closed again; then the start under test. */
    private fun secondStart(): SignInFlow = SignInFlow().apply { restart() }

    private fun SignInFlow.opened(from: Activity): Pair<Intent?, Activity?> {
        val intent = shadowOf(from).nextStartedActivity ?: return null to null
        val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        return intent to Robolectric.buildActivity(type, intent).setup().get().also { settle(3) }
    }

    private fun texts(activity: Activity) = Controls.views(activity.window.decorView).filterIsInstance<TextView>().map { it.text.toString() }

    @Test
    fun rootedDeviceIsBlockedAndUsbDebuggingBlocksUntilUnplugged() {
        HostSteps.prepare("host:root=on")
        val f = secondStart()
        val main = f.activity
        val (_, block) = f.opened(main)
        assertTrue(main.isFinishing)
        assertTrue(block is SafetyBlockActivity)
        assertTrue(texts(block!!).toString(), texts(block).containsAll(listOf("Устройство небезопасно",
            "На устройстве найдены права суперпользователя или включена отладка. Для защиты ваших данных приложение не может работать на этом устройстве.")))

        HostSteps.prepare("host:root=off")
        val clean = SignInFlow().activity
        assertNull(shadowOf(clean).nextStartedActivity)
        HostSteps.perform(clean, "host:usb=on")
        f.settle()
        val (_, usbBlock) = f.opened(clean)
        assertTrue(clean.isFinishing)
        assertTrue(texts(usbBlock!!).toString(), texts(usbBlock).contains(usbBlock.getString(ru.ixberix.migrant.R.string.blocking_error_debug_title)))
        HostSteps.perform(usbBlock, "host:usb=off")
        f.settle()
        val (restart, _) = f.opened(usbBlock)
        assertEquals(MainActivity::class.java.name, restart!!.component!!.className)
        assertTrue(usbBlock.isFinishing)
    }

    @Test
    fun toggleOffAtTheServerLeavesARootedDeviceAlone() {
        val data = File(System.getProperty("java.io.tmpdir"), "safety-toggle-off").apply { deleteRecursively() }
        File("stubs/server/data").copyRecursively(data)
        File(data, "toggles.txt").writeText("rootCheckIsEnabled off\n")
        System.setProperty("stubs.server.data", data.path)
        val off = try { AppServer.routeAppHosts() } finally { System.clearProperty("stubs.server.data") }
        try {
            HostSteps.prepare("host:root=on")
            val main = secondStart().activity
            assertNull(shadowOf(main).nextStartedActivity)
            assertFalse(main.isFinishing)
        } finally {
            off.stop()
            data.deleteRecursively()
            server.stop()
            server = AppServer.routeAppHosts() // the app's hosts lead to a running stand-in again
        }
    }
}
