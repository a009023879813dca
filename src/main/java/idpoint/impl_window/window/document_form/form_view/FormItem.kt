/*
 * A closed set of form row payloads: a field with an optional value, a title, and two distinct
 * wrappers around MutableAddress.
 */
package idpoint.impl_window.window.document_form.form_view

sealed interface FormItem {

    data class Field(val title: String, val hint: String, val value: String?) : FormItem

    @JvmInline
    value class Title(val title: String) : FormItem

    @JvmInline
    value class Address(val address: MutableAddress) : FormItem

    @JvmInline
    value class Region(val address: MutableAddress) : FormItem
}
