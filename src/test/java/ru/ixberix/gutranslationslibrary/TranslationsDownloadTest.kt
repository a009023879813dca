/*
 * Checks that newer translations download for each requested language and, once the server is
 * stopped, can still be read for a language from what was stored. The graph owns the server and is
 * closed after each test.
 */
package ru.ixberix.gutranslationslibrary

import android.app.Application
import org.robolectric.annotation.Config
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.ixberix.gutranslationslibrary.manager.GuDownloadTranslationsManager
import stubs.server.AppGraph

/** Translations are fetched from gu-st.ru (the stand-in) into Room and read back by language. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TranslationsDownloadTest {
    private val graph = AppGraph()

    @After
    fun stop() = graph.close()

    @Test
    fun downloadsNewerTranslationsAndKeepsThemOffline() = runBlocking {
        val manager = graph.get<GuDownloadTranslationsManager>()
        val downloaded = manager.downloadNewTranslations(listOf("ru", "en"), null)
        assertEquals("Войти", downloaded.get("ru")?.get("login"))
        assertEquals("Log in", downloaded.get("en")?.get("login"))

        graph.server.stop()
        // With the server down, the same call must return stored strings instead of failing.
        val offline = manager.downloadNewTranslations(listOf("ru"), null)
        assertEquals("Войти", offline.get("ru")?.get("login"))
        // A key absent from the translations gives null, not an empty string.
        assertNull(offline.get("ru")?.get("no_such_key"))
    }
}
