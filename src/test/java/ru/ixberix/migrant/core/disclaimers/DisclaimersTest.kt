package ru.ixberix.migrant.core.disclaimers

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.ixberix.migrant.core.disclaimers.ui.blockingDisclaimer.DisclaimerFragment
import ru.ixberix.migrant.data.prefs.DevPrefs
import ru.ixberix.migrant.feature.auth.SignInFlow
import ru.ixberix.migrant.feature.language.ui.LanguagesFragment
import ru.ixberix.migrant.launcher.Controls
import ru.ixberix.migrant.launcher.HostSteps
import ru.obvera.analytics.dev.AnalyticsDevManager
import stubs.server.AppGraph

/**
 * A blocking ERROR disclaimer of the server stand-in (its data chosen by the stand-in's "files" setting) is
 * shown at the start with its title, text, picture and button; a closable one's cancel goes on and it does not come
 * back; of several only ERROR ones count and the highest id wins. The main page's snackbar disclaimers,
 * at most three, sorted by level; one closed stays closed after a restart.
 */
@RunWith(RobolectricTestRunner::class)
class DisclaimersTest {
    private var graph: AppGraph? = null

    @After
    fun stop() {
        graph?.close()
    }

    /** The stand-in started with [file] in place of disclaimers.json. */
    private fun standIn(file: String?): AppGraph {
        if (file != null) System.setProperty("stubs.server.files", "disclaimers.json=$file")
        return try { AppGraph().also { graph = it } } finally { System.clearProperty("stubs.server.files") }
    }

    /** The device draws the window's frames (the snackbars' MotionLayout moves on when drawn), as the launcher's step. */
    private fun frames() = HostSteps.prepare("host:frames=5")

    /** The ids of the analytics events the app has reported so far. */
    private fun reported() = graph!!.get<AnalyticsDevManager>().allEvents.map { it.eventId }

    @Test
    fun closableBlockingDisclaimerShowsItsContentAndCancelGoesOn() {
        standIn("disclaimers-closable.json")
        val f = SignInFlow()
        assertNotNull(f.screen(), f.shown<DisclaimerFragment>())
        assertTrue(f.screen(), f.texts().containsAll(listOf("Технические работы", "Подробнее",
            "С 01:00 до 05:00 по Москве часть услуг недоступна. Вы можете продолжить работу с приложением.")))
        Thread.sleep(500) // the picture comes from gu-st.ru
        f.settle(1)
        assertNotNull(f.activity.findViewById<ImageView>(ru.ixberix.migrant.core.disclaimers.R.id.image).drawable)
        assertTrue(reported().toString(), "conditionForceUpdateNotBlockAuth" in reported()) // a closable one does not block

        f.click("Подробнее")
        val chooser = shadowOf(f.activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("https://www.ixberix.ru/help/maintenance", chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.dataString)

        f.click("#skipButton", 3)
        assertNotNull(f.screen(), f.shown<LanguagesFragment>())
    }

    @Test
    fun onlyErrorLevelCountsAndTheUpdateCannotBeClosed() {
        standIn("disclaimers-blocking.json")
        val f = SignInFlow()
        assertNotNull(f.screen(), f.shown<DisclaimerFragment>())
        // 203 (WARN) has a higher id, 201 is for versions up to 1.0.0 only (the stand-in filters it)
        assertTrue(f.screen(), f.texts().contains("Обновите приложение"))
        assertFalse(f.screen(), f.texts().contains("Доступна новая версия"))
        assertEquals(View.GONE, f.activity.findViewById<View>(ru.ixberix.migrant.core.disclaimers.R.id.skipButton).visibility)
        f.settle(1)
        assertTrue(reported().toString(), "conditionForceUpdateBlockAuth" in reported())
    }

    @Test
    fun snackbarsSortedLimitedAndAClosedOneStaysClosed() {
        standIn(null).get<DevPrefs>().isSkziEnabled = false
        val f = SignInFlow()
        f.signInWithPin()
        f.restart()
        f.pin("5829", 6)
        frames()
        val error = "Сбой при получении статусов заявлений. Мы уже исправляем"
        val warn = "Плановые работы в ночь на субботу: услуги могут быть недоступны"
        val info = "Новая услуга: уведомление о трудовом договоре"
        val older = "Сервис работает в тестовом режиме"
        assertTrue(f.screen(), f.texts().containsAll(listOf(error, warn, info)))
        assertFalse(f.screen(), f.texts().contains(older)) // a fourth one: more than the app shows

        val item = Controls.views(f.activity.window.decorView)
            .first { v -> v.javaClass.simpleName == "SnackbarItemView" && Controls.views(v).any { (it as? TextView)?.text == error } }
        item.findViewById<View>(ru.ixberix.migrant.core.ui_messages.R.id.vsiIvCloseBtn).performClick()
        f.settle(2)
        f.restart()
        f.pin("5829", 6)
        frames()
        assertTrue(f.screen(), f.texts().containsAll(listOf(warn, info, older)))
        assertFalse(f.screen(), f.texts().contains(error))
    }
}
