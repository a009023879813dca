/*
 * Shows a certificate request form for one role and returns the values through the fragment result
 * API. build stores the role and an optional prefilled field map in the arguments, and the type
 * and fields properties read them back, falling back to ENTREPRENEUR and an empty map. The view
 * model is built once from those arguments and survives configuration changes. The view is bound
 * to its field list, and when the view reports done the fields are posted under REQUEST_KEY.
 */
package idpoint.impl_window.common.fragment.certificate_request_info

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import idpoint.domain.idpoint.IDPointCertificateRequestField
import idpoint.domain.idpoint.IDPointRole
import idpoint.impl_window.common.presentation.readableDescription
import idpoint.impl_window.common.root_fragment.helper.requireXContext
import iit.trustx.common.TitleOwner
import java.io.Serializable

class CertificateRequestInfoFragment : Fragment(), TitleOwner {
    companion object {
        fun build(
            type: IDPointRole,
            fields: Map<IDPointCertificateRequestField, String> = emptyMap(),
        ): CertificateRequestInfoFragment =
            CertificateRequestInfoFragment().apply {
                arguments = bundleOf(
                    TYPE_KEY to type,
                    FIELDS_KEY to fields
                )
            }

        /**
         * A listener registered for this key receives a bundle whose payload sits under
         * FIELDS_KEY, which getFields reads.
         */
        const val REQUEST_KEY = "CERTIFICATE_REQUEST_FIELDS_REQUEST_KEY"
        private const val TYPE_KEY = "TYPE"
        private const val FIELDS_KEY = "FIELDS"

        @Suppress("DEPRECATION")
        fun Bundle.getType(): IDPointRole? {
            // From API 33 the typed getSerializable overload is used; older versions cast the
            // untyped value, yielding null when it is missing or not an IDPointRole.
            return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                getSerializable(TYPE_KEY) as? IDPointRole
            } else {
                getSerializable(TYPE_KEY, IDPointRole::class.java)
            }
        }

        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        fun Bundle.getFields(): Map<IDPointCertificateRequestField, String>? {
            // The map is read as plain Serializable and cast unchecked: a non-map value throws
            // ClassCastException, while wrong key or value types go unnoticed until entries are
            // used.
            return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
                getSerializable(FIELDS_KEY) as Map<IDPointCertificateRequestField, String>?
            else
                getSerializable(
                    FIELDS_KEY,
                    Serializable::class.java
                ) as Map<IDPointCertificateRequestField, String>?
        }
    }

    override val title: String get() = type.readableDescription.title

    private val type: IDPointRole
        get() = arguments?.getType() ?: IDPointRole.ENTREPRENEUR

    private val fields: Map<IDPointCertificateRequestField, String>
        get() = arguments?.getFields() ?: emptyMap()

    @JvmInline
    value class FieldsViewModelFactory(
        private val fields: List<CertificateRequestField>,
    ) : ViewModelProvider.Factory {
        // Returns a FieldsViewModel whatever modelClass is requested; the viewModels delegate
        // below asks for exactly that class.
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            FieldsViewModel(fields) as T
    }

    data class FieldsViewModel(val fields: List<CertificateRequestField>) : ViewModel()

    /**
     * The factory runs only when no FieldsViewModel exists yet for this fragment, so the fields
     * come from the arguments seen on first access.
     */
    private val fieldsViewModel: FieldsViewModel by viewModels {
        FieldsViewModelFactory(
            type.certificateRequestFieldsFrom(fields)
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        CertificateRequestInfoView(requireXContext()).apply {
            hint = type.certificateRequestHint
            fields = fieldsViewModel.fields
            doneHandler = ::handleCertificateRequestFieldsDone
        }

    private fun handleCertificateRequestFieldsDone() {
        val fields = fieldsViewModel.fields.fields
        // Using FIELDS_KEY here lets the receiver read the result bundle with the same getFields
        // extension used for the arguments.
        val bundle = bundleOf(FIELDS_KEY to fields)
        setFragmentResult(REQUEST_KEY, bundle)
    }
}
