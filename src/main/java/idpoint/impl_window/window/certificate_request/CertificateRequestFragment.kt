/*
 * Renders a certificate request workflow as a series of screens on one surface. The view model's
 * step LiveData is observed in onViewCreated, and each value goes through presentStep, which picks
 * a view for the step or substep and wires that view's buttons back into viewModel.command.
 * presentStep's Boolean result is stored in isCancelable and decides whether a back press opens
 * the decline dialog. The dialog and the listener registered in onCreate share the key from
 * getDeclineRequestResultKey, and confirming the dialog sends CertificateRequestCommand.Cancel.
 */
package idpoint.impl_window.window.certificate_request

import android.os.Bundle
import android.view.View

import androidx.fragment.app.setFragmentResultListener

import idpoint.domain_presentation.common.EntityPresenter
import idpoint.domain_presentation.instrument.invoke
import idpoint.domain_usecase.certificate_request.CertificateRequestClientDataSubstep
import idpoint.domain_usecase.certificate_request.CertificateRequestCommand
import idpoint.domain_usecase.certificate_request.CertificateRequestEsiaAuthorizationSubstep
import idpoint.domain_usecase.certificate_request.CertificateRequestStep
import idpoint.impl_window.common.common.EntityWindow
import idpoint.impl_window.common.common.PresentationContextHost
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.common.entityUseCaseViewModels
import idpoint.impl_window.common.fragment.surface.SurfaceFragment
import idpoint.impl_window.common.helper.bundleOfEntity
import idpoint.impl_window.common.helper.resultRequestKey

import idpoint.impl_window.common.view.activity.presentActivity
import idpoint.impl_window.common.view.auth_error.presentESIAAccountUnfilledDataError
import idpoint.impl_window.common.view.auth_error.presentESIAAccountUnverifiedError
import idpoint.impl_window.common.view.auth_error.presentEsiaAccessFailed
import idpoint.impl_window.common.view.error.presentError
import idpoint.impl_window.common.view.esia_auth.presentEsiaAuth
import idpoint.impl_window.window.authorization.stepview.presentClientOrganizations
import idpoint.impl_window.window.certificate_request.stepview.presentCertificateRequestFailed
import iit.trustx.common.NavigationOwner

class CertificateRequestFragment : SurfaceFragment(), EntityWindow, NavigationOwner {

    /**
     * Stays false until the first step arrives, so back presses before then are ignored; after
     * that it holds the latest presentStep result.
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
     * Always claims back support so the host calls navigateBack, even on steps where navigateBack
     * then does nothing.
     */
    override fun supportsBackNavigation(): Boolean = true

