/*
 * Declares a closeable source of contractors to pick from. Observers receive item lists and the
 * load state, keyword filters the list, and numberOfContractorsForLoad sets the batch size.
 */
package idpoint.domain_usecase.contractor_picker

import idpoint.domain.edo.EdoContractorWithMainInfo
import idpoint.domain_presentation.common.Entity
import idpoint.domain_presentation.entity.ContractorListItemPresentation
import iit.trustlib.kotlin.ListLoadMethod
import iit.trustlib.kotlin.ListStateDescription

interface ContractorPicker : AutoCloseable {

    /**
     * Returns null when no contractor is found for the entity.
     */
    fun getContractor(entity: Entity): EdoContractorWithMainInfo?


    var contractorListObserver: ((List<ContractorListItemPresentation>) -> Unit)?

    var contractorsStateObserver: ((ListStateDescription) -> Unit)?

    var keyword: String?

    fun loadContractors(method: ListLoadMethod)

    var numberOfContractorsForLoad: Int
}
