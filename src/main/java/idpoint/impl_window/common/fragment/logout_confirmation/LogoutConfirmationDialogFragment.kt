/*
 * A cancelable logout dialog whose positive button deletes data. build puts the caller's result
 * request key into the arguments. A positive click sends an empty fragment result under that key,
 * which is the only signal of confirmation. Cancel or the negative button sends nothing. onStart
 * colors both buttons after the dialog exists.
 */
package idpoint.impl_window.common.fragment.logout_confirmation

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult

import idpoint.impl_window.common.common.PresentationContextHost
import idpoint.impl_window.common.common.StatusColor
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.helper.bundleWithResultRequestKey
import idpoint.impl_window.common.helper.logoutConfirmationString
import idpoint.impl_window.common.helper.statusColor
import idpoint.impl_window.common.presentation.deleteData
import idpoint.impl_window.common.root_fragment.helper.requireXContext

// ================================================================================================
internal
class LogoutConfirmationDialogFragment : DialogFragment() {

    companion object {
        // ----------------------------------------------------------------------------------------
        fun build(resultRequestKey: String) : LogoutConfirmationDialogFragment {
            // The positive handler reads the key back from these arguments under
            // "RESULT_REQUEST_KEY_ARGUMENT".
            return LogoutConfirmationDialogFragment().run {
                this.arguments = bundleWithResultRequestKey(resultRequestKey)
                return@run this
            }
        }
    }

    // --------------------------------------------------------------------------------------------
    override
    fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The application context must implement PresentationContextHost, or this cast throws.
        val environment = (this.requireXContext().applicationContext as PresentationContextHost).presentationContext.kit.environment
        return AlertDialog.Builder(this.requireXContext())
                .setMessage(environment.logoutConfirmationString)
                .setCancelable(true)
                .setPositiveButton(String.deleteData) { dialog, which ->
                    val requestKey = this.arguments?.getString("RESULT_REQUEST_KEY_ARGUMENT") ?: ""
                    // The bundle stays empty because listeners only need the key; the AlertDialog
                    // dismisses itself after the click.
                    this.setFragmentResult(requestKey, Bundle())
                }
                .setNegativeButton(T("Отмена")) { dialog, which ->
                }
                .create()
    }

    // --------------------------------------------------------------------------------------------
    override fun onStart() {
        super.onStart()
        // AlertDialog buttons exist only once the dialog is shown, which super.onStart has done by
        // this point; before that getButton returns null.
        val positiveButton = (this.requireDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE)
        (this.requireDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).also {
            // Confirming uses the STOP status color and the negative button uses NONE.
            positiveButton.setTextColor(this.requireXContext().statusColor(StatusColor.STOP))
            it.setTextColor(this.requireXContext().statusColor(StatusColor.NONE))
        }
    }
}
// ================================================================================================
