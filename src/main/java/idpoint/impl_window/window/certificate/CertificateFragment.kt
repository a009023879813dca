package idpoint.impl_window.window.certificate

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.fragment.app.setFragmentResultListener

import idpoint.domain_presentation.common.UserInterfaceMechanics
import idpoint.domain_presentation.common.EntityPresenter
import idpoint.impl_window.common.common.EntityWindow
import idpoint.impl_window.common.common.PresentationContextHost
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.common.entityUseCaseViewModels
import idpoint.impl_window.common.fragment.surface.SurfaceFragment
import idpoint.impl_window.common.helper.bundleOfEntity
import idpoint.impl_window.common.helper.setFragmentWizard
import idpoint.impl_window.window.certificate.certificateview.CertificateView

public class CertificateFragment : SurfaceFragment(), EntityWindow {

    internal val viewModel: CertificateViewModel by entityUseCaseViewModels()

    init {
        defaultTitle = T("Сертификат")
    }

    override val presenter: EntityPresenter
        get() = viewModel.presenter

    override fun createPlaceholderView(context: Context): View {
        return CertificateView(context)
    }

    /**
     * The cast holds because createPlaceholderView always returns a CertificateView.
     */
    private val certificateView: CertificateView
        get() = viewSurface.placeholderView as CertificateView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate rather than onViewCreated, so one listener serves the whole
        // fragment instance across view recreation. The key must match the one given to the
        // dialog.
        setFragmentResultListener(certificateRevokeResultKey) { _, _ ->
            viewModel.revokeCertificate()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The result of presentStep decides whether the view shows loading.
        viewModel.certificateStep.observe(viewLifecycleOwner) { step ->
            certificateView.isLoading = presentStep(step)
        }
        viewModel.workflowMessage.observe(viewLifecycleOwner) { certificateView.message = it }
        viewModel.workflowCertificate.observe(viewLifecycleOwner) { certificateView.fields = it }
        viewModel.workflowCertificateStatus.observe(viewLifecycleOwner) { certificateView.status = it }
        viewModel.workflowDocumentsArchive.observe(
            viewLifecycleOwner
        ) { certificateView.documentsArchive = it }
        viewModel.wizard.observe(viewLifecycleOwner, this::setFragmentWizard)
        certificateView.revokeCertificateHandler = {
            // Passing the same result key routes the dialog's result to the listener registered in
            // onCreate, which starts the revocation.
            CertificateRevokeDialogFragment.build(certificateRevokeResultKey).show(
                parentFragmentManager,
                null
            )
        }
        // Revoke availability and progress are bound only under FNS mechanics. Elsewhere the view
        // never receives these values.
        if ((view.context.applicationContext as PresentationContextHost).presentationContext.kit.environment.userInterfaceMechanics == UserInterfaceMechanics.FNS) {
            viewModel.isCertificateRevokeAvailable.observe(
                viewLifecycleOwner
            ) { certificateView.isCertificateRevokeAvailable = it }
            viewModel.isCertificateRevoking.observe(
                viewLifecycleOwner
            ) { certificateView.isCertificateRevoking = it }
        }
    }

    public companion object {
        public fun build(
            workflowHandle: Int,
            embeddedInWizard: Boolean = false
        ): CertificateFragment {
            return CertificateFragment().also {
                it.arguments = bundleOfEntity(workflowHandle, embeddedInWizard)
            }
        }
    }
}
