/*
 * Keeps a list of contractors in one category, converted to the caller's item type, in step with a
 * query that the query manager runs. fetchList replaces any running query with a new one. Each
 * delivery is converted, then applied inline if it is prefetched or handed to runManager
 * otherwise, and it is dropped if its query is no longer current. Applying a delivery stores the
 * list and fires listChangedHandler, and the last page (no more items) marks the fetch ready.
 */
package idpoint.impl_interactor.entity_source

import idpoint.domain.edo.EdoContractorCategory
import idpoint.domain.entity.ContractorEntity
import idpoint.domain_interactor.entity_source.ContractorListSource
import idpoint.domain_manager.QueryManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.invoke

internal class ContractorListSourceInteractor<Item : Any>(
        val category: EdoContractorCategory,
        val queryManager: QueryManager,
        val runManager: RunManager,
        private val listConverter : (List<ContractorEntity>) -> List<Item>
) : ContractorListSource<Item> {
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
        // The local is read only for non-prefetched deliveries, so the short-circuit stops a
        // prefetched delivery from reading it before queryContractorList returns and assigns it.
        query = queryManager().queryContractorList(category, numberOfPrefetchedItems) { items, isPrefetched, hasMoreItems ->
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
            // Fires at once so a new subscriber sees the list already held.
            value?.invoke()
        }

    override var isListFetchReady : Boolean = false
        private set

    private fun queryUpdate(async: Boolean, handler: () -> Unit) {
        if (!async) {
            handler.invoke()
        } else {
            runManager.invoke(task = handler)
        }
    }
}
