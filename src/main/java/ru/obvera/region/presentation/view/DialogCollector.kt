/*
 * Shows the dialog each non-null DialogConfig builds from the selection dialog's context; null
 * values are skipped.
 */
package ru.obvera.region.presentation.view

import kotlinx.coroutines.flow.FlowCollector

import ru.ixberix.migrant.core.common.dialogs.DialogConfig

class DialogCollector<T>(private val dialog: RegionSelectionDialog): FlowCollector<T> {
    override suspend fun emit(value: T) {
        (value as DialogConfig?)?.getDialog(dialog.requireContext())?.show()
    }
}
