/*
 * Wraps one Room database file and exposes it two ways: as a QueryGateway whose query methods
 * return live query objects, and as a StorageGateway reachable only inside transactionAwait or
 * transactionAsync. Every write path runs on transactionQueue inside a Room transaction, using a
 * freshly built StorageController bound to the same database. All query objects share the database
 * and queryScope, whose dispatcher comes from the queue controller's concurrentQueue. close
 * cancels that scope and then closes the database, so the Storage cannot be reused afterwards.
 */
package idpoint.datasource_storage

import android.content.Context

import androidx.room.Room

import idpoint.datasource_storage.database.Database
import idpoint.datasource_storage.database.entity.deleteAll
import idpoint.datasource_storage.query.ContractorListQuery
import idpoint.datasource_storage.query.ContractorQuery
import idpoint.datasource_storage.query.UnionListQuery
import idpoint.datasource_storage.query.UnionQuery
import idpoint.datasource_storage.query.WorkflowCategoryListQuery
import idpoint.datasource_storage.query.WorkflowQuery
import idpoint.datasource_storage.query.WorkflowUnionListQuery
import idpoint.domain.edo.EdoContractorCategory
import idpoint.domain.entity.ContractorEntity
import idpoint.domain.entity.UnionEntity
import idpoint.domain.entity.UnionItemEntity
import idpoint.domain.entity.WorkflowEntity
import idpoint.domain.entity.WorkflowItemEntity
import idpoint.domain.idpoint.IDPointWorkflowCategory
import idpoint.domain_gateway.query.QueryGateway
import idpoint.domain_gateway.storage.StorageGateway

import iit.trustlib.helper.asCoroutineDispatcher
import iit.trustlib.helper.await
import iit.trustlib.kotlin.DispatchQueue
import iit.trustlib.tool.QueueController

import java.io.File
import java.util.concurrent.Callable

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

public class Storage(
    context: Context,
    databaseFile: File,
    queueController: QueueController
) : QueryGateway, AutoCloseable
{
    companion object {
        public const val preferredDatabaseFileExtension: String = "sqlite"
        /**
         * Taken from the declaration position of ACTUAL in the Database.Version enum, so
         * reordering or inserting enum constants before ACTUAL changes the reported version.
         */
        public val actualDatabaseVersion: Int get() = Database.Version.ACTUAL.ordinal
    }

    // The file's absolute path is passed as the Room database name. allowMainThreadQueries turns
    // off Room's main-thread access check, so a call made on the main thread runs there instead of
    // throwing.
    private val database: Database = Room
        .databaseBuilder(context, Database::class.java, databaseFile.absolutePath)
        .allowMainThreadQueries()
        .build()

    private val transactionQueue: DispatchQueue = queueController.serialQueue
    private val queryScope: CoroutineScope = CoroutineScope(queueController.concurrentQueue.asCoroutineDispatcher())

    // Cancelling queryScope first asks query coroutines launched in it to stop before the database
    // they read from is closed.
    override fun close() {
        queryScope.cancel()
        database.close()
    }

    // Removes contractor, union and workflow rows inside one transaction, so either all three
    // deletions are committed or none are. Each DAO supplies its handle list first; the workflow
    // list joins the category and union handles with +, keeping any handle that appears in both.
    fun cleanup() = transactionAwait {
        database.contractorDao().getItemsHandles()
            .let { database.contractorDao().deleteAll(it) }

        database.unionDao().getItemsHandles()
            .let { database.unionDao().deleteAll(it) }

        database.workflowDao().let {
            it.getCategoryItemsHandles() + it.getUnionItemsHandles()
        }.let { database.workflowDao().deleteAll(it) }
    }

    // Blocks the caller through transactionQueue.await until the body finishes and returns its
    // result. Room's runInTransaction commits when the body returns and rolls back if it throws.
    fun <R> transactionAwait(
        body: StorageGateway.() -> R
    ): R = transactionQueue.await {
        database.runInTransaction(Callable {
            StorageController.build(database).run(body)
        })
    }

    fun transactionAsync(
        body: StorageGateway.() -> Unit
    ) {
        // Queued on the same transactionQueue as transactionAwait, but the caller does not wait
        // and receives no result.
        transactionQueue.async {
            database.runInTransaction(Runnable {
                StorageController.build(database).run(body)
            })
        }
    }

    // Each query method builds a query object around the shared database and queryScope and
    // returns it as an AutoCloseable.
    override fun queryContractor(
        contractorId: String,
        updateHandler: (ContractorEntity?, Boolean) -> Unit
    ): AutoCloseable = ContractorQuery(
        contractorId = contractorId,
        database = database,
        queryScope = queryScope,
        handler = updateHandler
    )

    override fun queryContractorList(
        category: EdoContractorCategory,
        prefetchSize: Int?,
        updateHandler: (List<ContractorEntity>, Boolean, Boolean) -> Unit
    ): AutoCloseable = ContractorListQuery(
        category = category,
        prefetchSize = prefetchSize,
        database = database,
        queryScope = queryScope,
        handler = updateHandler
    )

    override fun queryUnion(
        unionHandle: Int,
        updateHandler: (UnionEntity?, Boolean) -> Unit
    ): AutoCloseable = UnionQuery(
        unionHandle = unionHandle,
        database = database,
        queryScope = queryScope,
        handler = updateHandler
    )

    override fun queryUnionList(
        prefetchSize: Int?,
        updateHandler: (List<UnionItemEntity>, Boolean, Boolean) -> Unit
    ): AutoCloseable = UnionListQuery(
        prefetchSize = prefetchSize,
        database = database,
        queryScope = queryScope,
        handler = updateHandler
    )

    override fun queryWorkflow(
        workflowHandle: Int,
        updateHandler: (WorkflowEntity?, Boolean) -> Unit
    ): AutoCloseable = WorkflowQuery(
        workflowHandle = workflowHandle,
        database = database,
        queryScope = queryScope,
        handler = updateHandler
    )

    override fun queryWorkflowList(
        category: IDPointWorkflowCategory,
        prefetchSize: Int?,
        updateHandler: (List<WorkflowItemEntity>, Boolean, Boolean) -> Unit
    ): AutoCloseable = WorkflowCategoryListQuery(
        category = category,
        prefetchSize = prefetchSize,
        database = database,
        queryScope = queryScope,
        handler = updateHandler
    )

    override fun queryWorkflowList(
        unionHandle: Int,
        prefetchSize: Int?,
        updateHandler: (List<WorkflowItemEntity>, Boolean, Boolean) -> Unit
    ): AutoCloseable = WorkflowUnionListQuery(
        unionHandle = unionHandle,
        prefetchSize = prefetchSize,
        database = database,
        queryScope = queryScope,
        handler = updateHandler
    )
}
