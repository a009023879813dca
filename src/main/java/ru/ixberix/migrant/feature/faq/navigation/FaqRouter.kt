/*
 * Opens the documents screen that FaqExternalNavigation supplies, through the injected Navigator.
 */
package ru.ixberix.migrant.feature.faq.navigation

import javax.inject.Inject

import ru.ixberix.migrant.core.navigation.Navigator
import ru.ixberix.migrant.core.navigation.navigate

class FaqRouter @Inject constructor(
    private val navigator: Navigator,
    private val externalNavigation: FaqExternalNavigation
) {

    /**
     * The screen is requested anew on each call.
     */
    fun opendocumentsScreen() {
        navigator.navigate(externalNavigation.documentsScreen())
    }

}
