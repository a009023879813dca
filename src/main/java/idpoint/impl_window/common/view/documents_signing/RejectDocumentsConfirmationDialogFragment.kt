/*
 * Asks the user to confirm refusing to sign. On confirm it posts an empty result under
 * REQUEST_KEY, which DocumentsForSigningView listens for on the hierarchy fragment manager. Cancel
 * only closes the dialog.
 */
package idpoint.impl_window.common.view.documents_signing

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import idpoint.impl_window.common.common.StatusColor
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.helper.statusColor

class RejectDocumentsConfirmationDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setMessage(T("Вы уверены, что хотите отказаться от подписания документов?"))
            .setCancelable(true)
            .setPositiveButton(T("Отказаться от подписания")) { _, _ ->
                setFragmentResult(REQUEST_KEY, Bundle())
            }
            .setNegativeButton(T("Отмена")) { _, _ ->
            }
            .create()
    }

    /**
     * The AlertDialog buttons exist only once the dialog is shown, and super.onStart shows it, so
     * they are recoloured here: the confirm button gets the STOP color and the cancel button gets
     * the NONE color.
     */
    override fun onStart() {
        super.onStart()

        val okButton = (requireDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE)
        val cancelButton = (requireDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE)

        okButton.setTextColor(requireContext().statusColor(StatusColor.STOP))
        cancelButton.setTextColor(requireContext().statusColor(StatusColor.NONE))
    }

    companion object {
        /**
         * Must match the key DocumentsForSigningView registers; otherwise the confirmation never
         * reaches rejectingHandler.
         */
        const val REQUEST_KEY = "REJECT_DOCUMENTS_REQUEST_KEY"
    }
}
