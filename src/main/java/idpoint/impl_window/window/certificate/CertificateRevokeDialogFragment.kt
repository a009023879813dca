/*
 * A confirmation dialog for revoking a certificate: callers create it through build, which stores
 * a request key in the arguments, and tapping the positive button publishes an empty result Bundle
 * under that key via the Fragment Result API. The negative button, back press or outside tap only
 * dismiss it, with no result. onStart recolors both buttons once the dialog is shown.
 */
package idpoint.impl_window.window.certificate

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
import idpoint.impl_window.common.root_fragment.helper.requireXContext

internal class CertificateRevokeDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setMessage(
                T("Выполнить отзыв сертификата?\nПосле отзыва сертификата вы больше не сможете его использовать и подписывать документы.")
            )
            .setCancelable(true)
            .setPositiveButton(
                T("Отозвать сертификат"),
                { _, _ ->
                    val resultKey = arguments?.getString("RESULT_REQUEST_KEY_ARGUMENT").orEmpty()
                    // The Bundle carries no data, so a listener only learns that revocation was
                    // confirmed.
                    setFragmentResult(resultKey, Bundle())
                }
            )
            .setNegativeButton(T("Отмена"), { _, _ -> })
            .create()
    }

    override fun onStart() {
        // super.onStart must run first because it shows the dialog, and getButton returns null
        // before the dialog is shown.
        super.onStart()
        (requireDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE)
            .setTextColor(requireXContext().statusColor(StatusColor.STOP))
        (requireDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE)
            .setTextColor(requireXContext().statusColor(StatusColor.NONE))
    }

    companion object {
        /**
         * Creating the fragment without build leaves arguments null, and the result is then sent
         * under an empty key.
         */
        fun build(requestKey: String): CertificateRevokeDialogFragment {
            return CertificateRevokeDialogFragment().apply {
                arguments = bundleWithResultRequestKey(requestKey)
            }
        }
    }
}
