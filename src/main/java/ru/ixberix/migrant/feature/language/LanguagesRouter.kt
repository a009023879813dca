/*
 * Lets language screens leave the feature: finish navigates with the finish action, which
 * completes the language flow and returns to the app.
 */
package ru.ixberix.migrant.feature.language

import javax.inject.Inject
import ru.ixberix.migrant.core.navigation.Navigator
import ru.ixberix.migrant.core.navigation.navigate
import ru.ixberix.migrant.feature.language.navigation.LanguagesExternalNavigation

class LanguagesRouter @Inject constructor(
    private val navigator: Navigator,
    private val externalNavigation: LanguagesExternalNavigation
) {
    fun finish() = navigator.navigate(
        navDirections = NavLanguageDirections.finish()
    )
}
