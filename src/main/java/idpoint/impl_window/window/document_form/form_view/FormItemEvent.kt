/*
 * Event kinds a form item row reports: an address edit or a region selection.
 */
package idpoint.impl_window.window.document_form.form_view

enum class FormItemEvent {

    NEEDS_EDIT_ADDRESS,

    NEEDS_SELECT_REGION
}
