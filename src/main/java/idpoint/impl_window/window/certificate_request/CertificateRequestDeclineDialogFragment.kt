/*
 * Shows a cancelable confirmation dialog whose confirming button reports back to the caller
 * through a fragment result. build stores the caller's result key in the arguments, the confirming
 * button reads that key back and posts an empty result under it, and onStart colors both buttons.
 * The dismissing button and cancelling the dialog post nothing.
 */
package idpoint.impl_window.window.certificate_request

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult

import idpoint.impl_window.common.common.StatusColor
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.helper.bundleWithResultRequestKey
import idpoint.impl_window.common.helper.statusColor

class CertificateRequestDeclineDialogFragment : DialogFragment() {

    companion object {
        fun build(resultRequestKey: String): CertificateRequestDeclineDialogFragment =
            CertificateRequestDeclineDialogFragment().apply {
                arguments = bundleWithResultRequestKey(resultRequestKey)
            }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setMessage(T("Прервать выпуск сертификата?"))
            .setCancelable(true)
            .setPositiveButton(T("Прервать выпуск сертификата")) { _, _ ->
                val resultRequestKey = arguments?.getString("RESULT_REQUEST_KEY_ARGUMENT") ?: ""
                setFragmentResult(resultRequestKey, Bundle())
            }
            .setNegativeButton(T("Отмена")) { _, _ -> /* noop */ }
            .create()
    }

    override fun onStart() {
        super.onStart()
        // The buttons exist only once the dialog has been shown, which super.onStart does, so the
        // recoloring has to come after it.
        val positiveButton = (requireDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE)
        val negativeButton = (requireDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE)
        positiveButton.setTextColor(requireContext().statusColor(StatusColor.STOP))
        negativeButton.setTextColor(requireContext().statusColor(StatusColor.NONE))
    }
}
