/*
 * Builds a NavigationScreen that opens the disclaimers graph and passes one DisclaimerDTO as a
 * parcelable argument under DISCLAIMER_INFO_KEY; the returned boolean tells the caller whether
 * navigation took place.
 */
package ru.ixberix.migrant.core.disclaimers.navigation

import android.os.Bundle

import androidx.navigation.contains
import androidx.navigation.navOptions

import javax.inject.Inject

import ru.ixberix.migrant.core.disclaimers.R
import ru.ixberix.migrant.core.disclaimers.ui.blockingDisclaimer.DisclaimerDTO
import ru.ixberix.migrant.core.navigation.NavigationScreen

class DisclaimersScreen @Inject constructor() {

    // Returns false when the disclaimers graph is not part of the current navigation graph.
    fun disclaimerScreen(info: DisclaimerDTO): NavigationScreen = NavigationScreen { screen, _ ->
        if (screen.graph.contains(R.id.navDisclaimers)) {
            // Single top stops a repeated request from stacking a second copy when this
            // destination is already on top.
            val options = navOptions { launchSingleTop = true }
            val args = Bundle().apply {
                putParcelable(DISCLAIMER_INFO_KEY, info)
            }
            screen.navigate(R.id.navDisclaimers, args, options)

            true
        } else {
            false
        }
    }
    companion object {
        /**
         * The receiving screen must read the argument with this same key.
         */
        const val DISCLAIMER_INFO_KEY = "DISCLAIMER_INFO"
    }
}
