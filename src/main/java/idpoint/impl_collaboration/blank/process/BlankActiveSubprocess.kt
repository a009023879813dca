/*
 * Fetches the workflow's full info once and reports it as a step. launch emits BlankInfoFetching
 * and later BlankStep.Blank built from the fetched title and description. The nullable state acts
 * as a guard: launch does nothing while state is set, and only reset clears it and cancels a
 * pending fetch.
 */
package idpoint.impl_collaboration.blank.process

import idpoint.domain_interactor.workflow.WorkflowFullInfoFetching
import idpoint.domain_usecase.blank.BlankStep

internal class BlankActiveSubprocess(
    workflowHandle: Int,
    workflowFullInfoFetchingCtor: (Int) -> WorkflowFullInfoFetching,
) : AutoCloseable {

    private enum class State {
        FETCHING,
        BLANK,
    }

    var updateProcessStep: ((BlankStep) -> Unit)? = null

    private val workflowFullInfoFetching = workflowFullInfoFetchingCtor(workflowHandle)
    private var state: State? = null

    override fun close() {
        workflowFullInfoFetching.close()
    }

    fun launch() {
        // If state is FETCHING or BLANK, launch returns at once, so a second call does not start
        // another fetch until reset sets state back to null.
        state?.run { return }
        fetchAdditionalDescription()
    }

    fun reset() {
        // Clearing state first lets the next launch fetch again. The fetch is cancelled so its
        // callback does not report on a finished cycle.
        state = null
        workflowFullInfoFetching.cancel()
    }

    // fetch additional description

    private fun fetchAdditionalDescription() {
        workflowFullInfoFetching.isActive

        workflowFullInfoFetching.fetchFullInfo { (workflow, taskInfo, _) ->
            val title: String? = workflow.fullInfo.title

            // The task's additional description wins. If it is null, the workflow's state message
            // is used. If both are null, the step has a null description.
            val additionalDescription: String? =
                taskInfo.additionalDescription
                    ?: workflow.fullInfo.stateMessage

            state = State.BLANK
            updateProcessStep?.invoke(
                BlankStep.Blank(
                    name = title,
                    description = additionalDescription,
                ),
            )
        }

        state = State.FETCHING
        updateProcessStep?.invoke(BlankStep.BlankInfoFetching)
    }
}
