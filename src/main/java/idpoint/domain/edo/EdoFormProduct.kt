/*
 * One product line of a form, with money amounts as unsigned whole numbers, a fractional count,
 * and every field nullable.
 */
package idpoint.domain.edo

data class EdoFormProduct(
    val name: String? = null,
    val price: ULong? = null,
    val count: Double? = null,
    val unit: EdoUnit? = null,
    val excise: ULong? = null,
    val taxRate: EdoTaxRate? = null,
    val totalPrice: ULong? = null,
    val totalPriceWithoutTax: ULong? = null,
    val taxAmount: ULong? = null
)
