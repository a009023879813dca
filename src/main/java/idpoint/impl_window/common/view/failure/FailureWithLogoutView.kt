/*
 * Shows a failure message above a logout button, with an optional support action, and sends logout
 * through a confirmation dialog. Tapping the button opens the dialog under a fixed request key.
 * The answer comes back as a fragment result, and the listener that is registered while the view
 * is assigned to a lifecycle passes it on to logoutHandler. The handler must be set, and the view
 * assigned, before the user confirms, or the confirmation has no effect.
 */
package idpoint.impl_window.common.view.failure

import android.content.Context
import idpoint.impl_window.common.common.Behavior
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
import idpoint.impl_window.common.presentation.deleteData
import idpoint.impl_window.common.root_fragment.helper.hierarchyFragmentManager
import idpoint.impl_window.window.support.presentSupportFragment
import iit.trustx.common.ActionItem
import iit.trustx.common.ActionOwner
import androidx.lifecycle.LifecycleOwner

class FailureWithLogoutView(context: Context) : FormView(context), ActionOwner {
    private companion object {
        const val LOGOUT_REQUEST_KEY =
            "LOGOUT_REQUEST"
    }
    /**
     * The button takes the deleteData string as its title and is placed in the form with YES
     * behavior.
     */
    private val logoutItem = ButtonItem().apply {
        title.value = String.deleteData
    }
    private val warningItem = MessageItem()
    private var supportActionItem: ActionItem? = null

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
            FormItem.Space,
            FormItem.PlainButton(ButtonBehaviorAndItem(Behavior.YES, logoutItem)),
            FormItem.Space
        )
        // The handler only opens the dialog; logout itself waits for the fragment result.
        logoutItem.handler = {
            presentLogoutConfirmationDialog(LOGOUT_REQUEST_KEY)
        }

    }

    /**
     * The listener reads logoutHandler when the result arrives, so a handler set later still
     * applies, and it ignores the result bundle. Without a hierarchy fragment manager, no listener
     * is registered.
     */
    override fun onAssignToLifecycle(lifecycleOwner: LifecycleOwner) {
        super.onAssignToLifecycle(lifecycleOwner)
        // The confirmation dialog reports the user's consent through this fragment result.
        hierarchyFragmentManager?.setFragmentResultListener(LOGOUT_REQUEST_KEY, lifecycleOwner) { _, _ ->
            logoutHandler?.invoke()
        }
    }

    /**
     * Clearing the listener on unassign stops results from reaching a view that is no longer
     * attached to a lifecycle.
     */
    override fun onUnassignFromLifecycle() {
        super.onUnassignFromLifecycle()
        hierarchyFragmentManager?.clearFragmentResultListener(LOGOUT_REQUEST_KEY)
    }

    var logoutHandler: (() -> Unit)? = null
    override val actionItem: ActionItem? get() = supportActionItem
}
