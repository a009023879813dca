/*
 * Watches one contractor by id. It reads the contractor synchronously during construction and
 * passes it, or null when absent, to the handler with true. It then forwards each differing value
 * from the DAO flow with false until close cancels the job.
 */
package idpoint.datasource_storage.query

import idpoint.datasource_storage.database.Database
import idpoint.datasource_storage.database.binding.toEntity
import idpoint.datasource_storage.database.entity.Contractor
import idpoint.domain.entity.ContractorEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ContractorQuery(
    val contractorId: String,
    database: Database,
    queryScope: CoroutineScope,
    val handler: (ContractorEntity?, Boolean) -> Unit
): AutoCloseable {

    private var currentValue: Contractor?

    private var currentJob: Job? = null

    init {
        currentValue = database.contractorDao().get(contractorId)

        handler(currentValue?.toEntity(), true)

        currentJob = queryScope.launch {
            database.contractorDao().getFlow(contractorId).collect {
                // An equal emission, such as the flow's first one matching the initial read, is
                // dropped.
                if (it == currentValue) return@collect
                currentValue = it
                handler(currentValue?.toEntity(), false)
            }
        }
    }

    override fun close() {
        currentJob?.cancel()
        currentJob = null
    }
}
