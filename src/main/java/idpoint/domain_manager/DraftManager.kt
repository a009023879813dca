/*
 * Holds one editable document draft as a single replaceable form value.
 */
package idpoint.domain_manager

import idpoint.domain.edo.EdoContractorWithMainInfo
import idpoint.domain.edo.EdoFormAddress
import idpoint.domain.edo.EdoFormMain
import idpoint.domain.edo.EdoFormPrice
import idpoint.domain.edo.EdoFormProduct
import idpoint.domain.edo.EdoFormShipReason

interface DraftManager {
    /**
     * The form's fields are read-only, so callers change the draft by assigning a modified copy.
     */
    var documentForm: Form

    /**
     * Every field has a default, so Form() is an empty draft with one blank product, ship reason
     * disabled and no customer or addresses.
     */
    data class Form(
        val main: EdoFormMain = EdoFormMain(),
        val shipReasonEnabled: Boolean = false,
        val shipReason: EdoFormShipReason = EdoFormShipReason(),
        val products: List<EdoFormProduct> = listOf(EdoFormProduct()),
        val price: EdoFormPrice = EdoFormPrice(),
        val customer: EdoContractorWithMainInfo? = null,
        val customerAddress: EdoFormAddress? = null,
        val sellerAddress: EdoFormAddress? = null,
    )
}
