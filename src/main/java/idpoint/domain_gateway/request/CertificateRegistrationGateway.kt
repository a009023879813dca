/*
 * Holds a settable certificate and offers a registration call that completes with a Result. The
 * gateway and the call are both closeable.
 */
package idpoint.domain_gateway.request

import idpoint.domain.idpoint.IDPointCertificate
import iit.trustlib.kotlin.Result

public interface CertificateRegistrationGateway : AutoCloseable {

    public var certificate: IDPointCertificate?

    public fun registerCertificate(completion: (Result<Unit, RequestError>) -> Unit): AutoCloseable

}
