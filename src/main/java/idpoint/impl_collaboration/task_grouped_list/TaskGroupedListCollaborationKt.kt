/*
 * Turns tasks paired with their reminder day into a flat presentation list, in which a header item
 * comes before each run of adjacent tasks that share a day. A header is a presentation of a
 * placeholder entity with calendarDay set, while task items wrap the real entities. The input
 * order is kept, and empty input gives an empty list.
 */
package idpoint.impl_collaboration.task_grouped_list

import idpoint.domain.entity.WorkflowItemEntity
import idpoint.domain.idpoint.IDPointCertificateState
import idpoint.domain.idpoint.IDPointCertificateVariant
import idpoint.domain.idpoint.IDPointRole
import idpoint.domain.idpoint.IDPointWorkflowState
import idpoint.domain.idpoint.IDPointWorkflowType
import idpoint.domain_presentation.common.CalendarDay
import idpoint.domain_presentation.common.Presentator
import idpoint.domain_presentation.common.compareTo
import idpoint.domain_presentation.entity.WorkflowListItemPresentation
import idpoint.impl_common.entity.WorkflowListItemPresentationImpl
import idpoint.impl_common.helper.toCalendarPeriod

import iit.trustlib.kotlin.Day

/**
 * Построить массив отображений задач, сгруппированный по дате напоминания
 * @receiver List<Pair<WorkflowItemEntity, Day>>
 * @param today Day - сегодняшний день
 * @param presentator Presentator - представитель бизнес логики
 * @return List<WorkflowListItemPresentation>
 */
internal fun List<Pair<WorkflowItemEntity, Day>>.toGroupedByDayPresentation(
	today: Day,
	presentator: Presentator
): List<WorkflowListItemPresentation>{
	// Заявка-заглушка для элементов-заголовков дня
	val fakeWorkflowItemEntity = WorkflowItemEntity(
		0, // Фейковый дескриптор заявки
		IDPointWorkflowType.BLANK,
		IDPointRole.NATURAL_ENTITY,
		null,
		IDPointWorkflowState.START,
		null,
		null,
		IDPointCertificateState.DRAFT,
		null,
		IDPointCertificateVariant.UNQUALIFIED,
		null,
		null
	)
	// Day of the last header added. It starts as null, so the first task always gets a header.
	var lastTaskItem: CalendarDay? = null
	return mutableListOf<WorkflowListItemPresentation>().apply {
		this@toGroupedByDayPresentation.forEach { taskItem ->
			val day = taskItem.second
			// Pairs the day with its period relative to today.
			CalendarDay(day, day.toCalendarPeriod(today)).also { calendarDay ->
				// Заголовок добавляется при смене дня
				if (lastTaskItem?.compareTo(calendarDay) != 0) {
					// A header is added when the comparison is not 0. For days A, A, B this yields
					// header A, task, task, header B, task. For days A, B, A it yields three
					// headers, because only adjacent days are compared.
					WorkflowListItemPresentationImpl(
						entity = fakeWorkflowItemEntity,
						presentator = presentator
					).apply {
						this.calendarDay = calendarDay
					}.also { dayItem ->
						add(dayItem)
					}
					lastTaskItem = calendarDay
				}
			}
			// The task item itself always follows any header added for it.
			WorkflowListItemPresentationImpl(
				entity = taskItem.first,
				presentator = presentator
			).also { listItem ->
				add(listItem)
			}
		}
	}
}
