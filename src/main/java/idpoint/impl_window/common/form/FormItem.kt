/*
 * Defines a closed set of form entry kinds, so a when over FormItem can be exhaustive and a new
 * variant must be handled everywhere. Each variant except Space wraps one payload.
 */
package idpoint.impl_window.common.form

sealed interface FormItem {
    data object Space : FormItem

    /**
     * Held as FormItem, these inline classes are boxed anyway.
     */
    @JvmInline
    value class Button(val item: ButtonItem) : FormItem

    @JvmInline
    value class PlainButton(val behaviorAndItem: ButtonBehaviorAndItem) : FormItem

    @JvmInline
    value class LockedButton(val item: LockedButtonItem) : FormItem

    @JvmInline
    value class Candidate(val item: MessageItem) : FormItem

    @JvmInline
    value class Message(val styleAndItem: MessageStyleAndItem) : FormItem

    @JvmInline
    value class DelayedControl(val item: DelayedControlItem) : FormItem

    @JvmInline
    value class Text(val item: FieldItem) : FormItem

    /**
     * Text, Password and Ruphone all wrap FieldItem, so only the variant tells them apart.
     */
    @JvmInline
    value class Password(val item: FieldItem) : FormItem

    @JvmInline
    value class Input(val optionsAndItem: InputFieldOptionsAndItem) : FormItem

    @JvmInline
    value class Numeric(val optionsAndItem: NumericFieldOptionsAndItem) : FormItem

    @JvmInline
    value class Ruphone(val item: FieldItem) : FormItem
}
