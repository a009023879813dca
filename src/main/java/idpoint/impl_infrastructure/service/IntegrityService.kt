/*
 * Exposes the integrity driver to managers as the IntegrityGateway and closes that driver when the
 * service closes.
 */
package idpoint.impl_infrastructure.service

import idpoint.domain_gateway.integrity.IntegrityGateway
import idpoint.domain_manager.IntegrityManager
import idpoint.impl_infrastructure.Service
import idpoint.impl_infrastructure.driver.IntegrityDriver

class IntegrityService(
    private val integrityDriver: IntegrityDriver
) : Service, IntegrityManager {

    /**
     * The gateway is the driver itself, so it is usable only until close is called.
     */
    override val integrity: IntegrityGateway
        get() = integrityDriver

    override fun close() {
        integrityDriver.close()
    }
}
