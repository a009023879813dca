/*
 * Fetches the workflow's full info and reports through updateProcessStep either the external
 * activity to run or that none is available. The state field gates the entry points:
 * launchActivity only starts from null, relaunchActivity only from ERROR, and reset returns to
 * null while cancelling the pending fetch.
 */
package idpoint.impl_collaboration.combain.process

import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_interactor.workflow.WorkflowFullInfoFetching
import idpoint.domain_usecase.combain.CombainExternalSubstep

/** Подпроцесс: работа с внешним приложением за пределами IDPoint. */
internal class CombainExternalSubprocess(
    workflowHandle: Int,
    infrastructureRepositoryCtor: () -> InfrastructureRepository,
    workflowFullInfoFetchingCtor: (workflowHc: Int) -> WorkflowFullInfoFetching,
) : AutoCloseable {

    private enum class State {FETCH_TASK_INFO, PROCESSING, ERROR }

    // Колбэк для сообщений о ходе присоединения
    var updateProcessStep: ((CombainExternalSubstep) -> Unit)? = null

    private var state: State? = null

    private val infrastructureRepository = infrastructureRepositoryCtor()
    private val workflowFullInfoFetching = workflowFullInfoFetchingCtor(workflowHandle)

    override fun close() {
        workflowFullInfoFetching.close()
    }

    // MARK: -
    // MARK: Общение вовне (точки входа, выхода)

    /** Точка входа. Запускаем запрос `внешний сценарий`. */
    fun launchActivity() {
        // Any non-null state, ERROR included, makes this call a no-op, so after a failure
        // relaunchActivity must be used.
        if (state != null) return
        fetchActivity()
    }

    /** Повторный запуск после ошибки получения данных */
    fun relaunchActivity() {
        if (state != State.ERROR) return
        // Clearing the state and cancelling the fetch first keeps the isActive assertion in
        // fetchActivity true.
        reset()
        fetchActivity()
    }

    private fun fetchActivity() {
        infrastructureRepository.log("Внешняя задача: запрос данных для выполнения")
        workflowFullInfoFetching.apply {
            assert(!isActive)
            fetchFullInfo { (_, workflow, _) ->
                assert(state == State.FETCH_TASK_INFO)
                // A missing externalActivity leads to ERROR, the only state from which
                // relaunchActivity proceeds.
                workflow.externalActivity?.let { externalActivity ->
                    infrastructureRepository.log("Внешняя задача: получены данные для выполнения, запуск внешней активности")
                    state = State.PROCESSING
                    updateProcessStep?.invoke(CombainExternalSubstep.Activity(externalActivity))
                } ?: run {
                    infrastructureRepository.log("Внешняя задача: данные для выполнения недоступны")
                    state = State.ERROR
                    updateProcessStep?.invoke(CombainExternalSubstep.ActivityNotAvailabled)
                }
            }
        }
        // The state is set only after the request is issued, and the callback asserts this value.
        state = State.FETCH_TASK_INFO
        updateProcessStep?.invoke(CombainExternalSubstep.InfoFetching)
    }

    fun reset() {
        // Returning to null is what lets launchActivity start again.
        state = null

        workflowFullInfoFetching.cancel()
    }
}
