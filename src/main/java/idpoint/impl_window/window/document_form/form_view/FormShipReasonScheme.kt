/*
 * Declares seven constants, from TITLE first to IDENTIFIER last, with ordinals following that
 * order.
 */
package idpoint.impl_window.window.document_form.form_view

enum class FormShipReasonScheme {
    TITLE,
    NAME,
    NUMBER,
    DATE,
    DATE_PICKER,
    INFO,
    IDENTIFIER,
}
