/*
 * Connects an outer authentication use case to the UI. The view model asks the assembler for an
 * ESIA or an EBS authentication, keyed either by a workflow handle or by an authentication
 * purpose. It republishes every step the use case reports through LiveData. Callers then drive the
 * flow with reload and credential calls, and the use case is closed when the view model is
 * cleared. Four nested factories each fix the ESIA/EBS choice and the kind of key, so a screen
 * only supplies the handle or the purpose.
 */
package idpoint.impl_window.window.outer_authentication

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import idpoint.domain.idpoint.IDPointAuthenticationPurpose
import idpoint.domain_usecase.UseCaseAssembler
import idpoint.domain_usecase.outer_authentication.OuterAuthentication
import idpoint.domain_usecase.outer_authentication.OuterAuthenticationStep
import idpoint.impl_window.common.common.UseCaseApplication
import idpoint.impl_window.common.common.UseCaseViewModel
import idpoint.impl_window.common.common.UseCaseViewModelFactory

internal class OuterAuthenticationViewModel : UseCaseViewModel {
    private val outerAuthentication: OuterAuthentication
    /**
     * Only this class writes steps; observers get the read-only authenticationStep view below.
     */
    private val mutableAuthenticationStep = MutableLiveData<OuterAuthenticationStep>()
    val authenticationStep: LiveData<OuterAuthenticationStep> get() = mutableAuthenticationStep

    constructor(
        useCaseAssembler: UseCaseAssembler,
        isEsiaAuthentication: Boolean,
        workflowHandle: Int,
    ) : super(useCaseAssembler) {
        outerAuthentication =
            if (isEsiaAuthentication) {
                useCaseAssembler.assembleEsiaAuthentication(workflowHandle)
            } else {
                useCaseAssembler.assembleEbsAuthentication(workflowHandle)
            }
        // The observer is attached only after the use case is assigned. It sets value rather than
        // posting, so steps must be reported on the main thread. LiveData keeps the latest step,
        // so an observer that subscribes later still receives it.
        outerAuthentication.stepObserver = { mutableAuthenticationStep.value = it }
    }

    /**
     * Same wiring as the constructor above, except the use case is keyed by authentication purpose
     * instead of a workflow handle.
     */
    constructor(
        useCaseAssembler: UseCaseAssembler,
        isEsiaAuthentication: Boolean,
        authenticationPurpose: IDPointAuthenticationPurpose,
    ) : super(useCaseAssembler) {
        outerAuthentication =
            if (isEsiaAuthentication) {
                useCaseAssembler.assembleEsiaAuthentication(authenticationPurpose)
            } else {
                useCaseAssembler.assembleEbsAuthentication(authenticationPurpose)
            }
        outerAuthentication.stepObserver = { mutableAuthenticationStep.value = it }
    }

    fun reloadAuthentication() {
        outerAuthentication.reload()
    }

    fun setAuthenticationCredentials(credentialsUrl: String) {
        // The credentials URL is forwarded unchanged; the use case decides how to interpret it.
        outerAuthentication.setCredentials(credentialsUrl)
    }

    override fun onCleared() {
        super.onCleared()
        // Releases the use case once the view model is cleared, so no step reaches the LiveData
        // after this point.
        outerAuthentication.close()
    }

    class EbsWorkflowFactory(
        useCaseApplication: UseCaseApplication,
        private val workflowHandle: Int,
    ) : UseCaseViewModelFactory(useCaseApplication) {
        /**
         * modelClass is not inspected, and the result is an unchecked cast to T, so this factory
         * yields only OuterAuthenticationViewModel.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            OuterAuthenticationViewModel(
                useCaseAssembler = application.assembler,
                isEsiaAuthentication = false,
                workflowHandle = workflowHandle,
            ) as T
    }

    class EbsScenarioFactory(
        assembler: UseCaseApplication,
        private val authenticationPurpose: IDPointAuthenticationPurpose,
    ) : UseCaseViewModelFactory(assembler) {
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            OuterAuthenticationViewModel(
                useCaseAssembler = application.assembler,
                isEsiaAuthentication = false,
                authenticationPurpose = authenticationPurpose,
            ) as T
    }

    class EsiaWorkflowFactory(
        useCaseApplication: UseCaseApplication,
        private val workflowHandle: Int,
    ) : UseCaseViewModelFactory(useCaseApplication) {
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            OuterAuthenticationViewModel(
                useCaseAssembler = application.assembler,
                isEsiaAuthentication = true,
                workflowHandle = workflowHandle,
            ) as T
    }

    class EsiaScenarioFactory(
        useCaseApplication: UseCaseApplication,
        private val authenticationPurpose: IDPointAuthenticationPurpose,
    ) : UseCaseViewModelFactory(useCaseApplication) {
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            OuterAuthenticationViewModel(
                useCaseAssembler = application.assembler,
                isEsiaAuthentication = true,
                authenticationPurpose = authenticationPurpose,
            ) as T
    }
}
