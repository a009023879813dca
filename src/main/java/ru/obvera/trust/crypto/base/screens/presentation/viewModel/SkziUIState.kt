/*
 * Screen state: loading, or an error that may carry a to-main flag.
 */
package ru.obvera.trust.crypto.base.screens.presentation.viewModel

sealed interface SkziUIState {

    data class Error(
        val isToMain: Boolean = false,
    ) : SkziUIState

    data object Loading : SkziUIState
}
