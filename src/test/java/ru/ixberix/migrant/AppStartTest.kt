package ru.ixberix.migrant

import android.os.Looper
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.ixberix.migrant.core.navigation.NavigationCommand
import ru.ixberix.migrant.core.navigation.Navigator
import ru.ixberix.migrant.data.events.SessionEventsProducer
import ru.ixberix.migrant.data.events.SessionExpiredEvent
import stubs.server.AppGraph

/** Issue #8: the manifest's App starts through Hilt and the launcher activity gets its injected fields. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun appAndMainActivityAreInjected() {
        val app = RuntimeEnvironment.getApplication() as App
        assertNotNull(app.appEventsProducer); assertNotNull(app.localizationProvider)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(activity.coordinator); assertNotNull(activity.pendingNavigationManager)
    }

    /** A rotation recreates the activity: a session expiry then routes to sign-in once, not once per earlier activity. */
    @Test
    fun sessionExpiryAfterRecreationRoutesToAuthOnce() = AppGraph().use { graph ->
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        controller.pause().stop() // the activity takes no navigation commands now: they stay for the test to read
        val navigator = graph.get<Navigator>()
        posted(navigator)
        graph.get<SessionEventsProducer>().send(SessionExpiredEvent())
        Thread.sleep(500)
        assertEquals(1, posted(navigator).size)
    }

    private fun posted(navigator: Navigator): List<NavigationCommand> = mutableListOf<NavigationCommand>().also { list ->
        runBlocking { withTimeoutOrNull(500) { navigator.navigationCommands.collect { list += it } } }
    }
}
