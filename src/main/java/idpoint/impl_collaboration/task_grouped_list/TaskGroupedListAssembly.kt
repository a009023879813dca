package idpoint.impl_collaboration.task_grouped_list

import idpoint.domain.entity.WorkflowItemEntity
import idpoint.domain.idpoint.IDPointWorkflowCategory
import idpoint.domain_interactor.entity_source.WorkflowListSource
import idpoint.domain_interactor.repository.PersistenceRepository
import idpoint.domain_interactor.repository.SystemRepository
import idpoint.domain_interactor.system.TimeWaiting
import idpoint.domain_interactor.workflows.WorkflowListFetching
import idpoint.domain_presentation.common.Presentator
import idpoint.domain_presentation.entity.WorkflowListItemPresentation
import idpoint.domain_usecase.task_grouped_list.TaskGroupedList

import iit.trustlib.kotlin.Day

/**
 * Сборщик процесса вывода списка задач, сгруппированного по дате напоминания
 * @param categoryWorkflowListFetchingCtor Function1<IDPointWorkflowCategory, WorkflowListFetching> - колбэк получения загрузчика списка по категории
 * @param categoryWorkflowListSourceCtor Function2<IDPointWorkflowCategory, Function2<List<Pair<WorkflowItemEntity, Day>>, Day, List<WorkflowListItemPresentation>>, WorkflowListSource<WorkflowListItemPresentation>> - коллбэк получения интерактора по текущему списку задач
 * @param persistenceRepositoryCtor Function0<PersistenceRepository> - коллбэк получения интерактора с локальным хранилищем
 * @param systemRepositoryCtor Function0<SystemRepository> - коллбэк получения интерактора с системным репозиторием
 * @param timeWaitingCtor Function0<TimeWaiting> - коллбэк получения помощника ожидания
 * @param presentator Presentator - представитель бизнес логики
 * @return TaskGroupedList - интерфейс
 */
fun assembleTaskGroupedListUseCase(
	categoryWorkflowListFetchingCtor: (category: IDPointWorkflowCategory) -> WorkflowListFetching,
	categoryWorkflowListSourceCtor: (
			category: IDPointWorkflowCategory, entityBuilder: (List<Pair<WorkflowItemEntity, Day>>, today: Day) -> List<WorkflowListItemPresentation>
	) -> WorkflowListSource<WorkflowListItemPresentation>,
	persistenceRepositoryCtor: () -> PersistenceRepository,
	systemRepositoryCtor: () -> SystemRepository,
	timeWaitingCtor: () -> TimeWaiting,
	presentator: Presentator
): TaskGroupedList  =
	TaskGroupedListCollaboration(
		categoryWorkflowListFetchingCtor = categoryWorkflowListFetchingCtor,
		categoryWorkflowListSourceCtor = categoryWorkflowListSourceCtor,
		persistenceRepositoryCtor = persistenceRepositoryCtor,
		systemRepositoryCtor = systemRepositoryCtor,
		timeWaitingCtor = timeWaitingCtor,
		presentator = presentator
	)
