/*
 * Event kinds from the main form: name or date changes and a date picker expansion.
 */
package idpoint.impl_window.window.document_form.form_view

enum class FormMainEvent {

    CHANGED_NAME,

    CHANGED_DATE,

    NEEDS_EXPAND_DATE_PICKER
}
