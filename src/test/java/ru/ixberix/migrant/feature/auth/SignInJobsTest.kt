/*
 * Drives MainActivity through SignInFlow against the stubbed hosts of AppGraph, covering ESIA
 * sign-in, PIN set-up and check, revoke, biometrics and logout. Each test gets a fresh AppGraph in
 * plainTransport, which stop closes afterwards. A test that needs other server files or the
 * container closes that graph or switches the setting before SignInFlow starts the activity.
 * Screens are asserted by resumed fragment type and visible texts, with f.screen() as the failure
 * message so a miss shows what was on screen.
 */
package ru.ixberix.migrant.feature.auth

import androidx.navigation.fragment.NavHostFragment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import ru.ixberix.migrant.data.prefs.AuthPrefs
import ru.ixberix.migrant.data.prefs.DevPrefs
import ru.ixberix.migrant.feature.auth.models.RevokeReasonType
import ru.ixberix.migrant.feature.auth.navigation.AuthRouter
import ru.ixberix.migrant.feature.auth.screen.auth.AuthorizationFragment
import ru.ixberix.migrant.feature.auth.screen.auth.CryptoAuthorizationFragment
import ru.ixberix.migrant.feature.auth.screen.check_pin.CheckPinFragment
import ru.ixberix.migrant.feature.auth.screen.info_pin.InfoPinFragment
import ru.ixberix.migrant.feature.auth.screen.login.LoginFragment
import ru.ixberix.migrant.feature.auth.screen.setup_pin.SetupPinFragment
import ru.ixberix.migrant.feature.main.ui.main.MainFragment
import ru.ixberix.migrant.launcher.BiometricSteps
import ru.obvera.toggle.scopes.auth.AuthorizationToggleContext
import ru.obvera.toggle.scopes.auth.AuthorizationToggleScope
import stubs.server.AppGraph
import stubs.server.AppHostsRouted

/** Sign-in and PIN, through MainActivity as the launcher's steps take them. */
@RunWith(RobolectricTestRunner::class)
class SignInJobsTest : AppHostsRouted() {
    private lateinit var graph: AppGraph

    @Before
    fun plainTransport() {
        graph = AppGraph()
        graph.get<DevPrefs>().isSkziEnabled = false // the GOST transport: the tests with the container
    }

    @After
    fun stop() = graph.close()

    @Test
    fun esiaSignInChecksThePasswordAndEndsAtPinSetup() {
        val f = SignInFlow()
        f.chooseEnglish()
        f.openEsiaPage()
        assertNotNull(f.shown<AuthorizationFragment>())
        // Before any input, the ESIA page must already show its password field.
        assertTrue(f.page(), f.page().contains("[web field password password]"))
        f.signIn("migrant", "Wrong#2024")
        // A wrong password keeps the user on the ESIA page, which shows its Russian
        // wrong-login-or-password text.
        assertTrue(f.page(), f.page().contains("Неверный логин или пароль"))
        f.signIn("migrant", "Migrant#2024")
        f.settle(3)
        assertNotNull(f.screen(), f.shown<SetupPinFragment>())
    }

    /** The ESIA sign-in with the crypto container on (the default): the sign and session calls go over the GOST transport. */
    @Test
    fun withTheContainerTheSignInGoesOverTheGostTransport() {
        graph.get<DevPrefs>().isSkziEnabled = true
        val f = SignInFlow()
        f.chooseEnglish()
        f.openEsiaPageThroughTheContainer()
        f.signIn("migrant", "Migrant#2024")
        f.settle(5)
        assertNotNull(f.screen(), f.shown<SetupPinFragment>())
        assertTrue(ShadowLog.getLogs().any { it.msg.contains("Socket startHandshake()") }) // the container's socket carried calls
    }

    /** The crypto sign-in toggles on at the server: the container's EsiaAuthView ends at the PIN set-up. */
    @Test
    fun cryptoSignInRunsThroughTheContainerWebView() {
        graph.close()
        // The stub server reads this property while AppGraph is built, so it is set only around
        // the constructor and cleared in finally even if construction throws. The mapping swaps
        // toggles.txt for the GOST sign-in toggles file.
        System.setProperty("stubs.server.files", "toggles.txt=toggles-gost-auth.txt")
        graph = try { AppGraph() } finally { System.clearProperty("stubs.server.files") }
        graph.get<DevPrefs>().isSkziEnabled = true
        runBlocking { graph.get<AuthorizationToggleScope>().update(AuthorizationToggleContext) } // as on AppCreateEvent
        val f = SignInFlow()
        f.chooseEnglish()
        f.openEsiaPageThroughTheContainer()
        assertNotNull(f.screen(), f.shown<CryptoAuthorizationFragment>())
        f.signIn("tourist", "Wrong#2024")
        assertTrue(f.page(), f.page().contains("Неверный логин или пароль"))
        f.signIn("tourist", "Tourist#2024")
        f.settle(5)
        assertNotNull(f.screen(), f.shown<SetupPinFragment>())
    }

