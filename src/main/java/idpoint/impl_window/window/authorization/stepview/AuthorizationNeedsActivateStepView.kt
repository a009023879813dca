/*
 * Shows a form saying the device must be activated again, with a main button that forwards to
 * activationHandler and a plain button that only opens a logout confirmation dialog. The dialog's
 * answer comes back as a fragment result under LOGOUT_REQUEST_KEY. The listener registered in
 * onAssignToLifecycle turns that result into a logoutHandler call, and onUnassignFromLifecycle
 * removes it. The action item opens the support screen.
 */
package idpoint.impl_window.window.authorization.stepview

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
import idpoint.impl_window.common.fragment.logout_confirmation.presentLogoutConfirmationDialog
import idpoint.impl_window.common.helper.infoAction
import idpoint.impl_window.common.presentation.deleteData
import idpoint.impl_window.common.root_fragment.helper.hierarchyFragmentManager
import idpoint.impl_window.window.support.presentSupportFragment
import iit.trustx.common.ActionItem
import iit.trustx.common.ActionOwner

internal class AuthorizationNeedsActivateStepView(context: Context) :

    FormView(context),

    ActionOwner

{

    // Read at click time, so a handler assigned after construction is used; while null, the
    // activation button does nothing.
    var activationHandler: (() -> Unit)? = null

    // Called only once the confirmation dialog posts a result, never directly by the button press.
    var logoutHandler: (() -> Unit)? = null

    private val warningItem = MessageItem().apply {
        message.value = T("Активация вашего устройства не подтверждена, необходимо активировать устройство повторно")
    }

    private val registrationItem = ButtonItem().apply {
        title.value = T("Активировать устройство")
    }

    private val logoutItem = ButtonItem().apply {
        title.value = String.deleteData
    }

    init {
        // Array order is display order: spacer, centered info message, main button, plain logout
        // button, spacer.
        items = (
            arrayOf(
                FormItem.Space,
                FormItem.Message(
                    MessageStyleAndItem(
                        FormMessageStyle.INFO,
                        FormMessageAlignment.CENTER,
                        warningItem
                    )
                ),
                FormItem.Space,
                FormItem.Button(registrationItem),
                FormItem.PlainButton(
                    ButtonBehaviorAndItem(
                        Behavior.YES,
                        logoutItem
                    )
                ),
                FormItem.Space
            )
        )

        registrationItem.handler = {
            activationHandler?.invoke()
        }

        // Only asks for confirmation; the answer reaches logoutHandler through the listener set in
        // onAssignToLifecycle.
        logoutItem.handler = {
            this.presentLogoutConfirmationDialog(LOGOUT_REQUEST_KEY)
        }
    }

    private companion object {
        /**
         * The dialog request and the result listener must use the same key, or the answer is never
         * received.
         */
        const val LOGOUT_REQUEST_KEY = "LOGOUT_REQUEST"
    }

    override val actionItem = context.infoAction() {
        this.presentSupportFragment()
    }

    override fun onAssignToLifecycle(lifecycleOwner: LifecycleOwner) {
        super.onAssignToLifecycle(lifecycleOwner)

        // Key and bundle are ignored, so any result posted under the key triggers logoutHandler;
        // if hierarchyFragmentManager is null, no listener exists and confirming logout calls
        // nothing.
        hierarchyFragmentManager?.setFragmentResultListener(LOGOUT_REQUEST_KEY, lifecycleOwner) {
                _, _ ->

            logoutHandler?.invoke()
        }
    }

    override fun onUnassignFromLifecycle() {
        super.onUnassignFromLifecycle()

        hierarchyFragmentManager?.clearFragmentResultListener(LOGOUT_REQUEST_KEY)
    }

}
