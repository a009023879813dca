/*
 * Warns the user during bootstrap that system files have changed and offers one button to
 * continue. The warning message and the button are laid out as form items, with spacers between
 * and around them. Pressing the button runs whatever confirmHandler the owner has assigned.
 * Through ActionOwner, the view also exposes an info action that opens the support screen.
 */
package idpoint.impl_window.window.bootstrap.stepview

import android.content.Context

import idpoint.impl_window.common.common.T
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

class BootstrapEnvironmentChangedStepView(context: Context):FormView(context),
    ActionOwner
{

    private val warningItem = MessageItem().apply {
        message.setValue(T("Системные файлы изменились.\nВозможно, система или приложение были обновлены."))
    }

    private val confirmItem = ButtonItem().apply {
        title.setValue(T("Продолжить"))
    }

    // Assigned by the owner after construction; while it is null, pressing the button does nothing
    // because of the safe call below.
    var confirmHandler: (()->Unit)? = null

    // Published through ActionOwner so the surrounding window can show it; its action only calls
    // presentSupportFragment.
    override val actionItem: ActionItem = context.infoAction {
        presentSupportFragment()
    }

    init
    {

        items = arrayOf(
            FormItem.Space,
            FormItem.Message(
                MessageStyleAndItem(
                    FormMessageStyle.INFO,
                    FormMessageAlignment.CENTER,
                    warningItem,
                )
            ),
            FormItem.Space,
            FormItem.Button(confirmItem),
            FormItem.Space,
        )

        // The lambda reads confirmHandler at click time, not at construction, so a handler
        // assigned later still takes effect.
        confirmItem.handler = {
            confirmHandler?.invoke()
        }
    }
}
