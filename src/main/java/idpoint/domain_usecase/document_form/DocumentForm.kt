/*
 * Declares a presenter for a document form. Callers edit the address, shipping, main, price and
 * product sections through mutable properties and choose entries from the region and unit lists.
 * After setting a contractor they call createDocument. Observers report the account, the
 * contractor's availability and the creation steps.
 */
package idpoint.domain_usecase.document_form

import idpoint.domain.edo.EdoContractorFullInfo
import idpoint.domain.edo.EdoContractorWithMainInfo
import idpoint.domain.edo.EdoFormAddress
import idpoint.domain.edo.EdoFormMain
import idpoint.domain.edo.EdoFormPrice
import idpoint.domain.edo.EdoFormProduct
import idpoint.domain.edo.EdoFormShipReason
import idpoint.domain.edo.EdoRegion
import idpoint.domain.edo.EdoUnit
import idpoint.domain_presentation.common.EntityPresenter

interface DocumentForm : EntityPresenter {

    var formCustomerAddress: EdoFormAddress
    var formSellerAddress: EdoFormAddress
    var formShipReason: EdoFormShipReason
    /**
     * Flag kept beside formShipReason that tells whether that section is enabled.
     */
    var formShipReasonEnabled: Boolean
    var formMain: EdoFormMain
    var formPrice: EdoFormPrice
    var formProducts: List<EdoFormProduct>

    val regionList: List<EdoRegion>
    val unitList: List<EdoUnit>

    fun setContractor(newContractor: EdoContractorWithMainInfo)

    fun createDocument()
    var accountObserver: ((EdoContractorFullInfo?) -> Unit)?
    var contractorObserver: ((DocumentFormContractorAccessibility) -> Unit)?
    var documentCreatingStepObserver: ((DocumentFormCreatingStep?) -> Unit)?
}
