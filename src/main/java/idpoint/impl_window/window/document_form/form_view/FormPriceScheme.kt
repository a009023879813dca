/*
 * Two schemes for price totals, one with tax and one without.
 */
package idpoint.impl_window.window.document_form.form_view

enum class FormPriceScheme {

    TOTAL_PRICE_WITHOUT_TAX,

    TOTAL_PRICE
}
