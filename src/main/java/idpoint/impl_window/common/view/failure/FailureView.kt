/*
 * Shows a failure message as a form: a centered info-style message between two spacers, with an
 * optional support action for the host. The text is read and written through warning, which maps
 * onto the message item; the support action stays null until enableSupportAction is called.
 */
package idpoint.impl_window.common.view.failure

import android.content.Context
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

class FailureView(context: Context) : FormView(context), ActionOwner {
    private val warningItem = MessageItem()
    private var supportActionItem: ActionItem? = null

    /**
     * The getter returns null when no message is set and converts a stored value with toString.
     */
    var warning: String?
        get() = warningItem.message.value?.toString()
        set(value) { warningItem.message.value = value }

    fun enableSupportAction() {
        supportActionItem = context.infoAction { presentSupportFragment() }
    }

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
            FormItem.Space
        )
    }

    override val actionItem: ActionItem? get() = supportActionItem
}
