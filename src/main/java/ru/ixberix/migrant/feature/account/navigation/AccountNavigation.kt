/*
 * Builds a navigation action to the account destination: it navigates only when the receiver's
 * graph contains that destination, and does nothing otherwise.
 */
package ru.ixberix.migrant.feature.account.navigation

import androidx.navigation.contains
import androidx.navigation.navOptions
import ru.ixberix.migrant.core.navigation.NavigationScreen
import ru.ixberix.migrant.feature.account.R
import javax.inject.Inject

class AccountNavigation @Inject constructor() {
    /**
     * Переход на экран аккаунта
     */
    fun accountScreen(): NavigationScreen {
        return NavigationScreen {
            graph.contains(R.id.navAccount).apply {
                if (this) {
                    navigate(
                        R.id.navAccount,
                        null,
                        navOptions {
                            // If the account destination is already on top of the back stack, it
                            // is reused rather than stacked again.
                            launchSingleTop = true
                        }
                    )
                }
            }
        }
    }
}
