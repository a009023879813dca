package idpoint.impl_window.window.outer_authentication

import idpoint.domain_usecase.outer_authentication.OuterAuthenticationStep
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.view.activity.presentActivity
import idpoint.impl_window.common.view.auth_error.presentEbsAccessFailed
import idpoint.impl_window.common.view.auth_error.presentEbsAuthenticationUnavailable
import idpoint.impl_window.common.view.auth_error.presentEsiaAccessFailed
import idpoint.impl_window.common.view.ebs_auth.presentEbsAuth
import idpoint.impl_window.common.view.error.presentErrorWithSupport
import idpoint.impl_window.common.view.esia_auth.presentEsiaAuth

/**
 * Every step maps to exactly one screen. The when is the function's expression and has no else, so
 * each step type needs its own branch here.
 */
internal fun OuterAuthenticationFragment.updateAuthenticationStep(step: OuterAuthenticationStep) =
    when (step) {
        // Steps matched without "is" carry no data. Steps matched with "is" pass step.value to
        // their screen.
        OuterAuthenticationStep.Loading ->
            viewSurface.presentActivity()
        is OuterAuthenticationStep.Failure ->
            viewSurface.presentErrorWithSupport(
                T("Не удалось загрузить данные для идентификации клиента"),
                { viewModel.reloadAuthentication() },
            )
        is OuterAuthenticationStep.EbsAuthorization ->
            viewSurface.presentEbsAuth(
                authenticationUrl = step.url,
                authenticationHandler = { viewModel.setAuthenticationCredentials(it) },
                reloadHandler = { viewModel.reloadAuthentication() })
        // Every failure screen retries through reloadAuthentication, and both sign-in screens hand
        // their result to setAuthenticationCredentials.
        OuterAuthenticationStep.EbsAuthorizationFailed ->
            viewSurface.presentEbsAccessFailed({ viewModel.reloadAuthentication() })
        OuterAuthenticationStep.EbsAuthenticationUnavailable ->
            viewSurface.presentEbsAuthenticationUnavailable(
                { viewModel.reloadAuthentication() },
            )
        is OuterAuthenticationStep.EsiaAuthorization ->
            viewSurface.presentEsiaAuth(
                authorizationUrl = step.url,
                authorizationHandler = { viewModel.setAuthenticationCredentials(it) },
                reloadHandler = { viewModel.reloadAuthentication() })
        is OuterAuthenticationStep.EsiaAuthorizationFailed ->
            viewSurface.presentEsiaAccessFailed(
                esiaInvalidCode = step.esiaInvalidCode,
                repeatHandler = { viewModel.reloadAuthentication() })
        is OuterAuthenticationStep.Complete ->
            complete(step.experience)
    }
