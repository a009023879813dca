/*
 * Runs one outer authentication session in a fragment, through either the ESIA or the EBS flow,
 * chosen by a flag in the fragment arguments. The companion builders write that flag plus either a
 * workflow handle or an authentication purpose. The lazy view model factory reads those arguments
 * back to pick one of four factories. Once the view exists, each OuterAuthenticationStep emitted
 * by the view model is drawn on viewSurface, with retry and credential callbacks routed back to
 * the view model. The Complete step sends the experience to the caller as a fragment result.
 */
package idpoint.impl_window.window.outer_authentication

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import idpoint.domain.idpoint.IDPointAuthenticationPurpose
import idpoint.domain_presentation.common.AuthenticationExperience
import idpoint.domain_usecase.outer_authentication.OuterAuthenticationStep
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.common.UseCaseApplicationHost
import idpoint.impl_window.common.fragment.surface.SurfaceFragment
import idpoint.impl_window.common.helper.bundleWith
import idpoint.impl_window.common.view.activity.presentActivity
import idpoint.impl_window.common.view.auth_error.presentEbsAccessFailed
import idpoint.impl_window.common.view.auth_error.presentEbsAuthenticationUnavailable
import idpoint.impl_window.common.view.auth_error.presentEsiaAccessFailed
import idpoint.impl_window.common.view.ebs_auth.presentEbsAuth
import idpoint.impl_window.common.view.error.presentErrorWithSupport
import idpoint.impl_window.common.view.esia_auth.presentEsiaAuth

internal class OuterAuthenticationFragment: SurfaceFragment() {

    /**
     * The factory lambda runs on first access of viewModel, so it needs arguments and an attached
     * activity by then. A workflow handle wins over a purpose: with a handle, Esia or Ebs
     * WorkflowFactory is returned at once; otherwise a ScenarioFactory is built.
     */
    internal val viewModel by viewModels<OuterAuthenticationViewModel> factory@ {
        // Missing arguments or a missing key both mean false, so the EBS flow is the default.
        val isEsiaAuthentication = arguments?.let { isEsiaAuthentication(it) } ?: false

        // A stored workflow handle takes precedence over the authentication purpose
        arguments?.let { arguments ->
            val workflowHandle = getWorkflowHandle(arguments)

            workflowHandle?.let {
                val useCaseApplication = (requireActivity().application as UseCaseApplicationHost)
                    .useCaseApplication

                // The labelled return exits the whole factory lambda, skipping the purpose-based
                // branch below.
                return@factory if (isEsiaAuthentication)
                    OuterAuthenticationViewModel.EsiaWorkflowFactory(useCaseApplication, it)
                else OuterAuthenticationViewModel.EbsWorkflowFactory(useCaseApplication, it)
            }
        }

        // With no stored purpose, IDENTIFICATION is used.
        val authenticationPurpose =
            (arguments?.let { getAuthenticationPurpose(it) }) ?: IDPointAuthenticationPurpose.IDENTIFICATION

        val useCaseApplication = (requireActivity().application as UseCaseApplicationHost)
            .useCaseApplication

        if (isEsiaAuthentication) OuterAuthenticationViewModel.EsiaScenarioFactory(useCaseApplication, authenticationPurpose)
        else OuterAuthenticationViewModel.EbsScenarioFactory(useCaseApplication, authenticationPurpose)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner stops updates when the view is destroyed, so no step
        // is drawn on a dead view.
        viewModel.authenticationStep.observe(viewLifecycleOwner) { updateAuthenticationStep(it) }
    }

    /**
     * The result is published before the surface is switched to the activity indicator, so the
     * screen shows loading while the listener takes over.
     */
    internal fun complete(experience: AuthenticationExperience) {
        setFragmentResult(
            "AUTHENTICATION_EXPERIENCE",
            bundleWith(experience)
        )
        viewSurface.presentActivity()
    }

