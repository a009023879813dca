/*
 * Builds the NavigationScreen for the region list. The lambda runs on a receiver exposing graph
 * and navigate, and returns a Boolean telling whether navigation happened.
 */
package ru.obvera.region.navigation

import androidx.core.os.bundleOf
import androidx.navigation.contains
import androidx.navigation.navOptions

import javax.inject.Inject

import ru.ixberix.migrant.core.navigation.NavigationScreen
import ru.ixberix.migrant.feature.region.R

/**
 * Набор экранов модуля "Выбор региона"
 *
 */
class RegionScreens @Inject constructor() {

    companion object {
        /**
         * Bundle key for the auto-detect flag passed by regionScreen; the value may be null.
         */
        const val START_AUTO_DETECT_KEY = "start_auto_detect_key"
        const val REGION_CHANGE_KEY = "region_change_key"
        const val KEY_REGION_CHANGE = "region_change"
        const val REGION_SHOW_PERMISSIONS = "region_show_permissions"
    }

    /**
     * Экран "Список доступных регионов"
     *
     * @param isAutoDetect - флаг старта автоопределения при открытии экрана
     */
    fun regionScreen(isAutoDetect: Boolean?) = NavigationScreen {
        // When navRegions is absent from the graph, no navigation is attempted and false is
        // returned.
        if (R.id.navRegions in graph) {
            navigate(
                R.id.navRegions,
                bundleOf(
                    START_AUTO_DETECT_KEY to isAutoDetect
                ),
                navOptions {
                    // Avoids stacking a second copy when the region list is already on top.
                    launchSingleTop = true
                }
            )
            true
        } else {
            false
        }
    }
}
