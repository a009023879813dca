/*
 * Builds and shows a dialog from each non-null DialogConfig using the fragment's context, while
 * null emissions show nothing.
 */
package ru.ixberix.migrant.feature.auth.screen.auth

import kotlinx.coroutines.flow.FlowCollector
import ru.ixberix.migrant.core.common.dialogs.DialogConfig

class DialogFlowCollector(
    private val fragment: CryptoAuthorizationFragment,
) : FlowCollector<DialogConfig?> {
    override suspend fun emit(value: DialogConfig?) {
        with(fragment) {
            value?.getDialog(requireContext())?.show()
        }
    }
}
