/*
 * Declares five internal constants, so they are visible only within this module.
 */
package idpoint.impl_window.window.document_form.form_view

internal enum class FormShipReasonCell {
    EMPTY,
    TITLE,
    INPUT,
    DATE_LABEL,
    DATE_PICKER,
}
