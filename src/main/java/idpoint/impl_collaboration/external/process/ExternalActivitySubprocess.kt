/*
 * Fetches a workflow's full info to find its external activity and reports progress as
 * ExternalStep values through updateProcessStep. A private nullable state controls when a fetch
 * may start: launch only from no state, relaunch only after an error. Reset returns to no state
 * and cancels the pending fetch.
 */
package idpoint.impl_collaboration.external.process

import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_interactor.workflow.WorkflowFullInfoFetching
import idpoint.domain_usecase.external.ExternalStep

class ExternalActivitySubprocess(
    workflowHandle: Int,
    infrastructureRepositoryCtor: () -> InfrastructureRepository,
    workflowFullInfoFetchingCtor: (workflowHandle: Int) -> WorkflowFullInfoFetching,
): AutoCloseable {

    //region Parameters - Public
    var updateProcessStep: ((step: ExternalStep) -> Unit)? = null
    //endregion

    //region AutoCloseable
    override fun close() {
        workflowFullInfoFetching.close()
    }
    //endregion

    //region Public
    fun launchActivity() {
        // A fetch that is running, processing or failed blocks a new launch; after an error use
        // relaunchActivity, otherwise call reset first.
        if (state != null) return

        fetchActivity()
    }

    fun relaunchActivity() {
        // Only ERROR allows a retry; reset clears the state and cancels the old fetch before the
        // new one starts.
        if (state != State.ERROR) return

        reset()
        fetchActivity()
    }
    //endregion

    //region Private
    private fun fetchActivity() {
        infrastructureRepository.log("Внешняя задача: запрос данных для выполнения")
        workflowFullInfoFetching.isActive
        // The callback decides the outcome. A non-null externalActivity moves to PROCESSING and
        // emits ExternalActivity with that action. A null one moves to ERROR and emits
        // ExternalActivityNotAvailabled, which is the only state relaunchActivity accepts.
        workflowFullInfoFetching.fetchFullInfo { (_, taskInfo) ->
            taskInfo.externalActivity?.also { action ->
                infrastructureRepository.log("Внешняя задача: получены данные для выполнения, запуск внешней активности")
                state = State.PROCESSING
                updateProcessStep?.invoke(ExternalStep.ExternalActivity(action))
            } ?: run {
                infrastructureRepository.log("Внешняя задача: данные для выполнения недоступны")
                state = State.ERROR
                updateProcessStep?.invoke(ExternalStep.ExternalActivityNotAvailabled)
            }
        }
        state = State.FETCH_TASK_INFO
        updateProcessStep?.invoke(ExternalStep.ExternalActivityFetching)
    }

    /**
     * Public despite its region. It returns to the state launchActivity accepts and asks the
     * fetcher to cancel any request still pending.
     */
    fun reset() {
        state = null
        workflowFullInfoFetching.cancel()
    }
    //endregion

    //region State
    private enum class State {
        FETCH_TASK_INFO, PROCESSING, ERROR,
    }
    private var state: State? = null
    //endregion

    //region Repository
    private val infrastructureRepository = infrastructureRepositoryCtor()
    private val workflowFullInfoFetching = workflowFullInfoFetchingCtor(workflowHandle)
    //endregion

}
