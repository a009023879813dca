/*
 * Builds the form step shown when registration cannot continue: a centred info message, then one
 * plain button whose tap runs whatever logoutHandler holds at that moment. The toolbar action
 * comes from infoAction and opens the support screen.
 */
package idpoint.impl_window.window.registration.stepview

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

class RegistrationUnavailableStepView(
    context: Context
) : FormView(context), ActionOwner {

    /**
     * Exposed through ActionOwner so a hosting surface can show this info action in its action
     * bar; tapping it presents the support fragment.
     */
    override val actionItem: ActionItem = context.infoAction() {
        presentSupportFragment()
    }

    /**
     * Assigned after construction by presentRegistrationUnavailable; while it is null, a button
     * tap does nothing.
     */
    var logoutHandler: (() -> Unit)? = null

    private val warningItem = MessageItem().apply {
        message.value = "Не удалось войти в приложение.\nТелефонный номер использовался ранее и не может быть использован повторно."
    }

    private val cancelItem = ButtonItem().apply {
        title.value = T("Ввести другой номер")
    }

    init {
        items = arrayOf(
            FormItem.Space,
            FormItem.Message(
                MessageStyleAndItem(
                    style = FormMessageStyle.INFO,
                    alignment = FormMessageAlignment.CENTER,
                    item = warningItem
                )
            ),
            FormItem.Space,
            FormItem.PlainButton(
                ButtonBehaviorAndItem(
                    behavior = Behavior.YES,
                    item = cancelItem
                )
            ),
            FormItem.Space
        )
        // The lambda reads logoutHandler on each tap instead of capturing it here, so a handler
        // assigned later, or replaced when the view is reused, is the one that runs.
        cancelItem.handler = { logoutHandler?.invoke() }
    }

}
