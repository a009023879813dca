/*
 * Runs the final stage of registration: an optional wizard phase, a ready phase that reports a
 * deep link, and completion, which marks the user as registered. During the wizard phase, each
 * wizardUpdated call checks for independent workflows and ends the wizard once one other than
 * identification is found; cancelWizard ends the wizard and finishes at once. Steps are pushed to
 * updateStepHandler, and after Ready the caller must call finish to complete. reset returns the
 * process to idle.
 */
package idpoint.impl_collaboration.registration.process

import idpoint.domain.idpoint.IDPointWorkflowCategory
import idpoint.domain.idpoint.IDPointWorkflowWithUnion
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_interactor.repository.LifecycleRepository
import idpoint.domain_interactor.workflows.WorkflowListFetching
import idpoint.domain_usecase.registration.RegistrationStep
import idpoint.impl_common.helper.firstExecutableWorkflow
import idpoint.impl_common.helper.workflowDeeplink

internal class RegistrationCompleteSubprocess(
    categoryWorkflowListFetchingCtor: (IDPointWorkflowCategory) -> WorkflowListFetching,
    infrastructureRepositoryCtor: () -> InfrastructureRepository,
    lifecycleRepositoryCtor: () -> LifecycleRepository,
) : AutoCloseable {

    private enum class State {
        WIZARD,
        READY,
        COMPLETE,
    }

    private val workflowsExistFetching: WorkflowListFetching =
        IndependentWorkflowsExistFetching(categoryWorkflowListFetchingCtor)

    private val infrastructureRepository =
        infrastructureRepositoryCtor.invoke()

    private val lifecycleRepository =
        lifecycleRepositoryCtor.invoke()

    var updateStepHandler: ((RegistrationStep) -> Unit)? = null

    private var state: State? = null
    private var completion: (() -> Unit)? = null

    override fun close() {
        workflowsExistFetching.close()
    }

    fun begin(
        withWizard: Boolean = false,
        chain: List<IDPointWorkflowWithUnion>,
        completion: () -> Unit,
    ) {
        // Any non-null state, including COMPLETE, makes a second begin do nothing until reset is
        // called.
        if (state != null) return
        this.completion = completion
        state = State.WIZARD
        if (!withWizard) {
            wizardFinished(chain)
        } else {
            updateStepHandler?.invoke(RegistrationStep.Wizard)
            wizardUpdated(chain)
        }
    }

    fun wizardUpdated(
        chain: List<IDPointWorkflowWithUnion>,
    ) {
        if (state != State.WIZARD) return
        // Cancelling first leaves only the newest check running, so the callback that finishes the
        // wizard uses the chain passed to this call.
        workflowsExistFetching.cancel()
        workflowsExistFetching.fetchIndependentWorkflowsExist {
            assert(state == State.WIZARD)
            if (it) {
                wizardFinished(chain)
            }
        }
    }

    fun wizardFinished(
        chain: List<IDPointWorkflowWithUnion> = emptyList(),
    ) {
        if (state != State.WIZARD) return
        workflowsExistFetching.cancel()
        state = State.READY
        // The deep link comes from the first executable workflow in the chain. An empty chain,
        // which is the default, gives a Ready step with a null link.
        val deeplinkUrl = chain.firstExecutableWorkflow?.let { workflow ->
            infrastructureRepository.workflowDeeplink(workflow)
        }
        updateStepHandler?.invoke(RegistrationStep.Ready(deeplinkUrl))
    }

    fun cancelWizard() {
        if (state != State.WIZARD) return
        workflowsExistFetching.cancel()
        // Unlike wizardFinished, this path never reports a Ready step; it goes through finish
        // straight to COMPLETE.
        state = State.READY
        finish()
    }

    fun finish() {
        if (state != State.READY) return
        // The registered flag is set only on the READY-to-COMPLETE transition, so repeated finish
        // calls do nothing.
        assert(lifecycleRepository.isUserRegistered != true)
        lifecycleRepository.isUserRegistered = true
        state = State.COMPLETE
        completion?.invoke()
    }

    fun reset() {
        state = null
        completion = null
        workflowsExistFetching.cancel()
    }
}
