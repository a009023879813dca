/*
 * Shows a placeholder pocket view while a view model runs a certificate-issuing use case for the
 * kind taken from the arguments. The fragment observes the view model's step LiveData and reacts
 * only to Complete and Failure. Both of them post a fragment result under the caller's request
 * key, and Complete also passes its command to the app's deeplink handling. The arguments should
 * come from build, because kind falls back to TRANSPORT when they are missing.
 */
package idpoint.impl_window.window.certificate_issuing

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import idpoint.domain_presentation.instrument.invoke
import idpoint.domain_usecase.certificate_issuing.CertificateIssuingStep
import idpoint.impl_window.common.common.CertificateIssuingKind
import idpoint.impl_window.common.common.PresentationContextHost
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.common.UseCaseApplicationHost
import idpoint.impl_window.common.common.useCaseViewModels
import idpoint.impl_window.common.root_fragment.helper.requireXContext
import idpoint.impl_window.common.view.activity.ActivityPocketView

class CertificateIssuingFragment : Fragment() {

    /**
     * The factory reads kind only when viewModel is first accessed, so the arguments must already
     * be set at that point.
     */
    internal val viewModel: CertificateIssuingViewModel by useCaseViewModels {
        CertificateIssuingViewModel.Factory((requireActivity().application as UseCaseApplicationHost).useCaseApplication, kind)
    }
    /**
     * Every access reads the arguments again; nothing is cached.
     */
    private val kind: CertificateIssuingKind
        get() {
            arguments?.let {
                // API 33 added the typed getSerializable overload, and the untyped call is
                // deprecated from that level on.
                val value: CertificateIssuingKind? = if (Build.VERSION.SDK_INT < 33) {
                    @Suppress("DEPRECATION")
                    it.getSerializable("CERTIFICATE_ISSUING_KIND") as? CertificateIssuingKind
                } else {
                    it.getSerializable("CERTIFICATE_ISSUING_KIND", CertificateIssuingKind::class.java)
                }
                value?.let { return it }
            }
            // Reached when there are no arguments or the stored value is absent or of another
            // type.
            return CertificateIssuingKind.TRANSPORT
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = ActivityPocketView(requireXContext())
        view.info = T("Подготовка к выпуску сертификата")
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new view's observer receives the current step again, so complete can run again after
        // the view is recreated.
        viewModel.certificateIssuingStep.observe(viewLifecycleOwner) {
            when (it) {
                is CertificateIssuingStep.Complete -> complete(it.command)
                // Failure has no command, so it posts the same result bundle as Complete but skips
                // the deeplink.
                CertificateIssuingStep.Failure -> complete(null)
                CertificateIssuingStep.Issuing -> {}
            }
        }
    }

    private fun complete(commandDeeplink: String?) {
        // The result carries no success flag; listeners learn only which kind finished.
        setFragmentResult(
            requestKey = arguments?.getString("RESULT_REQUEST_KEY_ARGUMENT") ?: "",
            result = Bundle().apply {
                putSerializable("CERTIFICATE_ISSUING_KIND", kind)
            }
        )
        // A deeplink is handled only for Complete, and only after the result has been posted.
        if (commandDeeplink != null) {
            (requireContext().applicationContext as PresentationContextHost).presentationContext.kit.deeplinkHandling(commandDeeplink)
        }
    }

    companion object {

        fun build(kind: CertificateIssuingKind, resultRequestKey: String) = CertificateIssuingFragment().apply {
            arguments = Bundle().apply {
                putSerializable("CERTIFICATE_ISSUING_KIND", kind)
                putString("RESULT_REQUEST_KEY_ARGUMENT", resultRequestKey)
            }
        }
    }
}
