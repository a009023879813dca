package idpoint.impl_window.window.certificate_request

import android.os.Bundle
import android.view.View

import androidx.fragment.app.setFragmentResultListener

import idpoint.domain_presentation.common.EntityPresenter
import idpoint.domain_usecase.certificate_request.CertificateRequestCommand
import idpoint.impl_window.common.common.EntityWindow
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.common.entityUseCaseViewModels
import idpoint.impl_window.common.fragment.surface.SurfaceFragment
import idpoint.impl_window.common.helper.bundleOfEntity
import idpoint.impl_window.common.helper.resultRequestKey

import iit.trustx.common.NavigationOwner

class CertificateRequestFragment : SurfaceFragment(), EntityWindow, NavigationOwner {

    /**
     * This stays false until the first step arrives, so back does nothing before then.
     */
    private var isCancelable = false

    companion object {
        fun build(workflowHandle: Int): CertificateRequestFragment =
            CertificateRequestFragment().apply {
                arguments = bundleOfEntity(workflowHandle)
            }
    }

    internal val viewModel: CertificateRequestViewModel by entityUseCaseViewModels()

    override val presenter: EntityPresenter
        get() = viewModel.presenter

    init {
        this.defaultTitle = T("Сертификат")
    }

    /**
     * This always returns true so back presses reach navigateBack, even when they end up ignored.
     */
    override fun supportsBackNavigation(): Boolean = true

    override fun navigateBack() {
        // Back navigation inside the surface takes priority. The decline dialog appears only when
        // the base class does not handle back.
        if (super.supportsBackNavigation() == true) {
            super.navigateBack()
            return
        }
        if (!isCancelable) return

        // The dialog goes on parentFragmentManager, the same manager the result listener registers
        // with, so its result reaches this fragment.
        CertificateRequestDeclineDialogFragment.build(getDeclineRequestResultKey())
            .show(parentFragmentManager, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The listener is registered in onCreate, not when the dialog is shown, so a confirmation
        // made after recreation still triggers Cancel.
        setFragmentResultListener(getDeclineRequestResultKey()) { _, _ ->
            viewModel.command(CertificateRequestCommand.Cancel)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.step.observe(viewLifecycleOwner) { step ->
            isCancelable = presentStep(step)
        }
    }

    private fun getDeclineRequestResultKey(): String = resultRequestKey("DECLINE_REQUEST_RESULT")
}
