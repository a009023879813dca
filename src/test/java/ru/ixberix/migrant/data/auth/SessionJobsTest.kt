package ru.ixberix.migrant.data.auth

import android.database.sqlite.SQLiteDatabase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.ixberix.migrant.data.prefs.AuthPrefs
import ru.ixberix.migrant.data.prefs.DevPrefs
import ru.ixberix.migrant.feature.account.AccountFragment
import ru.ixberix.migrant.feature.auth.SignInFlow
import ru.ixberix.migrant.feature.auth.screen.check_pin.CheckPinFragment
import ru.ixberix.migrant.feature.digitalprofile.interactors.DigitalProfileInteractor
import ru.ixberix.migrant.feature.registration.domain.RegistrationInteractor
import ru.ixberix.migrant.feature.main.ui.main.MainFragment
import stubs.server.AppGraph
import stubs.server.AppHostsRouted

/**
 * With a session: the server stand-in ends the session (its accessTtl setting), the next call gets 401 and
 * the PIN check comes, after which the same screen is back (10); with the session active again a link opens at once (9);
 * the push token reaches ESIA's trm/push at the stand-in (11); logout empties the trip and digital-profile tables
 * and the next login clears the registration data (12).
 */
@RunWith(RobolectricTestRunner::class)
class SessionJobsTest : AppHostsRouted() {
    private lateinit var graph: AppGraph

    private fun start(accessTtl: Long? = null): SignInFlow {
        if (accessTtl != null) System.setProperty("stubs.server.accessTtl", accessTtl.toString())
        graph = try { AppGraph() } finally { System.clearProperty("stubs.server.accessTtl") }
        graph.get<DevPrefs>().isSkziEnabled = false
        return SignInFlow()
    }

    @After
    fun stop() { if (::graph.isInitialized) graph.close() }

    @Test
    fun endedSessionAsksForThePinAndComesBack() {
        val f = start(accessTtl = 10) // room for the sign-in and the tab on a slow machine
        f.signInWithPin("5829")
        f.click("Services", 3)
        Thread.sleep(10500) // the stand-in's session ends
        f.click("Home", 3) // the main page's calls get 401
        assertNotNull(f.screen(), f.shown<CheckPinFragment>())
        f.pin("5829", 6)
        assertNotNull(f.screen(), f.shown<MainFragment>())

        f.openLink("https://www.ixberix.ru/account") // the session is active again: at once
        f.settle(3)
        assertNotNull(f.screen(), f.shown<AccountFragment>())
    }

    @Test
    fun pushTokenReachesEsiaAfterSignIn() {
        val f = start()
        f.signInWithPin("5829")
        f.settle(2)
        val token = RuntimeEnvironment.getApplication().getSharedPreferences("com.google.android.gms.appid", 0).getString("fcm_token", null)
        assertNotNull(token)
        val kept = graph.hook("push")
        assertTrue(kept, kept.contains(graph.get<AuthPrefs>().entToken) && kept.contains("\"pushToken\":\"$token\"") && kept.contains("\"ptVersion\":3"))
    }

    @Test
    fun logoutEmptiesTripAndProfileTablesAndLoginClearsRegistration() {
        val f = start()
        runBlocking { graph.get<RegistrationInteractor>().saveSnils("11223344595") } // a guest's registration started
        f.signInWithPin("5829", "tourist", "Tourist#2024")
        assertNull(runBlocking { graph.get<RegistrationInteractor>().getSnils() })
        runBlocking { graph.get<DigitalProfileInteractor>().loadMainInfo() }
        f.settle(3)
        assertTrue(rows("elap") > 0 && rows("digitalprofile") > 0)

        f.click("AIGUL", 3) // the top bar's name: the profile
        f.click("Log out", 2)
        f.click("Log out", 3) // "Log out of the app" asked in a dialog
        Thread.sleep(500) // the logout tasks run off the main thread
        f.settle(1)
        assertEquals(0, rows("elap"))
        assertEquals(0, rows("digitalprofile"))
    }

    /** Rows in all tables of the app's database [name]. */
    @Test
    fun tokenTimesAreReadFromAPayloadWithoutPadding() {
        // JWT parts are Base64url without '=' padding; this payload's 35 bytes give 47 characters
        val payload = java.util.Base64.getUrlEncoder().withoutPadding().encodeToString("{\"iat\":1700000000,\"exp\":1700003600}".toByteArray())
        val data = SessionData(accessToken = "h.$payload.s")
        assertEquals(java.time.Instant.ofEpochSecond(1700000000), data.tokenCreated)
        assertEquals(java.time.Instant.ofEpochSecond(1700003600), data.tokenExpired)
    }

    private fun rows(name: String): Int {
        val file = RuntimeEnvironment.getApplication().getDatabasePath(name)
        if (!file.exists()) return 0
        return SQLiteDatabase.openDatabase(file.path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
            val tables = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name NOT IN ('android_metadata', 'room_master_table', 'sqlite_sequence')", null)
                .use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }
            tables.sumOf { t -> db.rawQuery("SELECT COUNT(*) FROM \"$t\"", null).use { c -> c.moveToFirst(); c.getInt(0) } }
        }
    }
}
