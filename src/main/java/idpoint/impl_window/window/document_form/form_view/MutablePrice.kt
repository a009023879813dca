/*
 * Editable copy of EdoFormPrice's three amounts, converted both ways; fields start null so a form
 * can fill them one at a time.
 */
package idpoint.impl_window.window.document_form.form_view

import idpoint.domain.edo.EdoFormPrice

data class MutablePrice(
    var totalPrice: ULong? = null,
    var totalPriceWithoutTax: ULong? = null,
    var taxAmount: ULong? = null
)

/**
 * True only when all three amounts are non-null; zero counts as filled.
 */
inline val MutablePrice.isFulfill get() =
       totalPrice != null
    && totalPriceWithoutTax != null
    && taxAmount != null

inline fun EdoFormPrice.toMutablePrice() = MutablePrice(
    totalPrice = totalPrice,
    totalPriceWithoutTax = totalPriceWithoutTax,
    taxAmount = taxAmount
)

inline fun MutablePrice.toEdoFormPrice() = EdoFormPrice(
    totalPrice = totalPrice,
    totalPriceWithoutTax = totalPriceWithoutTax,
    taxAmount = taxAmount
)
