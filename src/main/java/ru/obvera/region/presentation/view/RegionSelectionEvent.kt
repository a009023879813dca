package ru.obvera.region.presentation.view

import androidx.annotation.StringRes

/**
 * One-off events of the region selection screen that the view shows once.
 */
internal sealed interface RegionSelectionEvent {

    /**
     * A snackbar with the text [message] and an action button [actionText] that runs
     * [onClickAction].
     */
    data class ShowSnackbar(
        @StringRes val message: Int,
        @StringRes val actionText: Int,
        val onClickAction: () -> Unit,
    ) : RegionSelectionEvent
}
