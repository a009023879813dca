/*
 * Shows a form that asks the user to change their password, with a confirm button and a cancel
 * button. Confirm calls doneHandler straight away. Cancel first opens
 * PasswordUpdateDeclineDialogFragment, and cancelHandler runs only after that dialog posts its
 * fragment result. The result listener is registered when the view is assigned to a lifecycle and
 * removed when it is unassigned, so a decline reaches cancelHandler only while the view is
 * assigned. Both handlers are read when they are invoked, so callers may set or replace them after
 * construction.
 */
package idpoint.impl_window.window.password_update.stepview

import android.content.Context
import androidx.lifecycle.LifecycleOwner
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
import idpoint.impl_window.common.root_fragment.helper.hierarchyFragmentManager

class PasswordUpdateConfirmationStepView(
    context: Context
) : FormView(context) {

    private val messageItem = MessageItem().apply {
        message.value = T("Рекомендуем Вам изменить пароль для входа в приложение, чтобы повысить безопасность доступа к вашим данным")
    }
    private val doneItem = ButtonItem().apply {
        title.value = T("Изменить пароль")
    }
    private val cancelItem = ButtonItem().apply {
        title.value = T("Отменить")
    }

    var doneHandler: (() -> Unit)? = null
    var cancelHandler: (() -> Unit)? = null

    init {
        // Order here is display order: the centred info message, then the primary button, then the
        // plain cancel button, with Space items between them.
        items = arrayOf(
            FormItem.Space,
            FormItem.Message(MessageStyleAndItem(
                FormMessageStyle.INFO,
                FormMessageAlignment.CENTER,
                messageItem
            )),
            FormItem.Space,
            FormItem.Button(doneItem),
            FormItem.Space,
            FormItem.PlainButton(ButtonBehaviorAndItem(Behavior.YES, cancelItem)),
            FormItem.Space
        )
        // A null doneHandler makes the tap do nothing.
        doneItem.handler = {
            doneHandler?.invoke()
        }
        // Cancel never calls cancelHandler directly; the user must confirm in the dialog first.
        cancelItem.handler = {
            presentDeclineDialog()
        }
    }

    override fun onAssignToLifecycle(lifecycleOwner: LifecycleOwner) {
        super.onAssignToLifecycle(lifecycleOwner)
        // The decline dialog reports the user's choice as a fragment result
        hierarchyFragmentManager?.setFragmentResultListener(
            PasswordUpdateDeclineDialogFragment.DECLINE_REQUEST_KEY, lifecycleOwner
        ) { _, _ ->
            cancelHandler?.invoke()
        }
    }

    override fun onUnassignFromLifecycle() {
        super.onUnassignFromLifecycle()
        // Clearing by the shared key stops a later decline result from reaching this view's
        // cancelHandler.
        hierarchyFragmentManager?.clearFragmentResultListener(PasswordUpdateDeclineDialogFragment.DECLINE_REQUEST_KEY)
    }

    /**
     * With no hierarchyFragmentManager, no dialog is shown and the function returns null.
     */
    private fun presentDeclineDialog() = hierarchyFragmentManager?.let {
        PasswordUpdateDeclineDialogFragment().show(it, null)
    }
}
