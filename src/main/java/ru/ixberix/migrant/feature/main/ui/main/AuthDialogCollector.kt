/*
 * Collects nullable dialog configs and shows a dialog only on the first emission, using a flag on
 * the fragment to block all later ones.
 */
package ru.ixberix.migrant.feature.main.ui.main

import androidx.appcompat.app.AppCompatDialog
import kotlinx.coroutines.flow.FlowCollector
import ru.ixberix.migrant.core.common.dialogs.DialogConfig

// Shows the auth dialog at most once per fragment
class AuthDialogCollector(
    private val fragment: MainFragment
) :FlowCollector<DialogConfig?>{
    override suspend fun emit(value: DialogConfig?) {
        if (!fragment.isShowedAuthDialog){
            if (value != null) {
                value.getDialog(fragment.requireContext())?.show()
            }
            // The flag is set even for a null value or a null dialog, so a null first emission
            // means no dialog is ever shown.
            fragment.isShowedAuthDialog = true
        }
    }
}
