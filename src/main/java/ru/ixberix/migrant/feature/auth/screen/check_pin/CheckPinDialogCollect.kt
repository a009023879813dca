/*
 * Shows a dialog for each non-null config the flow emits, building the dialog from the fragment's
 * context.
 */
package ru.ixberix.migrant.feature.auth.screen.check_pin

import kotlinx.coroutines.flow.Flow

import ru.ixberix.migrant.core.common.dialogs.DialogConfig

suspend fun CheckPinFragment.CheckPinDialogCollect(flow: Flow<Any?>, fragment: CheckPinFragment) {
    flow.collect { value ->
    val dialogConfig = value as DialogConfig?
    if (dialogConfig != null) {
    // requireContext throws if the fragment is not attached.
    val dialog = dialogConfig.getDialog(fragment.requireContext())
    if (dialog != null) {
    with (dialog) { show() }
    }
    }
    }
}
