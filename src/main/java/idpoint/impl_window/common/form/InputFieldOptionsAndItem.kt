/*
 * Pairs an input row's return key setting with its field item.
 */
package idpoint.impl_window.common.form

data class InputFieldOptionsAndItem(
    val returnKey: FormReturnKey,
    val item: FieldItem
)
