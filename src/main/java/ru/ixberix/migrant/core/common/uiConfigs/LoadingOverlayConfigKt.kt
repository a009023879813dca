/*
 * Shortcuts that put an overlay config into the loading state.
 */
package ru.ixberix.migrant.core.common.uiConfigs

import ru.ixberix.migrant.core.common.BaseViewModel

fun Loadable.showLoadingOverlayThrobber() {
    loading.value = LoadingOverlayConfig()
}

/**
 * Shows the regular overlay with its progress text hidden.
 */
fun BaseViewModel.showOnlyThrobber() {
    loading.value = LoadingOverlayConfig(hasText = false)
}
