/*
 * Exposes one storage driver as both the query gateway and the storage manager, and closes that
 * driver with the service.
 */
package idpoint.impl_infrastructure.service

import idpoint.domain_gateway.query.QueryGateway
import idpoint.domain_gateway.storage.StorageGateway
import idpoint.domain_manager.QueryManager
import idpoint.domain_manager.StorageManager
import idpoint.impl_infrastructure.Service
import idpoint.impl_infrastructure.driver.StorageDriver

class StorageService(
    private val storageDriver: StorageDriver,
) : Service, QueryManager, StorageManager {
    override fun close() {
        storageDriver.close()
    }

    override val query: QueryGateway
        get() = storageDriver

    /**
     * store returns whatever accessAwait gives for the body; storeAsync passes the body to
     * accessAsync and returns nothing.
     */
    override fun <R> store(body: (StorageGateway) -> R) = storageDriver.accessAwait(body)

    override fun storeAsync(body: (StorageGateway) -> Unit) {
        storageDriver.accessAsync(body)
    }
}
