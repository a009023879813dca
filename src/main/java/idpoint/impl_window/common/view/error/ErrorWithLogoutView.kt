/*
 * Shows the same warning and repeat button as ErrorView, plus a plain second button whose press
 * opens a logout confirmation dialog instead of calling logoutHandler. The dialog's answer comes
 * back as a fragment result under a fixed request key. While the view is assigned to a lifecycle,
 * it listens for that key through the hierarchy fragment manager and then calls logoutHandler; it
 * drops the listener when unassigned. So logoutHandler runs only when such a result arrives during
 * an assignment.
 */
package idpoint.impl_window.common.view.error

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
import idpoint.impl_window.common.presentation.repeatOperation
import idpoint.impl_window.common.root_fragment.helper.hierarchyFragmentManager
import idpoint.impl_window.window.support.presentSupportFragment
import iit.trustx.common.ActionItem
import iit.trustx.common.ActionOwner
import androidx.lifecycle.LifecycleOwner

class ErrorWithLogoutView(context: Context) : FormView(context), ActionOwner {
    override var actionItem: ActionItem? = null
        private set


    private val warningItem = MessageItem()
    private val repareItem = ButtonItem().apply {
        title.value = String.repeatOperation
    }
    private val logoutItem = ButtonItem().apply {
        title.value = String.deleteData
    }


    var warning: String?
        get() = warningItem.message.value?.toString()
        set(value) {
            warningItem.message.value = value
        }


    var repareHandler: (() -> Unit)? = null
    /**
     * Never called by the button itself; only the fragment result listener calls it.
     */
    var logoutHandler: (() -> Unit)? = null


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
            FormItem.PlainButton(
                ButtonBehaviorAndItem(
                    Behavior.YES,
                    logoutItem
                )
            ),
            FormItem.Space
        )

        repareItem.handler = {
            repareHandler?.invoke()
        }

        logoutItem.handler = {
            presentLogoutConfirmationDialog(LOGOUT_REQUEST_KEY)
        }
    }

    fun enableSupportAction() {
        actionItem = context.infoAction {
            this@ErrorWithLogoutView.presentSupportFragment()
        }
    }


    // Relation

    override fun onAssignToLifecycle(lifecycleOwner: LifecycleOwner) {
        super.onAssignToLifecycle(lifecycleOwner)

        // The result bundle is ignored, so any result on this key triggers the handler. With no
        // hierarchy fragment manager, nothing is registered and logout results never reach
        // logoutHandler.
        hierarchyFragmentManager?.setFragmentResultListener(
            LOGOUT_REQUEST_KEY,
            lifecycleOwner
        ) { _, _ ->
            logoutHandler?.invoke()
        }
    }

    override fun onUnassignFromLifecycle() {
        super.onUnassignFromLifecycle()

        // Removing the listener stops later dialog results from calling this view's handler after
        // it leaves the lifecycle; the next assignment registers it again.
        hierarchyFragmentManager?.clearFragmentResultListener(
            LOGOUT_REQUEST_KEY
        )
    }


    // Action



    private companion object {
        /**
         * The dialog request and the listener must use this same key.
         */
        private const val LOGOUT_REQUEST_KEY = "LOGOUT_REQUEST"
    }
}
