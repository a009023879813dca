/*
 * Fetches secret keys for a certificate and delivers the list through a completion callback
 * instead of returning it.
 */
package idpoint.domain_interactor.secret_keys

import idpoint.domain.idpoint.IDPointCertificate
import idpoint.domain.idpoint.IDPointSecretKey
import idpoint.domain_interactor.TaskInteractor

interface SecretKeysFetching : TaskInteractor {
    fun fetch(certificate: IDPointCertificate, completion: (List<IDPointSecretKey>) -> Unit)
}
