/*
 * Wraps one workflow list entry for display and turns its entity fields into readable texts
 * through the presentator. Title, type, status, period and time are computed on first read and
 * cached in private fields, so later reads skip the presentator. Period and time depend on the
 * mutable calendarDay, which must be assigned before either is read. Equality and hashing hinge on
 * the entity handle: handle zero marks entries that are grouped by calendar day.
 */
package idpoint.impl_common.entity

import idpoint.domain.entity.WorkflowItemEntity
import idpoint.domain_presentation.common.CalendarDay
import idpoint.domain_presentation.common.CalendarPeriod
import idpoint.domain_presentation.common.Entity
import idpoint.domain_presentation.common.Presentator
import idpoint.domain_presentation.common.StickerWithTitle
import idpoint.domain_presentation.common.compareTo
import idpoint.domain_presentation.common.toEntity
import idpoint.domain_presentation.entity.WorkflowListItemPresentation
import iit.trustlib.kotlin.Day

class WorkflowListItemPresentationImpl(
    val entity: WorkflowItemEntity,
    private val presentator: Presentator
) : WorkflowListItemPresentation {

    override fun equals(other: Any?): Boolean {
        // A nonzero handle compares whole entities. A zero handle matches only another zero-handle
        // item on the same calendar day, whatever else their entities hold.
        return if (entity.handle != 0) {
            entity == (other as? WorkflowListItemPresentationImpl)?.entity
        } else {
            // Items without a handle are equal when they fall on the same calendar day
            (other as? WorkflowListItemPresentationImpl)?.let { other ->
                other.entity.handle == 0 && calendarDay.compareTo(other.calendarDay) == 0
            } ?: false
        }
    }

    override fun hashCode(): Int {
        // This agrees with equals: every zero-handle item hashes to 0, so day-grouped items that
        // are equal share a hash.
        return entity.handle
    }

    override val readableTitle: String
        get() {
            if (readableTitleValue == null) {
                // An explicit entity title takes precedence over the description built from the
                // type and role.
                readableTitleValue = entity.title ?: presentator.workflowDescription(
                    type = entity.type,
                    role = entity.role
                )
            }
            return readableTitleValue!!
        }

    override val readableType: String
        get() {
            if (readableTypeValue == null) {
                readableTypeValue = presentator.workflowTypeDescription(
                    type = entity.type
                )
            }

            return readableTypeValue!!
        }

    override val readableStatus: StickerWithTitle
        get() {
            if (readableStatusValue == null) {
                readableStatusValue = presentator.workflowShortMessage(
                    type = entity.type,
                    state = entity.state,
                    certificateVariant = entity.certificateVariant,
                    role = entity.role,
                    stateMessage = entity.stateMessage,
                    time = entity.time
                )
            }
            return readableStatusValue!!
        }

    override val readableContractor: String?
        get() {
            return entity.contractorName
        }

    override val readablePeriod: String
        get() {
            if (readablePeriodValue == null) {
                readablePeriodValue = presentator.workflowsPeriodName(
                    calendarDay = calendarDay
                )
            }
            return readablePeriodValue!!
        }

    override val readableTime: String
        get() {
            // With no entity time the cache stays null. Every read then skips the presentator,
            // repeats the null check and returns an empty string.
            if (readableTimeValue == null)
                readableTimeValue = entity.time?.let { time ->
                    presentator.workflowTimeDescription(time, calendarDay)
                }

            return readableTimeValue ?: ""
        }

    override val navigation: Entity?
        get() = entity.type.toEntity(
            workflowHandle = entity.handle,
            forUserNavigation = true
        )

    /**
     * Default day in the previous-years period until the owner assigns the real day. Assigning it
     * after the period or time was read leaves those cached texts unchanged.
     */
    var calendarDay = CalendarDay(Day(), CalendarPeriod.PREVIOUS_YEARS)

    /**
     * Null means not yet computed. Each getter fills its own field once and then reuses it.
     */
    private var readableTitleValue: String? = null
    private var readableTypeValue: String? = null
    private var readableStatusValue: StickerWithTitle? = null
    private var readablePeriodValue: String? = null
    private var readableTimeValue: String? = null
}
