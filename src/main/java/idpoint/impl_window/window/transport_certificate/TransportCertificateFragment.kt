package idpoint.impl_window.window.transport_certificate

import android.content.Context
import android.os.Bundle
import android.view.View

import idpoint.domain_presentation.common.EntityPresenter
import idpoint.impl_window.common.common.EntityWindow
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.common.entityUseCaseViewModels
import idpoint.impl_window.common.fragment.surface.SurfaceFragment
import idpoint.impl_window.common.helper.bundleOfEntity
import idpoint.impl_window.common.helper.setFragmentWizard
import idpoint.impl_window.window.certificate.certificateview.CertificateView

class TransportCertificateFragment : SurfaceFragment(), EntityWindow  {

    init {
        defaultTitle = T("Перевыпуск")
    }
    internal val viewModel: TransportCertificateViewModel by entityUseCaseViewModels()
    override val presenter: EntityPresenter
        get() = viewModel.presenter

    override fun createPlaceholderView(context: Context): View {
        return CertificateView(context)
    }
    /**
     * The cast holds only while the placeholder is the CertificateView built by
     * createPlaceholderView.
     */
    private val certificateView: CertificateView
        get() = viewSurface.placeholderView as CertificateView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are bound to viewLifecycleOwner, so updates stop when the view is destroyed
        // and never reach a stale certificateView. The step's presentation result drives the
        // loading state.
        viewModel.transportCertificateStep.observe(viewLifecycleOwner){
            certificateView.isLoading = presentStep(it)
        }
        viewModel.workflowMessage.observe(viewLifecycleOwner){
            certificateView.message = it
        }
        viewModel.workflowCertificate.observe(viewLifecycleOwner){
            certificateView.fields = it
        }
        viewModel.wizard.observe(viewLifecycleOwner){
            setFragmentWizard(it)
        }
    }

    companion object {
        /**
         * The handle and wizard flag go into arguments, so they survive the fragment being
         * recreated by the system.
         */
        fun build(workflowHandle: Int, embeddedInWizard: Boolean = false): TransportCertificateFragment {
            return TransportCertificateFragment().apply {
                arguments = bundleOfEntity(workflowHandle,embeddedInWizard)
            }
        }
    }
}
