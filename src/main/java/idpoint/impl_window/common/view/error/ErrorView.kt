/*
 * Shows an info-style, centered warning message between spacers, with one button below it that
 * passes presses to a replaceable callback. The form items are built once in init. After that,
 * callers change only the text and the callback, so one view can be reused for successive errors.
 */
package idpoint.impl_window.common.view.error

import android.content.Context
import idpoint.impl_window.common.form.ButtonItem
import idpoint.impl_window.common.form.FormItem
import idpoint.impl_window.common.form.FormMessageAlignment
import idpoint.impl_window.common.form.FormMessageStyle
import idpoint.impl_window.common.form.FormView
import idpoint.impl_window.common.form.MessageItem
import idpoint.impl_window.common.form.MessageStyleAndItem
import idpoint.impl_window.common.helper.infoAction
import idpoint.impl_window.common.presentation.repeatOperation
import idpoint.impl_window.window.support.presentSupportFragment
import iit.trustx.common.ActionItem
import iit.trustx.common.ActionOwner

class ErrorView(context: Context) : FormView(context), ActionOwner {
    /**
     * Null until enableSupportAction runs.
     */
    override var actionItem: ActionItem? = null
        private set


    private val warningItem = MessageItem()
    private val repareItem = ButtonItem().apply {
        title.value = String.repeatOperation
    }


    var warning: String?
        get() = warningItem.message.value?.toString()
        set(value) {
            warningItem.message.value = value
        }


    /**
     * Read at press time, so a new value takes effect on the next press; null makes the press do
     * nothing.
     */
    var repareHandler: (() -> Unit)? = null


    init {
        items = arrayOf(
            FormItem.Space,
            FormItem.Message(
                MessageStyleAndItem(
                    FormMessageStyle.INFO,
                    FormMessageAlignment.CENTER,
                    warningItem
                )
            ),
            FormItem.Space,
            FormItem.Button(repareItem),
            FormItem.Space
        )

        repareItem.handler = {
            repareHandler?.invoke()
        }
    }

    fun enableSupportAction() {
        // Each call builds a new action that replaces any earlier one.
        actionItem = context.infoAction {
            this@ErrorView.presentSupportFragment()
        }
    }


    // Action


}
