/*
 * Shows a cancelable dialog asking whether to stop password recovery. Confirming posts an empty
 * fragment result under a request key, and "Отмена" only closes the dialog. The key is read from
 * the arguments that build sets, and a fixed default is used when they are missing, so the
 * listener must register under the same key. Button colors are applied in onStart because the
 * AlertDialog's buttons exist only once the dialog has been shown.
 */
package idpoint.impl_window.window.password_recovery.stepview

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import idpoint.impl_window.common.common.StatusColor
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.helper.statusColor

internal class PasswordRecoveryInterruptDialogFragment: DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = AlertDialog.Builder(this.requireContext())
            .setMessage(T("Прервать восстановление пароля?"))
            .setCancelable(true)
            .setPositiveButton(T("Прервать восстановление")) { _, _ ->
                setFragmentResult(requestKey, bundleOf())
            }
            .setNegativeButton(T("Отмена")) { _, _ ->
            }
            .create()
        return dialog
    }

    /**
     * This is re-read from the arguments on every access. Missing arguments or a missing string
     * both fall back to DEFAULT_REQUEST_VALUE.
     */
    private val requestKey: String get() {
        return this.arguments?.let(::getRequestResultKey)
            ?: DEFAULT_REQUEST_VALUE
    }

    override fun onStart() {
        super.onStart()
        // The cast holds because onCreateDialog always returns an AlertDialog.
        val dialog = requireDialog() as AlertDialog
        val positive = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
        val negative = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)

        val context = requireContext()
        positive.setTextColor(context.statusColor(StatusColor.STOP))
        negative.setTextColor(context.statusColor(StatusColor.NONE))
    }

    companion object {
        /**
         * The key is kept in the arguments Bundle, so it survives when the system recreates the
         * fragment.
         */
        fun build(requestKey: String): PasswordRecoveryInterruptDialogFragment {
            return PasswordRecoveryInterruptDialogFragment().also { fragment ->
                fragment.arguments = bundleOf(REQUEST_KEY_ARGUMENT to requestKey)
            }
        }
        private fun getRequestResultKey(arguments: Bundle): String? {
            return arguments.getString(REQUEST_KEY_ARGUMENT)
        }

        private const val REQUEST_KEY_ARGUMENT = "REQUEST_KEY_ARGUMENT"
        private const val DEFAULT_REQUEST_VALUE = "PasswordRecoveryInterruptDialogRequest"
    }
}
