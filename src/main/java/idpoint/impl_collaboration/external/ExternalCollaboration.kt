/*
 * Adapts a workflow presentation and an ExternalProcess, both built for the same workflow handle,
 * to the External interface. Workflow-field observation and the completion text come from the
 * presentation, while step observation, commands and refreshes go to the process. The process
 * receives the presentation's workflowDatedState, so the two share that state. Closing releases
 * both of them.
 */
package idpoint.impl_collaboration.external

import idpoint.domain.idpoint.IDPointWorkflowsWithWizard
import idpoint.domain_interactor.entity_source.WorkflowEntitySource
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_interactor.repository.PersistenceRepository
import idpoint.domain_interactor.system.TimeWaiting
import idpoint.domain_interactor.workflow.WorkflowChainFetching
import idpoint.domain_interactor.workflow.WorkflowFullInfoFetching
import idpoint.domain_interactor.workflow.WorkflowStateListening
import idpoint.domain_presentation.common.Entity
import idpoint.domain_presentation.common.Presentator
import idpoint.domain_presentation.entity.WorkflowPresentation
import idpoint.domain_usecase.external.External
import idpoint.domain_usecase.external.ExternalCommand
import idpoint.domain_usecase.external.ExternalStep
import idpoint.impl_collaboration.external.process.ExternalProcess
import idpoint.impl_common.entity.WorkflowPresentationImpl

import java.util.EnumSet

/**
 * Only workflowHandle is kept as a property; the other parameters are used only by the private
 * property initializers at the bottom.
 */
class ExternalCollaboration(
    val workflowHandle: Int,
    infrastructureRepositoryCtor: () -> InfrastructureRepository,
    persistenceRepositoryCtor: () -> PersistenceRepository,
    timeWaitingCtor: () -> TimeWaiting,
    workflowChainFetchingCtor: (workflowHandle: Int) -> WorkflowChainFetching,
    workflowEntitySourceCtor: (workflowHandle: Int) -> WorkflowEntitySource,
    workflowFullInfoFetchingCtor: (workflowHandle: Int) -> WorkflowFullInfoFetching,
    workflowStateListeningCtor: (workflowHandle: Int) -> WorkflowStateListening,
    presentator: Presentator,
    wizardHandler: ((workflows: IDPointWorkflowsWithWizard) -> Unit)? = null,
): External {

    //region External

    override val entity: Entity get() {
        // A new Entity is built from the handle on every read, so this use case is identified by
        // its workflow handle alone.
        return Entity.External(workflowHandle)
    }

    override fun close() {
        // The presentation is closed first, then the process.
        workflow.close()
        externalProcess.close()
    }

    override fun refresh() {
        externalProcess.updateState()
    }

    /**
     * Getter and setter pass straight through to the process, so an observer set here is the one
     * the process calls, and reading it returns whatever the process currently holds.
     */
    override var stepObserver: ((step: ExternalStep) -> Unit)?
        get() = externalProcess.stepChangedObserver
        set(value) {
            externalProcess.stepChangedObserver = value
        }

    override fun command(command: ExternalCommand) {
        externalProcess.command(command)
    }

    /**
     * Pass-through to the presentation's field-change observer; each call receives the
     * presentation and the set of fields that changed.
     */
    override var workflowObserver: ((workflow: WorkflowPresentation, changedFields: EnumSet<WorkflowPresentation.Field>) -> Unit)?
        get() = workflow.fieldsChangedObserver
        set(value) {
            workflow.fieldsChangedObserver = value
        }

    override val completeExclamation: String? get() {
        return workflow.completeExclamation
    }

    //endregion

    //region Private
    private val workflow = WorkflowPresentationImpl(workflowHandle, workflowEntitySourceCtor, presentator)
    /**
     * Must stay declared after workflow: Kotlin runs property initializers in declaration order,
     * and this one reads workflow.workflowDatedState, so moving it above would see workflow still
     * null.
     */
    private val externalProcess = ExternalProcess(
        workflowHandle,
        workflow.workflowDatedState,
        infrastructureRepositoryCtor,
        persistenceRepositoryCtor,
        timeWaitingCtor,
        workflowChainFetchingCtor,
        workflowFullInfoFetchingCtor,
        workflowStateListeningCtor,
        wizardHandler,
    )
    //endregion

}
