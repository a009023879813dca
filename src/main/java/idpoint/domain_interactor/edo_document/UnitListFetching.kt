/*
 * Fetches units; the completion's list type is non-null, so null never arrives.
 */
package idpoint.domain_interactor.edo_document

import idpoint.domain.edo.EdoUnit
import idpoint.domain_interactor.TaskInteractor

interface UnitListFetching : TaskInteractor {

    fun fetchUnitList(completion: (List<EdoUnit>) -> Unit)
}
