/*
 * Displays one certificate's field groups in a CertificateView, with an issuer-role status line.
 * build stores the title and field groups in the arguments bundle, so they survive fragment
 * recreation. onCreateView reads them back through the private Bundle extensions below.
 */
package idpoint.impl_window.window.trusted_certificates.certificates_view

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import idpoint.domain_presentation.common.CertificateFieldsGroup
import idpoint.domain_presentation.common.Role
import idpoint.domain_presentation.common.RoleWithTitle
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.root_fragment.helper.requireXContext
import idpoint.impl_window.window.certificate.certificateview.CertificateView
import iit.trustx.common.TitleOwner

class CertificateFragment : Fragment(), TitleOwner {

    companion object {
        fun build(title: String?, fields: List<CertificateFieldsGroup>) = CertificateFragment().also { fragment ->
            fragment.arguments = Bundle().also { arguments ->
                arguments.setCertificateTitle(title)
                arguments.setCertificateFields(fields)
            }
        }

        private const val CERTIFICATE_TITLE_KEY = "CERTIFICATE_TITLE"
        /**
         * getString with a default returns that default both when the key is missing and when a
         * null was stored. So build(null, fields) shows the T default title.
         */
        private fun Bundle.getCertificateTitle() = getString(CERTIFICATE_TITLE_KEY, T("Сертификат УЦ"))
        private fun Bundle.setCertificateTitle(value: String?) = putString(CERTIFICATE_TITLE_KEY, value)

        private const val CERTIFICATE_FIELDS_KEY = "CERTIFICATE_FIELDS"
        /**
         * Below API 33 the untyped deprecated getter is used, and mapNotNull drops any element
         * that is not a CertificateFieldsGroup. On API 33 and above the typed overload is used. A
         * missing key gives an empty list.
         */
        @Suppress("DEPRECATION")
        private fun Bundle.getCertificateFields(): List<CertificateFieldsGroup> =
            (if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
                getParcelableArray(CERTIFICATE_FIELDS_KEY)?.mapNotNull { it as? CertificateFieldsGroup }?.toTypedArray()
            else
                getParcelableArray(CERTIFICATE_FIELDS_KEY, CertificateFieldsGroup::class.java))
            ?.toList() ?: listOf()
        /**
         * Stored as an array because putParcelableArray takes an array, not a List. This requires
         * CertificateFieldsGroup to be Parcelable.
         */
        private fun Bundle.setCertificateFields(value: List<CertificateFieldsGroup>) = putParcelableArray(CERTIFICATE_FIELDS_KEY, value.toTypedArray())
    }

    override val title: String
        get() = T("Сертификат")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        CertificateView(requireXContext()).apply {
            // orEmpty covers a fragment created without build, whose arguments are null.
            status = RoleWithTitle(Role.ISSUER, arguments?.getCertificateTitle().orEmpty())
            // Fields become null if the fragment has no arguments bundle.
            fields = arguments?.getCertificateFields()
        }
}
