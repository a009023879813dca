/*
 * Lets the document-scanning feature open the scanner screen by delegating to ScanningNavigation
 * from the scanning module; it holds no other dependency or state.
 */
package ru.ixberix.migrant.navigation.external

import javax.inject.Inject
import ru.ixberix.migrant.core.navigation.NavigationScreen
import ru.ixberix.migrant.feature.scandocuments.mainScanDocs.navigation.ScanDocExternalNavigation
import ru.ixberix.migrant.feature.scanning.navigation.ScanningNavigation

class ScanDocExternalNavigationImpl @Inject constructor(
    private val docScanNavigation: ScanningNavigation,
) : ScanDocExternalNavigation {

    override fun scanScreen(): NavigationScreen = docScanNavigation.scanScreen()
}
