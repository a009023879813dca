/*
 * Declares a task that delivers a nullable system hash through completion.
 */
package idpoint.domain_interactor.integrity

import idpoint.domain_interactor.TaskInteractor

interface IntegritySystemHashCalculating : TaskInteractor {

    fun calculateSystemHash(completion: (ByteArray?) -> Unit)
}
