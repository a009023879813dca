/*
 * Declares nine constants whose declaration order fixes their ordinals, from NAME first to DELETE
 * last.
 */
package idpoint.impl_window.window.document_form.form_view

enum class FormProductScheme {
    NAME,
    PRICE,
    NUMBER,
    UNIT,
    EXCISE,
    TOTAL_PRICE_WITHOUT_TAX,
    TAX_RATE,
    TOTAL_PRICE,
    DELETE,
}
