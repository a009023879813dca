/*
 * Passes a StorageGateway to blocks; store returns the block's result, storeAsync returns nothing.
 */
package idpoint.domain_manager

import idpoint.domain_gateway.storage.StorageGateway

interface StorageManager
{
    fun <R> store(body: (StorageGateway) -> R): R

    fun storeAsync(body: (StorageGateway) -> Unit)
}
