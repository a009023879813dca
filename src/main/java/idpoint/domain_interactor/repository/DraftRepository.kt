package idpoint.domain_interactor.repository

import idpoint.domain.edo.EdoContractorWithMainInfo
import idpoint.domain.edo.EdoFormAddress
import idpoint.domain.edo.EdoFormMain
import idpoint.domain.edo.EdoFormPrice
import idpoint.domain.edo.EdoFormProduct
import idpoint.domain.edo.EdoFormShipReason

/**
 * Работа с черновиков для отправки документов
 */
interface DraftRepository {
    /**
     * Черновик документа для отправки
     */
    var documentForm: Form

    /**
     * Черновик документа для отправки
     */
    data class Form(
        val main: EdoFormMain = EdoFormMain(),
        val shipReasonEnabled: Boolean = false,
        val shipReason: EdoFormShipReason = EdoFormShipReason(),
        val products: List<EdoFormProduct> = listOf(EdoFormProduct()),
        val price: EdoFormPrice = EdoFormPrice(),
        val customer: EdoContractorWithMainInfo? = null,
        val customerAddress: EdoFormAddress? = null,
        val sellerAddress: EdoFormAddress? = null
    )
}
