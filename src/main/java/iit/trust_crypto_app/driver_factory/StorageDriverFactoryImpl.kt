/*
 * Builds a StorageDriver backed by a Storage database file named idpointstorage.sqlite inside the
 * directory the caller supplies. makeStorageDriver opens Storage with the application context and
 * the caller's queue controller, optionally wipes it, and wraps it in a value class. The wrapper
 * passes transaction access and each query straight to that Storage, and closing it closes the
 * Storage.
 */
package iit.trust_crypto_app.driver_factory

import android.content.Context
import idpoint.datasource_storage.Storage
import idpoint.domain.edo.EdoContractorCategory
import idpoint.domain.entity.ContractorEntity
import idpoint.domain.entity.UnionEntity
import idpoint.domain.entity.UnionItemEntity
import idpoint.domain.entity.WorkflowEntity
import idpoint.domain.entity.WorkflowItemEntity
import idpoint.domain.idpoint.IDPointWorkflowCategory
import idpoint.domain_gateway.query.QueryGateway
import idpoint.domain_gateway.storage.StorageGateway
import idpoint.impl_infrastructure.driver.StorageDriver
import idpoint.impl_infrastructure.driver.StorageDriverFactory
import iit.trustlib.helper.getChild
import iit.trustlib.tool.QueueController
import java.io.File

/**
 * Phone storage driver factory implementation
 * @param context Application context
 */
class StorageDriverFactoryImpl(private val context: Context) : StorageDriverFactory {
	/**
	 * A getter, so Storage.actualDatabaseVersion is read again on every access rather than
	 * captured once.
	 */
	override val actualStorageModelVersion
		get() = Storage.actualDatabaseVersion

	override fun makeStorageDriver(storageDirectory: File, cleanStorage: Boolean, queueController: QueueController): StorageDriver {
		val storageFile = storageDirectory.getChild("idpointstorage.sqlite")
		val storage = Storage(context, storageFile, queueController)
		// Cleanup runs before the wrapper is returned, so no caller can reach the storage through
		// this driver until the wipe has finished.
		if (cleanStorage) storage.cleanup()
		return StorageWrapper(storage)
	}

	/**
	 * Holds exactly one Storage and adds no state of its own, so every behaviour, including close
	 * through the AutoCloseable delegation, is Storage's.
	 */
	@JvmInline
	private value class StorageWrapper(private val storage: Storage) : StorageDriver, QueryGateway, AutoCloseable by storage {
		/**
		 * accessAsync returns whatever transactionAsync returns, while accessAwait hands back the
		 * body's own result of type R; both run the body with StorageGateway as receiver.
		 */
		override fun accessAsync(body: StorageGateway.() -> Unit) = storage.transactionAsync(body)
		override fun <R> accessAwait(body: StorageGateway.() -> R) = storage.transactionAwait(body)
		override fun queryContractor(contractorId: String, updateHandler: (ContractorEntity?, Boolean) -> Unit) =
			storage.queryContractor(contractorId, updateHandler)

		/**
		 * List queries pass the nullable prefetchSize and the three-argument update handler to
		 * Storage unchanged.
		 */
		override fun queryContractorList(category: EdoContractorCategory, prefetchSize: Int?,
		                                 updateHandler: (List<ContractorEntity>, Boolean, Boolean) -> Unit) =
			storage.queryContractorList(category, prefetchSize, updateHandler)

		override fun queryUnionList(prefetchSize: Int?, updateHandler: (List<UnionItemEntity>, Boolean, Boolean) -> Unit) =
			storage.queryUnionList(prefetchSize, updateHandler)

		override fun queryUnion(unionHandle: Int, updateHandler: (UnionEntity?, Boolean) -> Unit) =
			storage.queryUnion(unionHandle, updateHandler)

		override fun queryWorkflow(workflowHandle: Int, updateHandler: (WorkflowEntity?, Boolean) -> Unit) =
			storage.queryWorkflow(workflowHandle, updateHandler)

		/**
		 * Overloaded by its first argument: this version selects workflows by union handle, and
		 * the next selects them by IDPointWorkflowCategory.
		 */
		override fun queryWorkflowList(unionHandle: Int, prefetchSize: Int?,
		                               updateHandler: (List<WorkflowItemEntity>, Boolean, Boolean) -> Unit) =
			storage.queryWorkflowList(unionHandle, prefetchSize, updateHandler)

		override fun queryWorkflowList(category: IDPointWorkflowCategory, prefetchSize: Int?,
		                               updateHandler: (List<WorkflowItemEntity>, Boolean, Boolean) -> Unit) =
			storage.queryWorkflowList(category, prefetchSize, updateHandler)
	}
}
