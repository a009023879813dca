/*
 * Sealed choice between a full-screen and a partial bottom sheet layout.
 */
package ru.ixberix.migrant.ui_components.compose.bottomSheet

sealed interface BottomSheetConfiguration {
    data object FullScreen : BottomSheetConfiguration
    data object Partial : BottomSheetConfiguration
}
