package ru.ixberix.migrant.deeplink

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.ixberix.migrant.MainActivity
import ru.ixberix.migrant.core.navigation.NavigationCommand
import ru.ixberix.migrant.core.navigation.Navigator
import ru.ixberix.migrant.feature.auth.SignInFlow
import ru.ixberix.migrant.feature.auth.screen.auth.AuthorizationFragment
import ru.ixberix.migrant.feature.main.ui.main.MainFragment
import ru.ixberix.migrant.feature.profile.ui.main.ProfileMainFragment
import ru.ixberix.migrant.navigation.MainActivityScreensForDeeplinks
import stubs.server.AppGraph

/**
 * Links opened from outside go through DeeplinkActivity (the manifest's initializers registered the patterns):
 * for a guest the registration activation link opens at once, the profile link waits for a session (the links that
 * wait and then open after the PIN: SessionJobsTest).
 */
@RunWith(RobolectricTestRunner::class)
class DeeplinkTest {
    private val graph = AppGraph()

    @After
    fun stop() = graph.close()

    /** The link as the system hands it to DeeplinkActivity, which finishes and starts MainActivity. */
    private fun open(f: SignInFlow, link: String) {
        val link = f.openLink(link)
        assertTrue(link.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(link).nextStartedActivity.component!!.className)
        f.settle(3)
    }

    @Test
    fun guestLinksRegistrationOpensAtOnceProfileWaitsForASession() {
        val f = SignInFlow()
        f.chooseEnglish()
        open(f, "https://www.ixberix.ru/profile")
        assertNotNull(f.screen(), f.shown<MainFragment>())
        assertNull(f.screen(), f.shown<ProfileMainFragment>())
        open(f, "https://esia.ixberix.ru/login/registration?activationCode=Ab12Cd34")
        assertNotNull(f.screen(), f.shown<AuthorizationFragment>())
    }

    @Test
    fun deeplinkProfileScreenOpensTheProfilePage() {
        val f = SignInFlow()
        f.chooseEnglish()
        graph.get<Navigator>().post(NavigationCommand.Screen(MainActivityScreensForDeeplinks().profileScreen()))
        f.settle(3)
        assertNotNull(f.screen(), f.shown<ProfileMainFragment>())
    }
}
