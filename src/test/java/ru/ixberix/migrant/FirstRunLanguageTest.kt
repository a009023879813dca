package ru.ixberix.migrant

import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.ixberix.migrant.feature.auth.SignInFlow
import ru.ixberix.migrant.feature.language.ui.LanguagesFragment
import ru.ixberix.migrant.feature.main.ui.main.MainFragment
import ru.ixberix.migrant.launcher.Controls
import ru.ixberix.migrant.presentation.RootPageContainerFragment
import stubs.server.AppHostsRouted

/**
 * Issue #11: a first run shows the language list; choosing one leads to the main page. Issue #17: the title reads
 * whole (the translations once came one letter a line), and the clicks go through the launcher's [Controls].
 */
@RunWith(RobolectricTestRunner::class)
class FirstRunLanguageTest : AppHostsRouted() {
    @Test
    fun firstRunChoosesLanguageAndReachesMainPage() {
        val f = SignInFlow()
        assertNotNull(f.allFragments().filterIsInstance<LanguagesFragment>().firstOrNull())
        val titles = f.texts()
        assertTrue(titles.toString(), titles.containsAll(listOf("Русский", "English", "Select language")))

        // As the launcher's click:English and click:Continue (the listener sits on the PrimaryButton's inner view).
        f.chooseEnglish()

        val shown = f.allFragments()
        assertTrue(shown.toString(), shown.any { it is RootPageContainerFragment } && shown.any { it is MainFragment })
    }
}
