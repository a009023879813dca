/*
 * Five named states. The shown code attaches no data or transitions to them.
 */
package ru.obvera.region.presentation.viewModel

enum class RegionSelectionState {
    START_STATE,
    HAS_SUGGESTION,
    SUGGESTION_ERROR,
    NO_SUGGESTION,
    SHOW_SHIMMER
}
