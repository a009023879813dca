/*
 * Asks the user to confirm deleting a document-signing request. Confirming posts an empty fragment
 * result under REQUEST_KEY, where a listener such as the one in DocumentsForRejectingView runs the
 * deletion. Cancelling only closes the dialog.
 */
package idpoint.impl_window.common.view.documents_signing

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import idpoint.impl_window.common.common.StatusColor
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.helper.statusColor

class DeleteDocumentsConfirmationDialogFragment: DialogFragment() {

    companion object {
        const val REQUEST_KEY = "DELETE_DOCUMENTS_REQUEST_KEY"
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setMessage(T("При удалении заявки на подписание документов, ее нельзя будет восстановить.\nУдалить заявку?"))
            .setCancelable(true)
            .setPositiveButton(T("Удалить заявку")) { _, _ ->
                setFragmentResult(REQUEST_KEY, Bundle())
            }
            .setNegativeButton(T("Отмена")) { _, _ ->
            }
            .create()
    }

    override fun onStart() {
        // The buttons exist only once the dialog is shown, which super.onStart does, so they are
        // coloured afterwards: the stop colour for delete and the neutral colour for cancel.
        super.onStart()
        (requireDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).also {
            it.setTextColor(requireContext().statusColor(StatusColor.STOP))
        }
        (requireDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).also {
            it.setTextColor(requireContext().statusColor(StatusColor.NONE))
        }
    }

}
