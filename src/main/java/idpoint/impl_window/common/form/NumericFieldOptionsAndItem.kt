/*
 * Pairs a numeric field's template and numeric type with its item.
 */
package idpoint.impl_window.common.form

data class NumericFieldOptionsAndItem(
    val template: String,
    val type: FormNumericType,
    val item: FieldItem
)
