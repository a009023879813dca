/*
 * Builds the NavigationScreen that opens the user-info destination and reports whether navigation
 * happened.
 */
package ru.ixberix.migrant.feature.profile.navigation

import androidx.navigation.contains
import androidx.navigation.navOptions
import javax.inject.Inject
import ru.ixberix.migrant.core.navigation.NavigationScreen
import ru.ixberix.migrant.feature.profile.R

class UserInfoScreens @Inject constructor() {
    /**
     * USER_INFO screen
     */
    fun userInfoScreen(): NavigationScreen {
        return NavigationScreen {
            // Navigates only when the receiver's graph contains navUserInfo; otherwise it returns
            // false so the caller knows nothing was opened.
            if (graph.contains(R.id.navUserInfo)) {
                navigate(
                    resId = R.id.navUserInfo,
                    null,
                    navOptions {
                        // If the user-info screen is already on top of the back stack, it is
                        // reused rather than stacked again.
                        launchSingleTop = true
                    }
                )
                true
            } else {
                false
            }
        }
    }
}