    companion object {

        private const val IS_ESIA_AUTHENTICATION_KEY = "IS_ESIA_AUTHENTICATION"
        private fun isEsiaAuthentication(bundle: Bundle): Boolean =
            bundle.getBoolean(IS_ESIA_AUTHENTICATION_KEY, false)
        private fun Bundle.setEsiaAuthentication(value: Boolean) {
            putBoolean(IS_ESIA_AUTHENTICATION_KEY, value)
        }

        /**
         * The EBS builders set the ESIA flag to false, and the ESIA builders set it to true. Each
         * builder stores exactly one of purpose or handle, which decides the factory branch in
         * viewModel.
         */
        fun buildEbsAuthentication(
            authenticationPurpose: IDPointAuthenticationPurpose
        ) = OuterAuthenticationFragment().apply {
            arguments = Bundle().apply {
                setEsiaAuthentication(false)
                setAuthenticationPurpose(authenticationPurpose)
            }
        }

        fun buildEbsAuthentication(
            workflowHandle: Int
        ) = OuterAuthenticationFragment().apply {
            arguments = Bundle().apply {
                setEsiaAuthentication(false)
                setWorkflowHandle(workflowHandle)
            }
        }

        fun buildEsiaAuthentication(
            authenticationPurpose: IDPointAuthenticationPurpose
        ) = OuterAuthenticationFragment().apply {
            arguments = Bundle().apply {
                setEsiaAuthentication(true)
                setAuthenticationPurpose(authenticationPurpose)
            }
        }

        fun buildEsiaAuthentication(
            workflowHandle: Int
        ) = OuterAuthenticationFragment().apply {
            arguments = Bundle().apply {
                setEsiaAuthentication(true)
                setWorkflowHandle(workflowHandle)
            }
        }

        private const val AUTHENTICATION_PURPOSE_KEY = "AUTHENTICATION_PURPOSE"
        private fun Bundle.setAuthenticationPurpose(value: IDPointAuthenticationPurpose) {
            putSerializable(AUTHENTICATION_PURPOSE_KEY, value)
        }
        /**
         * On API 33 and above the typed getSerializable overload is used; older APIs use the
         * untyped call with a safe cast. A value of another type yields null on the older path.
         */
        private fun getAuthenticationPurpose(bundle: Bundle): IDPointAuthenticationPurpose? =
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
                bundle.getSerializable(AUTHENTICATION_PURPOSE_KEY) as? IDPointAuthenticationPurpose
            else bundle.getSerializable(AUTHENTICATION_PURPOSE_KEY, IDPointAuthenticationPurpose::class.java)

        private const val WORKFLOW_HANDLE_KEY = "WORKFLOW_HANDLE"
        private fun Bundle.setWorkflowHandle(value: Int) {
            // The Int is boxed and stored as a Serializable, so reading it back as a serializable
            // matches the way it was written.
            putSerializable(WORKFLOW_HANDLE_KEY, value)
        }
        /**
         * Int::class.javaObjectType is java.lang.Integer, the class of the boxed stored value. The
         * primitive Int::class.java would not match it. A missing key gives null, which makes the
         * factory fall back to the purpose.
         */
        private fun getWorkflowHandle(bundle: Bundle): Int? =
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
                bundle.getSerializable(WORKFLOW_HANDLE_KEY) as? Int
            else bundle.getSerializable(WORKFLOW_HANDLE_KEY, Int::class.javaObjectType)
    }
}

/**
 * Maps each step to one surface presentation. Failure and unavailable screens offer
 * reloadAuthentication as the retry action. The EBS and ESIA authorization screens load step.url
 * and pass the resulting credentials to setAuthenticationCredentials.
 */
internal fun OuterAuthenticationFragment.updateAuthenticationStep(step: OuterAuthenticationStep) =
    when (step) {
        // Loading and the two EBS error states are compared as singleton objects, while the other
        // steps carry data and are matched by type.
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
