/*
 * Delivers a category's contractors to the handler: a synchronous snapshot during construction,
 * then each changed list the DAO flow emits, until close cancels the collecting job. The second
 * handler argument is true only for the first call, and the third says whether stored rows exceed
 * the snapshot.
 */
package idpoint.datasource_storage.query

import idpoint.datasource_storage.database.Database
import idpoint.datasource_storage.database.binding.toEntity
import idpoint.datasource_storage.database.entity.Contractor
import idpoint.domain.edo.EdoContractorCategory
import idpoint.domain.entity.ContractorEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ContractorListQuery(
    category: EdoContractorCategory,
    prefetchSize: Int? = null,
    database: Database,
    queryScope: CoroutineScope,
    val handler: (List<ContractorEntity>, Boolean, Boolean) -> Unit
): AutoCloseable {

    private var currentItems: List<Contractor>

    private var currentJob: Job? = null

    init {
        // A null prefetchSize gives an empty snapshot with hasMore false, and zero or negative
        // loads the whole category; a value of 20 with 50 stored rows loads 20 and sets hasMore
        // true.
        currentItems = prefetchSize?.let { limit ->
            if (limit > 0) {
                database.contractorDao().getItems(category, numberOfItems = limit)
            } else {
                database.contractorDao().getItems(category)
            }
        } ?: emptyList()

        val hasMore = (prefetchSize != null) && (currentItems.size < database.contractorDao().getItemsCount(category))
        handler(currentItems.map { it.toEntity() }, true, hasMore)

        currentJob = queryScope.launch {
            database.contractorDao().getItemsFlow(category).collect {
                // This skips repeats, so a first flow emission equal to the snapshot isn't
                // delivered twice.
                if (it == currentItems) return@collect
                currentItems = it
                handler(currentItems.map { it.toEntity() }, false, false)
            }
        }
    }

    override fun close() {
        currentJob?.cancel()
        currentJob = null
    }
}
