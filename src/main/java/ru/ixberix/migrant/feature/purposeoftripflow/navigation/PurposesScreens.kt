/*
 * Builds NavigationScreen lambdas that move a given NavController to this flow's graph, the
 * search-items graph or the digital profile graph. Each lambda first checks that the current graph
 * contains the target id. If it does, the lambda navigates and returns true. If not, it does
 * nothing and returns false, so the caller learns the route cannot be reached from that graph.
 * Arguments travel in a Bundle with plain string keys.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.navigation

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.contains
import androidx.navigation.navOptions
import javax.inject.Inject
import ru.ixberix.migrant.core.navigation.NavigationScreen
import ru.ixberix.migrant.feature.purposeoftripflow.R

/**
 * Алиасы для роутов
 */
class PurposesScreens @Inject constructor() {
    fun purposesScreen(): NavigationScreen =
        NavigationScreen { navController, params ->
            val result: Boolean
            // Only this route uses the caller's params.navOptions; the routes below build their
            // own options.
            val firstScreenBundle = bundleOf()

            if (navController.graph.contains(R.id.navPurposes)) {
                result = true
                navController.navigate(
                    R.id.navPurposes,
                    firstScreenBundle,
                    params.navOptions
                )
            } else {
                result = false
            }
            result
        }

    fun toSearchItemsScreen(
        itemType: String,
        tripId: String? = null,
        selectedItem: String = "",
        registrationMode: String? = "",
    ): NavigationScreen =
        NavigationScreen { navController, params ->
            val result: Boolean
            // A null tripId or registrationMode is stored in the bundle as a null entry rather
            // than left out.
            val secondScreenBundle = bundleOf(
                "ITEM_TYPE_KEY" to itemType,
                "SELECTED_ITEM_KEY" to selectedItem,
                "TRIP_ID" to tripId,
                "REGISTRATION_MODE_KEY" to registrationMode
            )

            if (navController.graph.contains(R.id.nav_search_items)) {
                result = true

                // Only launchSingleTop is set, so if the target is already on top of the back
                // stack it is reused instead of stacked again.
                val animationsOptions = navOptions {
                    launchSingleTop = true
                }

                navController.navigate(
                    R.id.nav_search_items,
                    secondScreenBundle,
                    animationsOptions
                )
            } else {
                result = false
            }

            result
        }

    fun toElapSummaryScreen(elapId: String? = null): NavigationScreen =
        NavigationScreen { navController, params ->
            var result: Boolean

            // Reopens the flow graph with the id under TRIP_ID, the key this flow's startup
            // fragment reads.
            val firstScreenBundle = bundleOf(
                "TRIP_ID" to elapId
            )

            if (navController.graph.contains(R.id.navPurposes)) {
                result = true

                val animationsOptions = navOptions {
                    launchSingleTop = true
                }

                navController.navigate(R.id.navPurposes, firstScreenBundle, animationsOptions)


            } else {
                result = false
            }

            result
        }

    fun toShowQr(): NavigationScreen =
        NavigationScreen { navController, params ->
            var result: Boolean

            // The target id comes from another module's R class, so this returns false whenever
            // the host graph lacks the digital profile graph. When it does navigate, it passes an
            // empty Bundle.
            if (navController.graph.contains(ru.ixberix.migrant.data.digitalprofile.R.id.navDigitalProfile)) {
                result = true

                val animationOptions = navOptions {
                    launchSingleTop = true
                }

                navController.navigate(
                    ru.ixberix.migrant.data.digitalprofile.R.id.navDigitalProfile,
                    Bundle(),
                    animationOptions
                )

            } else {
                result = false
            }

            result
        }
}
