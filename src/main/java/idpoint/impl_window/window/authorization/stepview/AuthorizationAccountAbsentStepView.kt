/*
 * Shows a centred info message above one plain button, and exposes an info action that presents
 * the support fragment. The `message` property reads and writes the message item's value. A tap on
 * the button is forwarded to whatever `cancelHandler` holds at that moment.
 */
package idpoint.impl_window.window.authorization.stepview

import android.content.Context
import idpoint.impl_window.common.common.Behavior
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.form.ButtonBehaviorAndItem
import idpoint.impl_window.common.form.ButtonItem
import idpoint.impl_window.common.form.FormItem
import idpoint.impl_window.common.form.FormMessageAlignment
import idpoint.impl_window.common.form.FormMessageStyle
import idpoint.impl_window.common.form.FormView
import idpoint.impl_window.common.form.MessageItem
import idpoint.impl_window.common.form.MessageStyleAndItem
import idpoint.impl_window.common.helper.infoAction
import idpoint.impl_window.window.support.presentSupportFragment
import iit.trustx.common.ActionItem
import iit.trustx.common.ActionOwner

class AuthorizationAccountAbsentStepView(context: Context) : FormView(context), ActionOwner {
    /**
     * The getter returns null when the message item has no value; the setter stores the string as
     * given.
     */
    var message : String?
        get() = messageItem.message.value?.toString()
        set(value) { messageItem.message.value = value  }
    /**
     * When this is null, a tap on the button does nothing.
     */
    var cancelHandler: (() -> Unit)? = null
    override val actionItem: ActionItem
    private val messageItem = MessageItem()
    private val cancelItem = ButtonItem()

    init {
        items = arrayOf(
            FormItem.Space,
            FormItem.Message(
                MessageStyleAndItem(
                    FormMessageStyle.INFO, FormMessageAlignment.CENTER, messageItem
                )
            ),
            FormItem.Space,
            FormItem.PlainButton(
                ButtonBehaviorAndItem(Behavior.YES, cancelItem)
            ),
            FormItem.Space
        )

        cancelItem.title.value = T("Ввести другой номер")

        // The handler reads `cancelHandler` on each tap, so a handler assigned after construction
        // still takes effect.
        cancelItem.handler = {
            cancelHandler?.invoke()
        }

        // Built from the context's `infoAction` helper with a block that calls
        // `presentSupportFragment`.
        actionItem = context.infoAction {
            presentSupportFragment()
        }
    }
}
