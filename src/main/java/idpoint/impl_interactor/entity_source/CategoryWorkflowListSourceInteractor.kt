/*
 * Keeps a list of items for one workflow category by converting workflow query results with one of
 * two converters, chosen by the constructor used. fetchList closes the previous query, empties the
 * list and opens a new query. Each result is converted at once, then applied inline when isSync is
 * true or posted through runManager otherwise; a posted result from a replaced query is dropped.
 * The day-based constructor also watches significant time changes and refetches, so items are
 * regrouped against the current day.
 */
package idpoint.impl_interactor.entity_source

import idpoint.domain.entity.WorkflowItemEntity
import idpoint.domain.idpoint.IDPointWorkflowCategory
import idpoint.domain_interactor.entity_source.WorkflowListSource
import idpoint.domain_manager.QueryManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.SystemManager
import idpoint.domain_manager.today
import idpoint.domain_manager.invoke
import iit.trustlib.kotlin.Day

/**
 * Only the two public constructors call this, and each passes exactly one converter, which is why
 * listConverter!! holds whenever listByDaysConverter is null.
 */
internal class CategoryWorkflowListSourceInteractor<Item> private constructor(
    val category: IDPointWorkflowCategory,
    val queryManager: QueryManager,
    val runManager: RunManager,
    val systemManager: SystemManager,
    private val listConverter: ((List<WorkflowItemEntity>) -> List<Item>)?,
    private val listByDaysConverter: ((List<Pair<WorkflowItemEntity, Day>>, Day) -> List<Item>)?
): WorkflowListSource<Item> {
    constructor(
        category: IDPointWorkflowCategory,
        queryManager: QueryManager,
        runManager: RunManager,
        systemManager: SystemManager,
        listConverter: (List<WorkflowItemEntity>) -> List<Item>
    ): this(category, queryManager, runManager, systemManager, listConverter, null)

    constructor(
        category: IDPointWorkflowCategory,
        queryManager: QueryManager,
        runManager: RunManager,
        systemManager: SystemManager,
        listByDaysConverter: (List<Pair<WorkflowItemEntity, Day>>, Day) -> List<Item>
    ): this(category, queryManager, runManager, systemManager, null, listByDaysConverter) {
        // Refetches only once a query exists, and always passes 0 prefetched items rather than the
        // previous count.
        significantTimeChangeObserver = systemManager.addSignificantTimeChangeObserver {
            if (query == null) return@addSignificantTimeChangeObserver
            fetchList(0)
        }
    }

    override var isListFetchReady = false
        private set
    /**
     * The new handler is invoked right away, so a subscriber reads the current list without
     * waiting for a change.
     */
    override var listChangedHandler: (() -> Unit)? = null
        set(value) {
            field = value
            value?.invoke()
        }

    private var query: AutoCloseable? = null
    override var list = emptyList<Item>()
        /**
         * Every assignment notifies, including the emptying at the start of fetchList.
         */
        private set(value) {
            field = value
            listChangedHandler?.invoke()
        }
    private var significantTimeChangeObserver: AutoCloseable? = null

    private fun queryUpdate(async: Boolean, handler: () -> Unit) {
        if (!async) {
            handler()
            return
        }

        runManager.invoke(task = handler)
    }

    override fun close() {
        query?.close()
        significantTimeChangeObserver?.close()
    }

    /**
     * Readiness is reset and the list emptied, which notifies the handler, before the new query
     * opens.
     */
    override fun fetchList(numberOfPrefetchedItems: Int?) {
        query?.close()
        query = null
        isListFetchReady = false
        list = emptyList()
        lateinit var query: AutoCloseable
        query = queryManager().queryWorkflowList(category, numberOfPrefetchedItems) { newList, isSync, isPartial ->
            val list = listByDaysConverter?.let {
                it(newList.map {
                    // An entity without a time gets a fixed fallback Day instead of a day from
                    // systemManager.
                    it to (it.time?.let { time -> systemManager.getDay(time) } ?: Day(2020, 1, 1))
                }, systemManager.today)
            } ?: listConverter!!(newList)
            queryUpdate(!isSync) {
                // this.query is assigned only after queryWorkflowList returns, so the identity
                // check is applied only to async results.
                if (!isSync && query !== this.query) return@queryUpdate
                // Partial results update the list but leave isListFetchReady false until a
                // complete result arrives.
                if (!isPartial) {
                    isListFetchReady = true
                }
                this@CategoryWorkflowListSourceInteractor.list = list
            }
        }
        this.query = query
    }
}
