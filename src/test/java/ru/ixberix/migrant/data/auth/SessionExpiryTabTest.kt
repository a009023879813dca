package ru.ixberix.migrant.data.auth

import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.ixberix.migrant.data.prefs.DevPrefs
import ru.ixberix.migrant.feature.auth.SignInFlow
import ru.ixberix.migrant.feature.auth.screen.check_pin.CheckPinFragment
import ru.ixberix.migrant.feature.services.ui.view.CategoryListFragment
import ru.ixberix.migrant.feature.services.ui.view.DraftListFragment
import stubs.server.AppGraph
import stubs.server.AppHostsRouted

/**
 * A session ending away from the first tab: the session ends while the Services tab shows; the drafts' call gets 401 (EPGU)
 * and the PIN screen's own profile call gets 401 (ESIA, through SessionAuthenticator). After the PIN the app is back
 * on the drafts list and, one step back, on the Services tab, not sent to the Home tab.
 */
@RunWith(RobolectricTestRunner::class)
class SessionExpiryTabTest : AppHostsRouted() {
    private lateinit var graph: AppGraph

    @After
    fun stop() = graph.close()

    @Test
    fun endedSessionOnTheServicesTabComesBackThereAfterThePin() {
        System.setProperty("stubs.server.accessTtl", "10") // room for the sign-in and the tab on a slow machine
        graph = try { AppGraph() } finally { System.clearProperty("stubs.server.accessTtl") }
        graph.get<DevPrefs>().isSkziEnabled = false
        val f = SignInFlow()
        f.signInWithPin("5829")
        f.click("Services", 3)
        Thread.sleep(10500) // the stand-in's session ends
        f.click("Services draft", 3)
        assertNotNull(f.screen(), f.shown<CheckPinFragment>())
        f.pin("5829", 6)
        assertNotNull(f.screen(), f.shown<DraftListFragment>())
        f.activity.onBackPressedDispatcher.onBackPressed()
        f.settle(3)
        assertNotNull(f.screen(), f.shown<CategoryListFragment>())
    }
}
