/*
 * Declares an asynchronous task that takes registration requisites and a remote rand string, then
 * hands a nullable code-and-hash result to its completion callback.
 */
package idpoint.domain_interactor.integrity

import idpoint.domain.idpoint.IDPointRegistrationCodeAndRemoteRandHash
import idpoint.domain.idpoint.IDPointRegistrationRequisites
import idpoint.domain_interactor.TaskInteractor

interface IntegrityRegistrationCodeCalculating : TaskInteractor {

    fun calculateRegistrationCode(
        requisites: IDPointRegistrationRequisites,
        remoteRand: String,
        completion: (IDPointRegistrationCodeAndRemoteRandHash?) -> Unit
    )
}