    override fun navigateBack() {
        // The surface's own back handling wins first; the decline dialog is considered only when
        // the base class reports no back support.
        if (super.supportsBackNavigation() == true) {
            super.navigateBack()
            return
        }
        // On non-cancelable steps the back press is swallowed without a prompt.
        if (!isCancelable) return

        // Shown through parentFragmentManager, the same manager the dialog posts its result to and
        // this fragment's listener is registered on, so the confirmation reaches the listener set
        // in onCreate.
        CertificateRequestDeclineDialogFragment.build(getDeclineRequestResultKey())
            .show(parentFragmentManager, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate so it exists again after recreation, before a restored dialog can
        // post; the result bundle is ignored because the key alone signals confirmation.
        setFragmentResultListener(getDeclineRequestResultKey()) { _, _ ->
            viewModel.command(CertificateRequestCommand.Cancel)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed and the current
        // step is delivered again when a new view is created.
        viewModel.step.observe(viewLifecycleOwner) { step ->
            isCancelable = presentStep(step)
        }
    }

    /**
     * Both the dialog and the listener take their key from here, so the two always match.
     */
    private fun getDeclineRequestResultKey(): String = resultRequestKey("DECLINE_REQUEST_RESULT")
}

/**
 * Returns whether a back press may offer to abort: true for Info, EsiaAuthorization, ClientData
 * and Unknown, and false for PrepareCertificateIssuing, Canceling and Finished. For example, a
 * Canceling step shows its activity message and returns false, so a second back press does
 * nothing.
 */
internal fun CertificateRequestFragment.presentStep(step: CertificateRequestStep): Boolean = when (step) {
    CertificateRequestStep.Info -> {
        viewSurface.presentActivity()
        true
    }
    is CertificateRequestStep.EsiaAuthorization -> {
        presentEsiaAuthorizationSubstep(
            substep = step.substep
        )
        true
    }
    is CertificateRequestStep.ClientData -> {
        presentClientDataSubstep(
            substep = step.substep
        )
        true
    }
    CertificateRequestStep.PrepareCertificateIssuing -> {
        viewSurface.presentActivity(T("Подготовка к выпуску сертификата")
        )
        false
    }
    CertificateRequestStep.Canceling -> {
        viewSurface.presentActivity(T("Прерывание выпуска сертификата")
        )
        false
    }
    is CertificateRequestStep.Finished -> {
        viewSurface.presentActivity(T("Подготовка к выпуску сертификата")
        )
        // Hands the resulting deeplink over to the application's deeplink handling
        (requireContext().applicationContext as PresentationContextHost)
            .presentationContext.kit.deeplinkHandling.invoke(step.command)
        // Dispatching the command does not change the screen here; the activity view stays shown
        // and back presses are ignored.
        false
    }
    CertificateRequestStep.Unknown -> {
        // Shows the activity view with no text, and the step stays cancelable.
        viewSurface.presentActivity(null
        )
        true
    }
}

/**
 * Every failure view here retries with RepeatEsiaAuthorization, as does the reload handler of the
 * Authorization view. Only the Authorization view moves forward, passing the credentials URL its
 * handler receives into EsiaAuthorize. Session fetching and authorization code sending show only
 * the activity view.
 */
private fun CertificateRequestFragment.presentEsiaAuthorizationSubstep(
    substep: CertificateRequestEsiaAuthorizationSubstep
) {
    when (substep) {
        CertificateRequestEsiaAuthorizationSubstep.SessionFetching -> viewSurface.presentActivity()
        is CertificateRequestEsiaAuthorizationSubstep.Authorization -> viewSurface.presentEsiaAuth(
            authorizationUrl = substep.url,
            authorizationHandler = { credentialsURL ->
                viewModel.command(
                    command = CertificateRequestCommand.EsiaAuthorize(credentialsURL)
                )
            },
            reloadHandler = {
                viewModel.command(
                    command = CertificateRequestCommand.RepeatEsiaAuthorization
                )
            }
        )
        CertificateRequestEsiaAuthorizationSubstep.AuthorizationCodeSending -> viewSurface.presentActivity()
        is CertificateRequestEsiaAuthorizationSubstep.AuthorizationFailed ->
            viewSurface.presentEsiaAccessFailed(
                esiaInvalidCode = substep.esiaInvalidCode,
                repeatHandler = {
                    viewModel.command(
                        command = CertificateRequestCommand.RepeatEsiaAuthorization
                    )
                }
            )
        CertificateRequestEsiaAuthorizationSubstep.UnverifiedESIAAccount ->
            viewSurface.presentESIAAccountUnverifiedError(
                repeatHandler = {
                    viewModel.command(
                        command = CertificateRequestCommand.RepeatEsiaAuthorization
                    )
                }
            )
        is CertificateRequestEsiaAuthorizationSubstep.UnfilledESIAAccount ->
            viewSurface.presentESIAAccountUnfilledDataError(
                data = substep.data,
                repeatHandler = {
                    viewModel.command(
                        command = CertificateRequestCommand.RepeatEsiaAuthorization
                    )
                }
            )
        CertificateRequestEsiaAuthorizationSubstep.Failed -> viewSurface.presentError(
            info = T(
                "Не удалось выполнить авторизацию клиента"
            ),
            repareHandler = {
                viewModel.command(
                    command = CertificateRequestCommand.RepeatEsiaAuthorization
                )
            }
        )
    }
}

/**
 * The organizations list is the only input here: the selected info goes into
 * SendClientDataForCertificateRequest. Both failure views retry with RepeatClientDataHandling, and
 * the CertificateRequestFailed view also shows the info carried by the substep.
 */
private fun CertificateRequestFragment.presentClientDataSubstep(
    substep: CertificateRequestClientDataSubstep
) {
    when (substep) {
        CertificateRequestClientDataSubstep.DataFetching -> viewSurface.presentActivity()
        is CertificateRequestClientDataSubstep.Organizations -> viewSurface.presentClientOrganizations(
            organizations = substep.organizations,
            selectHandler = { info ->
                viewModel.command(
                    command = CertificateRequestCommand.SendClientDataForCertificateRequest(info)
                )
            }
        )
        CertificateRequestClientDataSubstep.DataForCertificateRequestSending -> viewSurface.presentActivity(T("Подготовка к выпуску сертификата")
        )
        is CertificateRequestClientDataSubstep.CertificateRequestFailed -> {
            viewSurface.presentCertificateRequestFailed(
                data = substep.info,
                repeatHandler = {
                    viewModel.command(
                        command = CertificateRequestCommand.RepeatClientDataHandling
                    )
                }
            )
        }
        CertificateRequestClientDataSubstep.DataHandlingFailed -> viewSurface.presentError(
            info = T(
                "Не удалось обработать данные для выпуска сертификата"
            ),
            repareHandler = {
                viewModel.command(
                    command = CertificateRequestCommand.RepeatClientDataHandling
                )
            }
        )
    }
}
