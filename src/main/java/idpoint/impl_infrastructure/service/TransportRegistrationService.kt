/*
 * Holds at most one transport registration. The previous one is closed whenever a new one is
 * launched and when the service closes.
 */
package idpoint.impl_infrastructure.service

import idpoint.domain_usecase.UseCaseAssembler
import idpoint.domain_usecase.transport_registration.TransportRegistration
import idpoint.impl_infrastructure.Service

class TransportRegistrationService : Service {
    private var transportRegistration: TransportRegistration? = null

    override fun close() {
        transportRegistration?.close()
    }

    /**
     * A null assembler closes the old registration and leaves none, so
     * registerTransportCertificate then returns null.
     */
    fun launchTransportRegistration(assembler: UseCaseAssembler?) {
        transportRegistration?.close()
        transportRegistration = assembler?.assembleTransportRegistration()
    }

    fun registerTransportCertificate() = transportRegistration?.registerTransportCertificate()
}
