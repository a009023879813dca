/*
 * Shows a warning after a rejected code and offers two ways on: request a new code through
 * repeatHandler, or enter another number. Entering another number first asks for logout
 * confirmation, and cancelHandler runs only when a fragment result arrives under
 * LOGOUT_REQUEST_KEY. The result listener is registered on hierarchyFragmentManager when the view
 * is assigned to a lifecycle and cleared when it is unassigned. An info action opens the support
 * screen.
 */
package idpoint.impl_window.window.authorization.stepview

import android.content.Context

import androidx.fragment.app.FragmentResultListener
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
import idpoint.impl_window.common.fragment.logout_confirmation.presentLogoutConfirmationDialog
import idpoint.impl_window.common.helper.infoAction
import idpoint.impl_window.common.root_fragment.helper.hierarchyFragmentManager
import idpoint.impl_window.window.support.presentSupportFragment

import iit.trustx.common.ActionItem
import iit.trustx.common.ActionOwner

internal class AuthorizationInvalidCodeStepView(context: Context) :
    FormView(context),
    ActionOwner
{
    var repeatHandler: (()->Unit)? = null
    var cancelHandler: (()->Unit)? = null

    private val warningItem = MessageItem()

    // Reads the message back through toString, so whatever was stored comes out as text; setting
    // null clears the message.
    var warning: String?
        get() = warningItem.message.value?.toString()
        set(value) {
            warningItem.message.value = value
        }

    private val receiveCodeItem = ButtonItem().apply {
        title.value = T("Получить новый код")
    }

    private val changePhoneItem = ButtonItem().apply {
        title.value = T("Ввести другой номер")
    }

    // Info action whose handler opens the support screen through presentSupportFragment.
    override val actionItem: ActionItem = context.infoAction {
        presentSupportFragment()
    }

    init {
        items = arrayOf(
            FormItem.Space,
            FormItem.Message(
                MessageStyleAndItem(
                    style = FormMessageStyle.INFO,
                    alignment = FormMessageAlignment.CENTER,
                    item = warningItem,
                ),
            ),
            FormItem.Space,
            FormItem.Button(receiveCodeItem),
            FormItem.PlainButton(
                ButtonBehaviorAndItem(
                    behavior = Behavior.YES,
                    item = changePhoneItem,
                ),
            ),
            FormItem.Space,
        )
        receiveCodeItem.handler = {
            repeatHandler?.invoke()
        }
        // Does not call cancelHandler directly; that waits for the dialog's result, which the
        // listener set in onAssignToLifecycle receives.
        changePhoneItem.handler = {
            presentLogoutConfirmationDialog(LOGOUT_REQUEST_KEY)
        }
    }

    override fun onAssignToLifecycle(lifecycleOwner: LifecycleOwner) {
        super.onAssignToLifecycle(lifecycleOwner)
        // Bound to lifecycleOwner, and the result bundle is ignored, so any result under this key
        // counts as confirmation and invokes cancelHandler.
        hierarchyFragmentManager?.setFragmentResultListener(
            /* requestKey = */ LOGOUT_REQUEST_KEY,
            /* lifecycleOwner = */ lifecycleOwner,
            /* listener = */ FragmentResultListener { _, _ ->
                cancelHandler?.invoke()
            },
        )
    }

    override fun onUnassignFromLifecycle() {
        super.onUnassignFromLifecycle()
        // Removed here so that a later assignment registers a fresh listener bound to its own
        // owner.
        hierarchyFragmentManager?.clearFragmentResultListener(
            /* requestKey = */ LOGOUT_REQUEST_KEY,
        )
    }

    private companion object {
        /**
         * Shared by the dialog request and the result listener, so both must use this same key for
         * the confirmation to reach cancelHandler.
         */
        const val LOGOUT_REQUEST_KEY = "LOGOUT_REQUEST"
    }
}
