/*
 * Settings passed to updateAppBarState, carrying only which back image the bar shows.
 */
package ru.ixberix.migrant.core.common.topAppBar

data class AppBarConfig(
    val backImageType: TopAppBarView.BackImageType,
)
