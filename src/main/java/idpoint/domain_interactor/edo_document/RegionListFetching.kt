/*
 * Fetches regions; the completion's list type is non-null, so null never arrives.
 */
package idpoint.domain_interactor.edo_document

import idpoint.domain.edo.EdoRegion
import idpoint.domain_interactor.TaskInteractor

interface RegionListFetching : TaskInteractor {

    fun fetchRegionList(completion: (List<EdoRegion>) -> Unit)
}
