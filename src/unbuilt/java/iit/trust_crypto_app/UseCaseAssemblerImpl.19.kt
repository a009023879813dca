package iit.trust_crypto_app

import idpoint.domain.idpoint.IDPointWorkflowsWithWizard
import idpoint.domain_presentation.common.WorkflowDefinition
import idpoint.domain_usecase.UseCaseAssembler
import idpoint.domain_usecase.task_grouped_list.TaskGroupedList
import idpoint.domain_usecase.task_list.TaskList
import idpoint.domain_usecase.terminal.Terminal
import idpoint.domain_usecase.token_inspection.TokenInspection
import idpoint.domain_usecase.transport_certificate.TransportCertificate
import idpoint.impl_collaboration.task_grouped_list.assembleTaskGroupedListUseCase
import idpoint.impl_collaboration.task_list.assembleTaskListByDayUseCase
import idpoint.impl_collaboration.terminal.assembleTerminalUseCase
import idpoint.impl_collaboration.token_inspection.assembleTokenInspectionUseCase
import idpoint.impl_infrastructure.infrastructure.InfrastructureManagers
import idpoint.impl_window.common.common.PresentatorImpl
import iit.trust_crypto_app.interactor_ctor.makeAnyUnionInfoFetching
import iit.trust_crypto_app.interactor_ctor.makeCategoryWorkflowListFetching
import iit.trust_crypto_app.interactor_ctor.makeCategoryWorkflowListSource
import iit.trust_crypto_app.interactor_ctor.makeCryptoTokenInspecting
import iit.trust_crypto_app.interactor_ctor.makeInfrastructureRepository
import iit.trust_crypto_app.interactor_ctor.makeIntegrityRegistrationRequisitesCalculating
import iit.trust_crypto_app.interactor_ctor.makePersistenceRepository
import iit.trust_crypto_app.interactor_ctor.makeSystemRepository
import iit.trust_crypto_app.interactor_ctor.makeTimeWaiting
import iit.trust_crypto_app.interactor_ctor.makeUnionListSource
import iit.trust_crypto_app.interactor_ctor.makeWorkflowFinding
import iit.trust_crypto_app.interactor_ctor.makeWorkflowMainInfoFetching

/**
 * Builds the task list, grouped task list, terminal, token inspection and
 * transport certificate use cases from the infrastructure managers.
 */
@JvmInline
public value class UseCaseAssemblerImpl(private val managers: InfrastructureManagers) : UseCaseAssembler {

	/**
	 * Each override forwards the wrapped managers to a companion builder, so every call assembles
	 * a new use case.
	 */
	override fun assembleTaskList(): TaskList = assembleTaskList_impl(managers)

	override fun assembleTaskByDateList(): TaskList = assembleTaskByDateList_impl(managers)

	override fun assembleTaskGroupedList(): TaskGroupedList = assembleTaskGroupedList_impl(managers)
	
	override fun assembleTerminal(workflow: WorkflowDefinition): Terminal = assembleTerminal_impl(managers, workflow)

	override fun assembleTokenInspection(): TokenInspection = assembleTokenInspection_impl(managers)

	override fun assembleTransportCertificate(workflowHandle: Int, wizardHandler: (ids: IDPointWorkflowsWithWizard) -> Unit): TransportCertificate =
		assembleTransportCertificate_impl(managers, workflowHandle, wizardHandler)
    companion object {
	    // Each factory is passed as a lambda, so the matching make* call on managers runs only
	    // when the use case invokes that getter, not while it is being assembled. Lambdas with
	    // parameters pass the category, version extractor or union argument straight through.
	    @JvmStatic
	    fun assembleTaskByDateList_impl(managers: InfrastructureManagers): TaskList =
		    assembleTaskListByDayUseCase(
			    getCategoryWorkflowListFetching = { category ->
				    managers.makeCategoryWorkflowListFetching(category)
			    },
			    getCategoryWorkflowListSource = { category, extractVersion ->
				    managers.makeCategoryWorkflowListSource(category, extractVersion)
			    },
			    getPersistenceRepository = {
				    managers.makePersistenceRepository()
			    },
			    getSystemRepository = {
				    managers.makeSystemRepository()
			    },
			    getTimeWaiting = {
				    managers.makeTimeWaiting()
			    },
			    getUnionInfoFetching = {
				    managers.makeAnyUnionInfoFetching()
			    },
			    getUnionListSource = {
				    managers.makeUnionListSource(it)
			    },
			    presentator = PresentatorImpl
		    )
	    
	    // Same wiring as the by-date list, minus the union info fetching and union list source
	    // getters.
	    @JvmStatic
	    fun assembleTaskGroupedList_impl(managers: InfrastructureManagers): TaskGroupedList =
		    assembleTaskGroupedListUseCase(
			    getCategoryWorkflowListFetching = { category ->
				    managers.makeCategoryWorkflowListFetching(category)
			    },
			    getCategoryWorkflowListSource = { category, extractVersion ->
				    managers.makeCategoryWorkflowListSource(category, extractVersion)
			    },
			    getPersistenceRepository = {
				    managers.makePersistenceRepository()
			    },
			    getSystemRepository = {
				    managers.makeSystemRepository()
			    },
			    getTimeWaiting = {
				    managers.makeTimeWaiting()
			    },
			    presentator = PresentatorImpl
		    )
	    
	    // The workflow is fixed at assembly time. The workflow finding and main info getters get a
	    // urn or a workflow handle from the terminal use case each time they are called.
	    @JvmStatic
	    fun assembleTerminal_impl(
		    managers: InfrastructureManagers,
		    workflow: WorkflowDefinition
	    ): Terminal =
		    assembleTerminalUseCase(
			    workflow,
			    getInfrastructureRepository = {
				    managers.makeInfrastructureRepository()
			    },
			    getWorkflowFinding = { urn ->
				    managers.makeWorkflowFinding(urn)
			    },
			    getWorkflowMainInfoFetching = { workflowHandle ->
				    managers.makeWorkflowMainInfoFetching(workflowHandle)
			    }
		    )
	    
	    // Token inspection needs no persistence or system repository, only token inspecting,
	    // infrastructure and integrity registration factories.
	    @JvmStatic
	    fun assembleTokenInspection_impl(
		    managers: InfrastructureManagers
	    ): TokenInspection =
		    assembleTokenInspectionUseCase(
			    getCryptoTokenInspecting = {
				    managers.makeCryptoTokenInspecting()
			    },
			    getInfrastructureRepository = {
				    managers.makeInfrastructureRepository()
			    },
			    getIntegrityRegistrationRequisitesCalculating = {
				    managers.makeIntegrityRegistrationRequisitesCalculating()
			    }
		    )
    }
}
