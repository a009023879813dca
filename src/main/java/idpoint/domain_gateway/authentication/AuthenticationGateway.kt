/*
 * Defines callback-driven client authentication. Progress goes to stateHandler, and the final
 * String or AuthenticationError goes to completion. The gateway and each call are closeable.
 */
package idpoint.domain_gateway.authentication

import idpoint.domain.idpoint.IDPointPassportData

import iit.trustlib.kotlin.HardwareDetector
import iit.trustlib.kotlin.Result

public interface AuthenticationGateway : AutoCloseable {
    fun authenticateClient(
        clientIdentifier: String,
        passportDetector: HardwareDetector,
        passportData: IDPointPassportData,
        stateHandler: (AuthenticationState) -> Unit,
        completion: (Result<String, AuthenticationError>) -> Unit
    ): AutoCloseable
}
