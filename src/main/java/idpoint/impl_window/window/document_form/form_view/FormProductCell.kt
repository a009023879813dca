/*
 * Cell kinds for product rows; declaration order fixes each ordinal.
 */
package idpoint.impl_window.window.document_form.form_view

enum class FormProductCell {

    DELETE,

    INPUT_MONEY,

    INPUT_NUMBER,

    INPUT_TEXT,

    LABEL,

    LABEL_WITH_SELECT,

    EMPTY
}
