/*
 * Holds the total, the total without tax and the tax amount as unsigned longs, each null by
 * default.
 */
package idpoint.domain.edo

data class EdoFormPrice(
    val totalPrice: ULong? = null,
    val totalPriceWithoutTax: ULong? = null,
    val taxAmount: ULong? = null
)
