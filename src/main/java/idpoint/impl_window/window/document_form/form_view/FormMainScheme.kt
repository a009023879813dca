/*
 * Row schemes for the main form section; declaration order fixes each ordinal.
 */
package idpoint.impl_window.window.document_form.form_view

enum class FormMainScheme {

    SPACE,

    NAME,

    NUMBER,

    DATE,

    PICKER,

    LOADING
}
