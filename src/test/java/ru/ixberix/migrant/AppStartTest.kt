package ru.ixberix.migrant

import android.os.Looper
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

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
}
