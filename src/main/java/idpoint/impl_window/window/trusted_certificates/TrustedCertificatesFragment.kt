/*
 * Shows the trusted certificates read from the app's asset files. onCreateView builds a
 * CertificatesView, and onViewCreated gives it the view model's certificate list and routes the
 * view model's per-index change notifications to that view's updateCertificate. The view model
 * comes from useCaseViewModels, so it can outlive view recreation. The handler is set in
 * onViewCreated and cleared in onDestroyView, so the view model keeps a view reference only while
 * that view exists.
 */
package idpoint.impl_window.window.trusted_certificates

import idpoint.impl_window.common.common.UseCaseApplicationHost
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import idpoint.domain_presentation.common.EntityPresenter
import idpoint.impl_window.common.common.EntityWindow
import idpoint.impl_window.common.common.PresentationContextHost
import idpoint.impl_window.common.common.useCaseViewModels
import idpoint.impl_window.common.helper.trustedCertificatesString
import idpoint.impl_window.common.root_fragment.helper.requireXContext
import idpoint.impl_window.window.trusted_certificates.certificates_view.CertificatesView
import iit.trustlib.kotlin.ResourcesAccess
import iit.trustx.common.TitleOwner
import iit.trustx.helper.access

class TrustedCertificatesFragment : Fragment(), EntityWindow, TitleOwner {

    /**
     * The factory lambda runs on first access to viewModel, which here is onViewCreated or a read
     * of presenter. requireActivity and requireContext throw unless the fragment is attached by
     * then.
     */
    private val viewModel: TrustedCertificatesViewModel by useCaseViewModels {
        TrustedCertificatesViewModel.Factory((requireActivity().application as UseCaseApplicationHost).useCaseApplication, requireContext().getTrustedCertificatesFiles())
    }

    override val presenter: EntityPresenter
        get() = viewModel.presenter

    /**
     * The cast throws ClassCastException if the application context does not implement
     * PresentationContextHost.
     */
    override val title: String
        get() = (requireContext().applicationContext as PresentationContextHost)
            .presentationContext.kit.environment.trustedCertificatesString

    /**
     * This works only between onCreateView and onDestroyView. The cast holds because onCreateView
     * always returns a CertificatesView.
     */
    private val certificatesView: CertificatesView
        get() = requireView() as CertificatesView

    companion object {
        fun build(): TrustedCertificatesFragment = TrustedCertificatesFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return CertificatesView(requireXContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        certificatesView.apply {
            certificates = viewModel.certificates
        }
        // The bound reference captures the view instance that exists now, not a later one.
        viewModel.certificateUpdateHandler = certificatesView::updateCertificate
    }

    override fun onDestroyView() {
        // Cleared before super, so the longer-lived view model does not keep calling or holding
        // the destroyed view.
        viewModel.certificateUpdateHandler = null
        super.onDestroyView()
    }

    /**
     * The asset location comes from the same environment that supplies the title.
     */
    private fun Context.getTrustedCertificatesFiles(): ResourcesAccess =
        getAssets().access((applicationContext as PresentationContextHost).presentationContext.kit.environment.trustedSertificates)
}
