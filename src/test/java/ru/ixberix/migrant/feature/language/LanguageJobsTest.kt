package ru.ixberix.migrant.feature.language

import android.database.sqlite.SQLiteDatabase
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.ixberix.migrant.App
import ru.ixberix.migrant.feature.auth.SignInFlow
import ru.ixberix.migrant.feature.language.ui.LanguagesBottomSheetDialog
import ru.ixberix.migrant.feature.main.ui.main.MainFragment
import stubs.server.AppServer

/**
 * Русский on the first run shows the main page in Russian with texts only the downloaded translations
 * hold; the top bar's language sheet switches the page's texts; a newer translation version on the server stand-in is
 * downloaded into Room at the next start and shown, and the same version is not downloaded again.
 */
@RunWith(RobolectricTestRunner::class)
class LanguageJobsTest {
    companion object {
        private val data = File(System.getProperty("java.io.tmpdir"), "language-jobs-data")
        private lateinit var server: AppServer

        /** The stand-in reads its translation files per request: a copy of its data that the test can update. */
        @BeforeClass @JvmStatic fun routeHosts() {
            data.deleteRecursively()
            File("stubs/server/data").copyRecursively(data)
            System.setProperty("stubs.server.data", data.path)
            server = try { AppServer.routeAppHosts() } finally { System.clearProperty("stubs.server.data") }
        }

        @AfterClass @JvmStatic fun stopServer() {
            server.stop()
            data.deleteRecursively()
        }
    }

    @Test
    fun russianOnTheFirstRunShowsTheDownloadedRussianTexts() {
        val f = SignInFlow()
        f.click("Русский")
        f.click("Продолжить", 3)
        waitFor(f, "Регистрация")
        assertNotNull(f.screen(), f.shown<MainFragment>())
        // Not in the app's bundled res/raw/ru.txt: from ru.1.1.json of the stand-in.
        assertTrue(f.screen(), f.texts().containsAll(listOf("Войти", "Регистрация", "Вам понадобится", "Главная")))
    }

    @Test
    fun languageSheetFromTheTopBarSwitchesTheTexts() {
        val f = SignInFlow()
        f.chooseEnglish()
        waitFor(f, "Registration")
        assertTrue(f.screen(), f.texts().containsAll(listOf("Registration", "Home")))
        f.click("#fwtmTvLangTitle")
        assertNotNull(f.screen(), f.shown<LanguagesBottomSheetDialog>())
        f.click("Русский")
        f.click("Продолжить", 3)
        assertTrue(f.screen(), f.texts().containsAll(listOf("Регистрация", "Главная", "Рус")))
        assertFalse(f.screen(), f.texts().contains("Registration"))
    }

    @Test
    fun newerVersionIsDownloadedIntoRoomOnceAndShown() {
        val f = SignInFlow()
        f.chooseEnglish()
        waitFor(f, "Create a Gosuslugi account")
        assertEquals("1.1", storedVersion("en"))
        assertTrue(f.screen(), f.texts().contains("Create a Gosuslugi account"))

        File(data, "translations/versions.txt").writeText("ru 1.2\nen 1.2\n")
        File(data, "translations/en.1.2.txt").writeText("registration_description Create a Gosuslugi account in 10 minutes\n")
        startRefresh(f)
        assertEquals("1.2", storedVersion("en"))
        assertTrue(f.screen(), f.texts().contains("Create a Gosuslugi account in 10 minutes"))

        // The same version again, its file changed at the server: not downloaded, the stored texts stay.
        File(data, "translations/en.1.2.txt").writeText("registration_description Changed without a new version\n")
        startRefresh(f)
        assertTrue(f.screen(), f.texts().contains("Create a Gosuslugi account in 10 minutes"))
    }

    /** The download at the app's start runs in the background (real time). */
    private fun waitFor(f: SignInFlow, text: String) = repeat(50) {
        if (text !in f.texts()) { Thread.sleep(100); f.settle(0) }
    }

    /** What App.onCreate does at each start. */
    private fun startRefresh(f: SignInFlow) {
        runBlocking { (RuntimeEnvironment.getApplication() as App).localizationProvider.initializeTranslations() }
        Thread.sleep(1000)
        f.settle(2)
    }

    private fun storedVersion(lang: String): String? {
        val db = RuntimeEnvironment.getApplication().getDatabasePath("translations_ruID")
        return SQLiteDatabase.openDatabase(db.path, null, SQLiteDatabase.OPEN_READONLY).use { d ->
            d.rawQuery("SELECT appVersion FROM translation_versions WHERE language = ?", arrayOf(lang)).use { c ->
                if (c.moveToFirst()) c.getString(0) else null
            }
        }
    }
}
