/*
 * Wraps a SnackBarConfig as an Event with an optional tag and force-show flag.
 */
package ru.ixberix.migrant.core.common.snackbar

import ru.ixberix.migrant.utils.Event

data class SnackBarEvent(
    val content: SnackBarConfig,
    val tag: String? = null,
    val isForceShow: Boolean = false,
) : Event<SnackBarConfig>(content)
