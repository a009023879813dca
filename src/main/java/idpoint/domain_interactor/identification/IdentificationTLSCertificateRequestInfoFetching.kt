/*
 * Declares a task that fetches TLS certificate request info and passes a sealed result to its
 * callback.
 */
package idpoint.domain_interactor.identification

import idpoint.domain.idpoint.IDPointCertificateRequestInfo
import idpoint.domain_interactor.TaskInteractor

interface IdentificationTLSCertificateRequestInfoFetching : TaskInteractor {

    fun fetchTLSCertificateRequestInfo(completion: (Result) -> Unit)

    /**
     * Only InfoFetched carries data; the other two cases are singletons.
     */
    sealed interface Result {

        @JvmInline
        value class InfoFetched(val info: IDPointCertificateRequestInfo) : Result

        object IdentificationUnavailable : Result

        object Failure : Result
    }
}
