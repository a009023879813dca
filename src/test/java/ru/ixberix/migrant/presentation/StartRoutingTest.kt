package ru.ixberix.migrant.presentation

import android.os.Looper
import android.view.View
import android.widget.TextView
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.ixberix.migrant.R
import ru.ixberix.migrant.feature.auth.SignInFlow
import ru.ixberix.migrant.feature.language.ui.LanguagesFragment
import ru.ixberix.migrant.feature.main.ui.main.MainFragment
import stubs.server.AppHostsRouted

/**
 * While the disclaimers answer is slow (the stand-in's disclaimersDelayMs), the splash loader shows its hints
 * after 3 s and 10 s, then a first run goes on to the language screen; once a language is chosen, the next start
 * (a returning guest) opens on the main page.
 */
@RunWith(RobolectricTestRunner::class)
class StartRoutingTest : AppHostsRouted() {
    @Test
    fun loaderHintsWhileRoutingWaitsThenLanguageThenMainPageOnReturn() {
        System.setProperty("stubs.server.disclaimersDelayMs", "2000")
        val flow = try {
            SignInFlow().also { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        } finally {
            System.clearProperty("stubs.server.disclaimersDelayMs")
        }
        // SignInFlow's start let 3 s pass on the app's clock (the answer takes 2 s of real time)
        val hint = flow.activity.findViewById<TextView>(R.id.sfTvProgressText)
        assertNotNull(flow.screen(), hint)
        assertEquals(View.VISIBLE, hint.visibility)
        assertEquals("Ещё чуть-чуть", hint.text.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7))
        assertEquals("Почти готово", hint.text.toString())

        flow.waitFor(4) { flow.shown<LanguagesFragment>() != null }
        assertNotNull(flow.screen(), flow.shown<LanguagesFragment>())

        flow.chooseEnglish()
        flow.restart()
        assertNotNull(flow.screen(), flow.shown<MainFragment>())
        assertTrue(flow.screen(), flow.texts().contains("Registration"))
    }
}
