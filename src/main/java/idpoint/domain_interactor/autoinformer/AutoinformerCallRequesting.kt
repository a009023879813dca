/*
 * Requests a call and reports a Boolean result through the callback.
 */
package idpoint.domain_interactor.autoinformer

import idpoint.domain_interactor.TaskInteractor

interface AutoinformerCallRequesting : TaskInteractor {

    fun requestCall(completion: (Boolean) -> Unit)
}
