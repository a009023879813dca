package ru.ixberix.gutranslationslibrary

import org.robolectric.RuntimeEnvironment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.ixberix.gutranslationslibrary.implementation.GuDownloadTranslationsManagerImpl
import ru.ixberix.migrant.core.localization.APP_NAME
import stubs.server.AppServer

/** Job 4: translations are fetched from the translation server into Room and read back by language. */
@RunWith(RobolectricTestRunner::class)
class TranslationsDownloadTest {
    private lateinit var server: AppServer

    @Before
    fun startServer() {
        server = AppServer.start(0)
    }

    @After
    fun stopServer() = server.stop()

    private fun manager(baseUrl: String) = GuDownloadTranslationsManagerImpl(
        RuntimeEnvironment.getApplication(), baseUrl, APP_NAME, "", ""
    )

    @Test
    fun downloadsNewerTranslationsAndKeepsThemOffline() = runBlocking {
        val url = "http://127.0.0.1:${server.port()}/gust/content/mobile/mp_ruid/v1/"
        val downloaded = manager(url).downloadNewTranslations(listOf("ru", "en"), null)
        assertEquals("Войти", downloaded.get("ru")?.get("login"))
        assertEquals("Log in", downloaded.get("en")?.get("login"))

        server.stop()
        val offline = manager(url).downloadNewTranslations(listOf("ru"), null)
        assertEquals("Войти", offline.get("ru")?.get("login"))
        assertNull(offline.get("ru")?.get("no_such_key"))
    }
}
