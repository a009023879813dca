/*
 * Declares an interactor that fetches brief information about one organization and hands it,
 * possibly null, to a callback.
 */
package idpoint.domain_interactor.workflows

import idpoint.domain.idpoint.IDPointUnionWithMainInfo
import idpoint.domain_interactor.ErrorHandlingPolicy
import idpoint.domain_interactor.TaskInteractor

/**
 * Извлекает краткую информацию об организации.
 */
interface UnionInfoFetching : TaskInteractor, ErrorHandlingPolicy {
    fun fetchInfo(completion: (IDPointUnionWithMainInfo?) -> Unit)
}
