/*
 * Cell kinds for the main form list; declaration order fixes each ordinal.
 */
package idpoint.impl_window.window.document_form.form_view

enum class FormMainCell {

    ADD,

    BUTTON,

    CONSUMER,

    DATE_PICKER,

    EMPTY,

    HEADER,

    INFO,

    INPUT,

    LABEL,

    LOADING,

    NAME,

    SPACE
}
