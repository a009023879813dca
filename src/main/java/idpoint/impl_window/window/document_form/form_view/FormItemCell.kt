/*
 * Cell kinds for form item rows; declaration order fixes each ordinal.
 */
package idpoint.impl_window.window.document_form.form_view

enum class FormItemCell {

    ADDRESS,

    FIELD,

    TITLE
}
