/*
 * Adds a deprecated mutable state flow of Event wrappers around optional snackbar configs to
 * UiMessagesController.
 */
package ru.ixberix.migrant.core.common.snackbar

import kotlinx.coroutines.flow.MutableStateFlow

import ru.ixberix.migrant.utils.Event
import ru.obvera.uimessages.UiMessagesController

interface SnackBarController: UiMessagesController {
    @Deprecated("Удалим полностью, когда разберемся с тестами")
    val snackBarEvent: MutableStateFlow<Event<SnackBarConfig?>>
}
