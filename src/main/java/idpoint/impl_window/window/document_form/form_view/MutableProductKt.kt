/*
 * Copies products field by field, in matching constructor order, between EdoFormProduct and the
 * editable MutableProduct, and tests whether a product is complete.
 */
package idpoint.impl_window.window.document_form.form_view

import idpoint.domain.edo.EdoFormProduct

/**
 * A product is complete only if its name is non-empty and all eight other fields are non-null.
 */
internal val MutableProduct.isFulfill get() =
	!name.isNullOrEmpty() && price != null && count != null && unit != null && excise != null && taxRate != null &&
			totalPrice != null && totalPriceWithoutTax != null && taxAmount != null

internal fun EdoFormProduct.toMutableProduct() =
	MutableProduct(
		name,
		price,
		count,
		unit,
		excise,
		taxRate,
		totalPrice,
		totalPriceWithoutTax,
		taxAmount
	)

internal fun MutableProduct.toEdoFormProduct() =
	EdoFormProduct(
		name,
		price,
		count,
		unit,
		excise,
		taxRate,
		totalPrice,
		totalPriceWithoutTax,
		taxAmount
	)
