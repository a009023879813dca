/*
 * Turns a request to show the scanning screen into a navigation call, taking the destination from
 * the external navigation object and passing it to the navigator.
 */
package ru.ixberix.migrant.feature.scandocuments.mainScanDocs

import javax.inject.Inject
import ru.ixberix.migrant.core.navigation.Navigator
import ru.ixberix.migrant.core.navigation.navigate
import ru.ixberix.migrant.feature.scandocuments.mainScanDocs.navigation.ScanDocExternalNavigation

class ScanDocRouter @Inject constructor(
    private val navigator: Navigator,
    private val externalNavigation: ScanDocExternalNavigation
) {
    fun showScanningScreen() {
        navigator.navigate(externalNavigation.scanScreen())
    }
}
