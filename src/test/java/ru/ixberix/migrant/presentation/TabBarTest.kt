/*
 * Signs in with a PIN, then clicks through the tab bar via SignInFlow and checks after each click
 * which fragment is shown. On the Services page it scrolls the NestedScrollView down and checks
 * that tapping the already current Services tab brings it back to the top. The graph is built with
 * each test instance and closed after the test.
 */
package ru.ixberix.migrant.presentation

import androidx.core.widget.NestedScrollView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.ixberix.migrant.data.prefs.DevPrefs
import ru.ixberix.migrant.feature.auth.SignInFlow
import ru.ixberix.migrant.feature.main.ui.documentsMain.DocumentsMainFragment
import ru.ixberix.migrant.feature.main.ui.main.MainFragment
import ru.ixberix.migrant.feature.services.R
import ru.ixberix.migrant.feature.services.ui.view.CategoryListFragment
import stubs.server.AppGraph

/**
 * The tab bar switches Main, Services and Documents, and tapping the current tab again scrolls its page to the
 * top (a small screen, so the signed-in services page scrolls).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w320dp-h360dp")
class TabBarTest {
    /**
     * Built as the test instance is created, so the DevPrefs flag is already off before SignInFlow
     * starts the app.
     */
    private val graph = AppGraph().apply { get<DevPrefs>().isSkziEnabled = false }

    @After
    fun stop() = graph.close()

    @Test
    fun tabsSwitchKeepTheirPagesAndReselectScrollsToTop() {
        val f = SignInFlow()
        f.signInWithPin()
        f.click("Services", 4)
        assertNotNull(f.screen(), f.shown<CategoryListFragment>())
        f.click("Documents", 3)
        assertNotNull(f.screen(), f.shown<DocumentsMainFragment>())
        f.click("Services", 3)
        assertNotNull(f.screen(), f.shown<CategoryListFragment>())

        val scroll = f.activity.findViewById<NestedScrollView>(R.id.fclNsvScrollContainer)
        // NestedScrollView.scrollTo clamps to its largest scroll offset, so 10_000 means "as far
        // as it goes". scrollY is above 0 only when the content is taller than the 320x360 dp
        // screen.
        scroll.scrollTo(0, 10_000)
        f.settle(1)
        assertTrue("the page is longer than the screen", scroll.scrollY > 0)
        // Services is already current, so this is a reselect. The check reads the same view
        // instance found above, so a scrollY of 0 means that page itself was scrolled back.
        f.click("Services", 2)
        assertEquals(0, scroll.scrollY)
        f.click("Home", 3)
        assertNotNull(f.screen(), f.shown<MainFragment>())
    }
}
