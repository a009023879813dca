/*
 * A closeable query gateway that also opens storage gateway access. accessAsync returns nothing,
 * while accessAwait returns whatever the body returns.
 */
package idpoint.impl_infrastructure.driver

import idpoint.domain_gateway.query.QueryGateway
import idpoint.domain_gateway.storage.StorageGateway

interface StorageDriver : 
	QueryGateway,
	AutoCloseable {

	fun accessAsync(body : StorageGateway.() -> Unit)
	fun <R : Any?> accessAwait(body : StorageGateway.() -> R) : R
}
