/*
 * Contract that supplies the NavigationScreen used to open scanning.
 */
package ru.ixberix.migrant.feature.scandocuments.mainScanDocs.navigation

import ru.ixberix.migrant.core.navigation.NavigationScreen

interface ScanDocExternalNavigation {
    fun scanScreen(): NavigationScreen
}
