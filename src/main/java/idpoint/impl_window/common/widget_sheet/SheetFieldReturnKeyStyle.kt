/*
 * Lists the return key styles a sheet field can use.
 */
package idpoint.impl_window.common.widget_sheet

enum class SheetFieldReturnKeyStyle {
    RETURN,
    DONE,
    NEXT
}
