/*
 * Editable product row; every field starts null so a form can set each one separately.
 */
package idpoint.impl_window.window.document_form.form_view

import idpoint.domain.edo.EdoTaxRate
import idpoint.domain.edo.EdoUnit

data class MutableProduct(
    var name: String? = null,
    var price: ULong? = null,
    var count: Double? = null,
    var unit: EdoUnit? = null,
    var excise: ULong? = null,
    var taxRate: EdoTaxRate? = null,

    var totalPrice: ULong? = null,
    var totalPriceWithoutTax: ULong? = null,
    var taxAmount: ULong? = null,
)
