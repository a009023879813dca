/*
 * Builds the terminal use case by passing the workflow definition and the three factory functions
 * unchanged to TerminalCollaboration. That class calls the factories itself during construction,
 * so creating the use case also starts fetching the workflow's information.
 */
package idpoint.impl_collaboration.terminal

import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_interactor.workflow.WorkflowMainInfoFetching
import idpoint.domain_presentation.common.WorkflowDefinition
import idpoint.domain_usecase.terminal.Terminal

fun assembleTerminalUseCase(
    workflow: WorkflowDefinition,
    infrastructureRepositoryCtor: () -> InfrastructureRepository,
    workflowFindingCtor: (api: String) -> WorkflowMainInfoFetching,
    workflowMainInfoFetchingCtor: (id: Int) -> WorkflowMainInfoFetching
): Terminal {
    return TerminalCollaboration(
        workflow = workflow,
        infrastructureRepositoryCtor = infrastructureRepositoryCtor,
        workflowFindingCtor = workflowFindingCtor,
        workflowMainInfoFetchingCtor = workflowMainInfoFetchingCtor
    )
}
