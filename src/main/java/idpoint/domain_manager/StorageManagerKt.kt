@file:JvmName("StorageManagerKt")

package idpoint.domain_manager

import idpoint.domain_gateway.storage.StorageGateway

/**
 * Function-call form of store: body runs on the storage gateway and its result is returned.
 */
operator fun <R> StorageManager.invoke(body: (StorageGateway) -> R): R = store(body)
