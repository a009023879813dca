/*
 * Lists three form button schemes; no behavior is defined here.
 */
package idpoint.impl_window.window.document_form.form_view

enum class FormButtonScheme {
    HEADER,
    BUTTON,
    SPACE,
}
