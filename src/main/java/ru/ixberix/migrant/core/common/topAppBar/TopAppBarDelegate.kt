/*
 * Contract screens use to observe app bar state, change its text, rebuild it, and forward taps.
 */
package ru.ixberix.migrant.core.common.topAppBar

import kotlinx.coroutines.flow.StateFlow

interface TopAppBarDelegate {
    val topAppBarState: StateFlow<TopAppBarState>

    fun updateAppBarSecondText(text: String)

    fun updateAppBarTitle(text: String)

    fun updateAppBarState(config: AppBarConfig? = null)

    fun toFeed()

    fun toLoginOrProfile()

    fun toLanguageSelection()
}
