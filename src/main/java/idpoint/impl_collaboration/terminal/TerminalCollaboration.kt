/*
 * Turns a workflow definition into a command string for an observer. Construction creates the
 * repository, chooses a fetcher by the kind of definition and requests the main info. The callback
 * converts the result into a deeplink through the repository and stores it in command, whose
 * setter passes it on.
 */
package idpoint.impl_collaboration.terminal

import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_interactor.workflow.WorkflowMainInfoFetching
import idpoint.domain_presentation.common.Entity
import idpoint.domain_presentation.common.WorkflowDefinition
import idpoint.domain_usecase.terminal.Terminal
import idpoint.impl_common.helper.workflowDeeplink

class TerminalCollaboration(
    val workflow: WorkflowDefinition,
    infrastructureRepositoryCtor: () -> InfrastructureRepository,
    workflowFindingCtor: (api: String) -> WorkflowMainInfoFetching,
    workflowMainInfoFetchingCtor: (id: Int) -> WorkflowMainInfoFetching
) : Terminal {

    override val entity: Entity
        get() = Entity.Workflow(workflow)

    override fun close() = infoFetching.close()

    /**
     * Assigning an observer replays the current command at once. That value stays null until the
     * fetch has delivered, so an observer set late still gets the result.
     */
    override var commandObserver: ((command: String?) -> Unit)? = null
        set(value) {
            field = value
            value?.invoke(command)
        }

    private var command: String? = null
        set(value) {
            field = value
            commandObserver?.invoke(value)
        }

    private val infrastructureRepository = infrastructureRepositoryCtor()

    private val infoFetching = when (workflow) {
        is WorkflowDefinition.ByHandle -> workflowMainInfoFetchingCtor(workflow.value)
        is WorkflowDefinition.ByExternalId -> workflowFindingCtor(workflow.value)
    }

    init {
        fetchWorkflowInfo()
    }

    private fun fetchWorkflowInfo() {
        infoFetching.isActive
        infoFetching.fetchMainInfo { command = infrastructureRepository.workflowDeeplink(it) }
    }
}
