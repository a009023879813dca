/*
 * Keeps the workflow list of one union, chosen by handle and converted to the caller's item type,
 * in step with a query that the query manager runs. fetchList closes the running query, clears the
 * ready flag and starts a new query with the optional prefetch count. Deliveries apply inline if
 * prefetched, otherwise through runManager, and only while their query is still current.
 */
package idpoint.impl_interactor.entity_source

import idpoint.domain.entity.WorkflowItemEntity
import idpoint.domain_interactor.entity_source.WorkflowListSource
import idpoint.domain_manager.QueryManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.invoke

internal class UnionWorkflowListSourceInteractor<Item : Any>(
        val unionHandle: Int,
        val queryManager: QueryManager,
        val runManager: RunManager,
        private val listConverter : (List<WorkflowItemEntity>) -> List<Item>
) : WorkflowListSource<Item> {
    override fun close() {
        query?.close()
    }

    override val list: List<Item> get() = listValue

    private fun setList(value: List<Item>) {
        listValue = value
        listChangedHandler?.invoke()
    }

    private var listValue = listOf<Item>()

    override fun fetchList(numberOfPrefetchedItems: Int?) {
        // Close previous query.
        query?.close()
        query = null

        // Reset fetch-ready flag here, because this call is asynchronous.
        isListFetchReady = false

        lateinit var query: AutoCloseable
        // Deliveries capture this local, and once this.query is set below, a match means the
        // delivery belongs to the latest fetch.
        query = queryManager().queryWorkflowList(unionHandle, numberOfPrefetchedItems) { items, isPrefetched, hasMoreItems ->
            val newList = listConverter.invoke(items)

            queryUpdate(async = !isPrefetched) {
                // Only update list from non-prefetched queries if the query is still current.
                if (isPrefetched || query === this.query) {
                    if (!hasMoreItems) {
                        isListFetchReady = true
                    }

                    setList(newList)
                }
            }
        }
        this.query = query
    }

    private var query: AutoCloseable? = null

    override var listChangedHandler: (() -> Unit)? = null
        set(value) {
            field = value
            // Calling the new handler at once lets a late subscriber draw the list it already
            // holds.
            value?.invoke()
        }

    override var isListFetchReady = false
        private set

    private fun queryUpdate(async: Boolean, handler: () -> Unit) {
        if (!async) {
            handler.invoke()
        } else {
            runManager.invoke(task = handler)
        }
    }
}
