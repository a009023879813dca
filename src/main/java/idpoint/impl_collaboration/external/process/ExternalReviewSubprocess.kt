/*
 * Produces the description shown while a workflow waits for external review. It starts a wait
 * timer and a full-info fetch together. The description goes to the callback only after both have
 * finished, whichever ends last, and the state field blocks a second start until reset.
 */
package idpoint.impl_collaboration.external.process

import idpoint.domain_interactor.system.TimeWaiting
import idpoint.domain_interactor.workflow.WorkflowFullInfoFetching

/** Receives the review description; an empty string when the workflow has none. */
typealias OnReviewDescriptionChanging = (String) -> Unit

internal class ExternalReviewSubprocess(
    workflowHandle: Int,
    timeWaitingCtor: () -> TimeWaiting,
    workflowFullInfoFetchingCtor: (Int) -> WorkflowFullInfoFetching
) : AutoCloseable {

    private val timeWaiting: TimeWaiting = timeWaitingCtor()
    private val workflowFullInfoFetching: WorkflowFullInfoFetching = workflowFullInfoFetchingCtor(workflowHandle)

    private var descriptionChanging: OnReviewDescriptionChanging? = null
    private var reviewDescription: String? = null
    private var state: State? = null

    override fun close() {
        workflowFullInfoFetching.close()
        timeWaiting.close()
    }

    /**
     * Ignored while a review is under way; only reset clears state so that a new review can begin.
     */
    fun beginReview(descriptionChanging: OnReviewDescriptionChanging) {
        if (state != null) return

        this.descriptionChanging = descriptionChanging

        timeWaiting.isActive
        timeWaiting.waitForExternalTask { updateReviewDescription() }
        fetchReviewDescription()
    }

    fun reset() {
        state = null
        reviewDescription = null
        descriptionChanging = null
        workflowFullInfoFetching.cancel()
        timeWaiting.cancel()
    }

    private fun fetchReviewDescription() {
        workflowFullInfoFetching.isActive
        workflowFullInfoFetching.fetchFullInfo { infoPair ->
            reviewDescription = infoPair.second.additionalDescription
            state = State.WAIT
            updateReviewDescription()
        }
        state = State.FETCH
    }

    // Delivers the description once it is fetched and the waiting timer has finished
    private fun updateReviewDescription() {
        // For example, if the fetch ends while the timer is still active, nothing is sent; the
        // timer's callback then re-enters here and delivers the stored description.
        if (state != State.WAIT) return

        if (!timeWaiting.isActive) {
            descriptionChanging?.invoke(reviewDescription ?: "")
        }
    }

    private enum class State {
        FETCH, WAIT
    }
}
