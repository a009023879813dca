/*
 * Groups one document's header, customer, seller, optional shipment reason (null by default),
 * product lines and totals.
 */
package idpoint.domain.edo

data class EdoForm(
    val main: EdoFormMain,
    val customer: EdoContractorWithFullInfo,
    val seller: EdoContractorFullInfo,
    val shipReason: EdoFormShipReason? = null,
    val products: List<EdoFormProduct>,
    val price: EdoFormPrice
)
