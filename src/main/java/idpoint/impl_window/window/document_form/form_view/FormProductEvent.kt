/*
 * Event kinds from product rows: edits, unit or tax rate selection, and deletion.
 */
package idpoint.impl_window.window.document_form.form_view

enum class FormProductEvent {

    CHANGED,

    CHANGED_WITH_PRICE_UPDATE,

    NEEDS_SELECT_PRODUCT_UNIT,

    NEEDS_SELECT_PRODUCT_TAXRATE,

    DELETE_PRODUCT
}
