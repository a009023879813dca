package ru.ixberix.migrant

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import java.time.Duration
import org.junit.AfterClass
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.ixberix.migrant.feature.language.ui.LanguagesFragment
import ru.ixberix.migrant.feature.main.ui.main.MainFragment
import ru.ixberix.migrant.launcher.Controls
import ru.ixberix.migrant.presentation.RootPageContainerFragment
import stubs.server.AppServer

/**
 * Issue #11: a first run shows the language list; choosing one leads to the main page. Issue #17: the title reads
 * whole (the translations once came one letter a line), and the clicks go through the launcher's [Controls].
 */
@RunWith(RobolectricTestRunner::class)
class FirstRunLanguageTest {
    companion object {
        private lateinit var server: AppServer

        @BeforeClass @JvmStatic fun routeHosts() { server = AppServer.routeAppHosts() }

        @AfterClass @JvmStatic fun stopServer() = server.stop()
    }

    @Test
    fun firstRunChoosesLanguageAndReachesMainPage() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        assertNotNull(fragments(activity).filterIsInstance<LanguagesFragment>().firstOrNull())
        val titles = Controls.views(activity.window.decorView).filterIsInstance<TextView>().map { it.text.toString() }
        assertTrue(titles.toString(), titles.containsAll(listOf("Русский", "English", "Select language")))

        // As the launcher's click:English and click:Continue (the listener sits on the PrimaryButton's inner view).
        assertTrue(Controls.click(activity.window.decorView, "English"))
        settle()
        assertTrue(Controls.click(activity.window.decorView, "Continue"))
        settle()

        val shown = fragments(activity)
        assertTrue(shown.toString(), shown.any { it is RootPageContainerFragment } && shown.any { it is MainFragment })
    }

    private fun settle() = repeat(30) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(20)
    }

    private fun fragments(activity: FragmentActivity): List<Fragment> {
        fun all(f: Fragment): List<Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap { all(it) }
        return activity.supportFragmentManager.fragments.flatMap { all(it) }
    }
}
