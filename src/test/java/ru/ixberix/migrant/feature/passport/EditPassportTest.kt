package ru.ixberix.migrant.feature.passport

import android.view.WindowManagerGlobal
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.ixberix.migrant.feature.services.ServicesFlow
import ru.ixberix.migrant.launcher.Controls
import stubs.server.AppGraph

/** In MainActivity: the passport's Change, the form's message on bad input, good input kept by ESIA at the stand-in. */
@RunWith(RobolectricTestRunner::class)
class EditPassportTest {
    private val graph = AppGraph()

    @After
    fun stop() = graph.close()

    @Test
    fun badInputIsRefusedAndGoodInputIsSaved() {
        val services = ServicesFlow(graph)
        services.signIn("migrant", "Migrant#2024") // no middle name; an account ESIA lets change its passport
        listOf("Documents", "#tvTitle", "FA 1234567", "#abMenu").forEach { services.click(it, 5) }
        val global = WindowManagerGlobal.getInstance() // the menu is a popup window over the activity
        check(Controls.click(global.viewRootNames.mapNotNull { global.getRootView(it) }.last { it.isShown }, "Change"))
        services.flow.settle(5)
        services.type("#fepSietSerial", "F@!")
        assertTrue(services.flow.screen(), services.texts().any { it == "latin_digits_dash_only" || it == "Only Latin letters, digits and hyphen" })
        services.type("#fepSietSerial", "")
        services.type("#fepSietSerial", "FB")
        services.type("#fepSietNumber", "")
        services.type("#fepSietNumber", "7654321")
        services.click(if ("Save" in services.texts()) "Save" else "save", 8)
        assertTrue(services.flow.screen(), services.texts().containsAll(listOf("FB", "7654321", "Uzbekistan"))) // read back from ESIA, citizenship too
    }
}
