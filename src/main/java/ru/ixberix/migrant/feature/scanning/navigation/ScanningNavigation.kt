/*
 * Builds the NavigationScreen that opens the scanning graph and reports whether navigation
 * happened.
 */
package ru.ixberix.migrant.feature.scanning.navigation

import androidx.navigation.contains

import javax.inject.Inject

import ru.ixberix.migrant.core.navigation.NavigationScreen
import ru.ixberix.migrant.feature.scanning.R

class ScanningNavigation @Inject constructor() {

    fun scanScreen(): NavigationScreen {
        return NavigationScreen {
            // Returns false without navigating when the current graph lacks navScanning.
            if (graph.contains(R.id.navScanning)) {
                navigate(R.id.navScanning)
                true
            } else {
                false
            }
        }
    }
}
