/*
 * Implements Blank for one workflow handle by delegating to two owned parts.
 * WorkflowPresentationImpl serves the workflow fields observer and the complete exclamation.
 * BlankProcess handles step observation, commands and state refresh. Both parts are built during
 * construction from the supplied factories. Close shuts down both parts, and no other member
 * releases them.
 */
package idpoint.impl_collaboration.blank

import idpoint.domain.idpoint.IDPointWorkflowsWithWizard
import idpoint.domain_interactor.entity_source.WorkflowEntitySource
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_interactor.repository.PersistenceRepository
import idpoint.domain_interactor.workflow.WorkflowChainFetching
import idpoint.domain_interactor.workflow.WorkflowFullInfoFetching
import idpoint.domain_interactor.workflow.WorkflowStateListening
import idpoint.domain_presentation.common.Entity
import idpoint.domain_presentation.common.Presentator
import idpoint.domain_presentation.entity.WorkflowPresentation
import idpoint.domain_usecase.blank.Blank
import idpoint.domain_usecase.blank.BlankCommand
import idpoint.domain_usecase.blank.BlankStep
import idpoint.impl_collaboration.blank.process.BlankProcess
import idpoint.impl_common.entity.WorkflowPresentationImpl
import java.util.EnumSet

internal class BlankCollaboration(
    val workflowHandle: Int,
    infrastructureRepositoryCtor: () -> InfrastructureRepository,
    persistenceRepositoryCtor: () -> PersistenceRepository,
    workflowChainFetchingCtor: (Int) -> WorkflowChainFetching,
    workflowEntitySourceCtor: (Int) -> WorkflowEntitySource,
    workflowFullInfoFetchingCtor: (Int) -> WorkflowFullInfoFetching,
    workflowStateListeningCtor: (Int) -> WorkflowStateListening,
    presentator: Presentator,
    wizardHandler: ((IDPointWorkflowsWithWizard) -> Unit)? = null,
) : Blank {

    /**
     * Built anew on each read from the handle, so it always matches the handle the collaboration
     * was built with.
     */
    override val entity: Entity get() = Entity.Blank(workflowHandle)

    /**
     * Only the presentation gets the entity source factory; the process receives the repository
     * and workflow factories instead.
     */
    private val workflow: WorkflowPresentationImpl =
        WorkflowPresentationImpl(
            workflowHandle = workflowHandle,
            workflowEntitySourceCtor = workflowEntitySourceCtor,
            presentator = presentator,
        )

    private val blankProcess: BlankProcess =
        BlankProcess(
            workflowHandle = workflowHandle,
            infrastructureRepositoryCtor = infrastructureRepositoryCtor,
            persistenceRepositoryCtor = persistenceRepositoryCtor,
            workflowChainFetchingCtor = workflowChainFetchingCtor,
            workflowFullInfoFetchingCtor = workflowFullInfoFetchingCtor,
            workflowStateListeningCtor = workflowStateListeningCtor,
            wizardHandler = wizardHandler,
        )

    // Blank interface

    override fun close() {
        // The presentation is closed before the process; both are closed on every close call.
        workflow.close()
        blankProcess.close()
    }

    override fun refresh() {
        // The refresh request goes only to the process; the presentation is not touched.
        blankProcess.updateState()
    }

    /**
     * Holds no state of its own: reads and writes go straight to the presentation's
     * fieldsChangedObserver, so an observer set here is the one the presentation calls.
     */
    override var workflowObserver: Function2<WorkflowPresentation, EnumSet<WorkflowPresentation.Field>, Unit>?
        get() = workflow.fieldsChangedObserver
        set(value) {
            workflow.fieldsChangedObserver = value
        }

    /**
     * Passes straight through to the process, which gets step changes such as BlankStep.Blank or
     * BlankStep.Ready from its subprocesses.
     */
    override var stepObserver: Function1<BlankStep, Unit>?
        get() = blankProcess.stepObserver
        set(value) {
            blankProcess.stepObserver = value
        }

    override fun command(command: BlankCommand) = blankProcess.command(command)

    override val completeExclamation: String?
        get() = workflow.completeExclamation
}
