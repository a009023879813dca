/*
 * Lists the kinds of text input a sheet field can use.
 */
package idpoint.impl_window.common.widget_sheet

enum class SheetFieldTextStyle {
    ADDRESS,
    CURRENCY,
    DECIMAL,
    NAME,
    NUMBER,
    SENTENCES,
    STRING
}
