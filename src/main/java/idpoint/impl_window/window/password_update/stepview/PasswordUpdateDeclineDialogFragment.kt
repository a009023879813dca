/*
 * Builds a confirmation dialog for declining the password change. Its positive button posts an
 * empty Bundle under DECLINE_REQUEST_KEY with the fragment result API. The listener registered by
 * PasswordUpdateConfirmationStepView receives that result. The negative button and outside
 * cancellation only dismiss the dialog. onStart recolours the two buttons after they exist.
 */
package idpoint.impl_window.window.password_update.stepview

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import idpoint.impl_window.common.common.StatusColor
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.helper.statusColor

class PasswordUpdateDeclineDialogFragment : DialogFragment() {

    companion object {
        /**
         * Must match the key used in PasswordUpdateConfirmationStepView's
         * setFragmentResultListener, or a decline never reaches cancelHandler.
         */
        const val DECLINE_REQUEST_KEY = "DECLINE"
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setMessage(T("Вы уверены, что хотите отменить изменение пароля? Это снизит уровень безопасности доступа к вашим данным."))
            .setCancelable(true)
            .setPositiveButton(T("Не изменять пароль")) { _, _ ->
                setFragmentResult(DECLINE_REQUEST_KEY, Bundle())
            }
            .setNegativeButton(T("Отмена")) { _, _ ->
            }
            .create()
    }

    override fun onStart() {
        super.onStart()
        // AlertDialog creates its buttons only when the dialog is shown, which is why they are
        // fetched in onStart and not in onCreateDialog.
        val decline = (requireDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE)
        val cancel = (requireDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE)
        decline.setTextColor(requireContext().statusColor(StatusColor.STOP))
        cancel.setTextColor(requireContext().statusColor(StatusColor.NONE))
    }
}
