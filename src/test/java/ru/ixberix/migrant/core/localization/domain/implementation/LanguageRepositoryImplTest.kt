/*
 * Checks that the language repository built by LocalizationModule over the app's SharedPreferences
 * keeps the user's choice. Each repository() call builds a fresh instance on the same Robolectric
 * application, so a later instance sees only what an earlier one saved. The choice, clearing and
 * the current-first listing are all read back through such new instances.
 */
package ru.ixberix.migrant.core.localization.domain.implementation

import android.app.Application
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.ixberix.migrant.core.localization.dagger.LocalizationModule
import ru.ixberix.migrant.core.localization.domain.lang
import ru.ixberix.migrant.di.ApplicationModule

/** The chosen language is kept across restarts and listed first; splash routes on "has chosen". */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LanguageRepositoryImplTest {

    /**
     * A new repository over the same shared preferences on every call, so any state a later call
     * sees must have been written to storage.
     */
    private fun repository() = LocalizationModule().provideLanguageRepository(
        ApplicationModule().providesSharedPreferences(RuntimeEnvironment.getApplication())
    )

    @Test
    fun chosenLanguageIsKeptAndListedFirst() = runBlocking {
        val first = repository()
        // The Robolectric application starts with no stored choice.
        assertFalse(first.userHasSelectedLanguage())
        // The new instance below expects "kk", so the upper-case input comes back lower-cased.
        first.updateCurrentLanguage("KK".lang())

        val restarted = repository()
        assertTrue(restarted.userHasSelectedLanguage())
        assertEquals("kk", restarted.currentLanguage().langCode.code)
        assertFalse(restarted.isCurrentLangRussian())
        val listed = restarted.getAvailableLanguages()
        // The chosen language leads and the others follow in a fixed order, with "ru" next.
        assertEquals(listOf("kk", "ru", "en", "hy", "ky", "tg", "uz"), listed.map { it.langCode.code })
        assertEquals(listOf(true), listed.filter { it.current }.map { it.current })

        restarted.updateCurrentLanguage("ru".lang())
        // Each check builds a new repository, so the switch to Russian and the clearing must both
        // have reached storage.
        assertTrue(repository().isCurrentLangRussian())
        restarted.clearSelectedLanguage()
        assertFalse(repository().userHasSelectedLanguage())
    }
}
