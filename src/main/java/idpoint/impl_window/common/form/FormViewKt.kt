/*
 * Gives each FormItem variant its own view type from 1 to 12, which FormView uses to pick row
 * holders, kept apart from its negative caption types. Field-like variants expose their FieldItem,
 * which FormView.requestFieldFocus matches by identity; all other variants give null.
 */
@file:JvmName("FormViewKt")

package idpoint.impl_window.common.form

internal fun FormItem.getViewType(): Int {
    return when (this) {
        is FormItem.Button -> 1 + 0
        is FormItem.Candidate -> 1 + 1
        is FormItem.DelayedControl -> 1 + 2
        is FormItem.Input -> 1 + 3
        is FormItem.LockedButton -> 1 + 4
        is FormItem.Message -> 1 + 5
        is FormItem.Numeric -> 1 + 6
        is FormItem.Password -> 1 + 7
        is FormItem.PlainButton -> 1 + 8
        is FormItem.Ruphone -> 1 + 9
        FormItem.Space -> 1 + 10
        is FormItem.Text -> 1 + 11
    }
}

internal fun FormItem.getFieldItem(): FieldItem? {
    return when (this) {
        is FormItem.Input -> optionsAndItem.item
        is FormItem.Numeric -> optionsAndItem.item
        is FormItem.Password -> item
        is FormItem.Ruphone -> item
        is FormItem.Text -> item
        else -> null
    }
}