    @Test
    fun revokeShowsItsDialogAndLoginGoesOn() {
        val f = SignInFlow()
        f.signInWithPin("5829")
        // restart keeps the process's storage, so the stored PIN sends the new activity to the PIN
        // check.
        f.restart()
        assertNotNull(f.screen(), f.shown<CheckPinFragment>())
        graph.get<AuthRouter>().revoke(RevokeReasonType.BySecurity) // as CheckPinViewModel does on ESIA's 404
        f.settle(2)
        assertNotNull(f.screen(), f.shown<LoginFragment>())
        // the downloaded texts, or their keys while the translations are still on their way
        assertTrue(f.screen(), f.texts().any { it == "Log in again" || it == "relogin" })
        assertTrue(f.screen(), f.texts().any { it == "For security, log in again" || it == "secure_relogin_required" })
        f.click("close", 1)
        // The dialog is closed first so the click reaches the login button by its id.
        f.click("#flBtnLogin", 5)
        assertNotNull(f.screen(), f.shown<AuthorizationFragment>())
    }

    @Test
    fun pinSetupRefusesWeakAndMismatchedCodesAndSignsIn() {
        val f = SignInFlow()
        f.chooseEnglish()
        f.openEsiaPage()
        f.signIn("migrant", "Migrant#2024")
        f.settle(3)
        // 1234 is refused at the first entry, before any confirmation is asked.
        f.pin("1234")
        assertTrue(f.screen(), f.texts().contains("The code is too simple, choose another"))
        f.settle(3)
        f.pin("5829")
        // 5829 is taken as the first entry; 5828 as the confirmation differs.
        f.pin("5828")
        assertTrue(f.screen(), f.texts().contains("The codes do not match"))
        // The wait lets the mismatch message pass so the screen returns to a new first entry.
        f.settle(3)
        assertTrue(f.screen(), f.texts().contains("New access code"))
        f.pin("5829")
        f.pin("5829", 6)
        assertNotNull(f.screen(), f.shown<MainFragment>())
        // Once signed in, the main page no longer offers Log in.
        assertFalse(f.screen(), f.texts().contains("Log in"))
        assertTrue(graph.get<AuthPrefs>().pinHash.isNotEmpty())
    }

    @Test
    fun pinInfoScreenLeadsToPinSetup() {
        val f = SignInFlow()
        f.chooseEnglish()
        f.openEsiaPage()
        // Reaches the info screen through the NavHostFragment's controller rather than a click.
        val host = f.activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first()
        host.navController.navigate(R.id.pinCodeInfoFragment)
        f.settle(2)
        assertNotNull(f.screen(), f.shown<InfoPinFragment>())
        assertTrue(f.screen(), f.texts().contains("Create a 4-digit access code"))
        f.click("Continue", 3)
        assertNotNull(f.screen(), f.shown<SetupPinFragment>())
    }

    @Test
    fun pinIsCheckedOnTheNextStartAndTheLastWrongOneLogsOut() {
        val f = SignInFlow()
        f.signInWithPin("5829")
        f.restart()
        assertNotNull(f.screen(), f.shown<CheckPinFragment>())
        assertFalse(f.screen(), f.texts().contains("Wrong code"))
        f.pin("1111")
        assertTrue(f.screen(), f.texts().contains("Wrong code"))
        f.settle(3)
        // A correct PIN after one wrong attempt still opens the main page.
        f.pin("5829", 5)
        assertNotNull(f.screen(), f.shown<MainFragment>())

        f.restart()
        // Three wrong codes on the next start use up every attempt. The app then shows the main
        // page signed out behind a blocking dialog, and the stored PIN hash is emptied.
        repeat(3) { f.pin("0000"); f.settle(3) }
        assertNotNull(f.screen(), f.shown<MainFragment>())
        assertTrue(f.screen(), f.texts().contains("Access blocked"))
        f.click("close", 1)
        assertTrue(f.screen(), f.texts().contains("Log in"))
        assertTrue(graph.get<AuthPrefs>().pinHash.isEmpty())
    }

    @Test
    fun biometricsUnlockOnTheNextStart() {
        val f = SignInFlow()
        BiometricSteps.perform(f.activity, "biometric:enroll")
        f.signInWithPin("5829")
        f.restart()
        assertNotNull(f.screen(), f.shown<CheckPinFragment>())
        // Opens the biometric prompt; a failed match keeps the PIN screen, and a success then
        // signs in.
        f.click("#vpkBtnFingerprint", 1)
        assertTrue(BiometricSteps.perform(f.activity, "biometric:fail"))
        f.settle(1)
        assertNotNull(f.shown<CheckPinFragment>())
        assertTrue(BiometricSteps.perform(f.activity, "biometric:success"))
        f.settle(5)
        assertNotNull(f.screen(), f.shown<MainFragment>())
    }

    @Test
    fun logoutFromThePinScreen() {
        val f = SignInFlow()
        f.signInWithPin("5829")
        f.restart()
        f.click("Log out", 1)
        assertTrue(f.screen(), f.texts().contains("Log out of the account?"))
        // The second Log out is the dialog's button, since root() returns the showing dialog's
        // view.
        f.click("Log out", 3)
        assertNotNull(f.screen(), f.shown<MainFragment>())
        assertTrue(f.screen(), f.texts().contains("Log in"))
        // Logout leaves the stored PIN hash as an empty string.
        assertEquals("", graph.get<AuthPrefs>().pinHash)
    }
}
