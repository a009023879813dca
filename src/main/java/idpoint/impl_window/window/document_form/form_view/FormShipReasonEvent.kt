/*
 * Declares four constants, CHANGED first and NEEDS_EXPAND_DATE_PICKER last, with ordinals
 * following that order.
 */
package idpoint.impl_window.window.document_form.form_view

enum class FormShipReasonEvent {
    CHANGED,
    CHANGED_DATE,
    ENABLED_SWITCH,
    NEEDS_EXPAND_DATE_PICKER,
}
