/*
 * Shows a form saying the security certificate has expired, with a button to get a new certificate
 * and a plain button to delete data and log out. The caller sets the two handlers after
 * construction. A recovery tap calls its handler at once. A logout tap first opens a confirmation
 * dialog, and the confirmed result comes back through a fragment result listener. That listener
 * exists only between assigning the view to a lifecycle and unassigning it.
 */
package idpoint.impl_window.window.identification.stepview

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

class IdentificationNeedsRecoveryTLSCertificateStepView(context: Context) :
    FormView(context),
    ActionOwner {

    /**
     * Both handlers may stay null, and then a tap does nothing.
     */
    var recoveryHandler: (() -> Unit)? = null
    var logoutHandler: (() -> Unit)? = null

    /**
     * The info action opens the support fragment.
     */
    override val actionItem: ActionItem = context.infoAction(this::presentSupportFragment)

    private val warningItem = MessageItem()
        .apply {
            message.value = T("Срок действия вашего сертификата безопасности истёк. Для продолжения работы получите новый сертификат.")
        }

    private val recoveryItem = ButtonItem()
        .apply {
            title.value = T("Получить сертификат")
        }

    private val logoutItem = ButtonItem()
        .apply {
            title.value = String.deleteData
        }

    init {
        // The array order is the on-screen order, top to bottom.
        items = (arrayOf(
            FormItem.Space,
            FormItem.Message(MessageStyleAndItem(FormMessageStyle.INFO,
                                                 FormMessageAlignment.CENTER,
                                                 warningItem)),
            FormItem.Space,
            FormItem.Button(recoveryItem),
            FormItem.PlainButton(ButtonBehaviorAndItem(Behavior.YES, logoutItem)),
            FormItem.Space,
        ))

        recoveryItem.handler = { recoveryHandler?.invoke() }
        // Logout goes through confirmation first: logoutHandler runs only when the dialog's result
        // arrives under LOGOUT_REQUEST_KEY.
        logoutItem.handler = { presentLogoutConfirmationDialog(LOGOUT_REQUEST_KEY) }
    }

    override fun onAssignToLifecycle(lifecycleOwner: LifecycleOwner) {
        super.onAssignToLifecycle(lifecycleOwner)
        // If hierarchyFragmentManager is null, no listener is registered, and confirming logout
        // never reaches logoutHandler.
        hierarchyFragmentManager?.setFragmentResultListener(LOGOUT_REQUEST_KEY, lifecycleOwner) { _, _ ->
            logoutHandler?.invoke()
        }
    }

    override fun onUnassignFromLifecycle() {
        super.onUnassignFromLifecycle()
        // Clearing the key stops a later dialog result from calling logoutHandler on a detached
        // view.
        hierarchyFragmentManager?.clearFragmentResultListener(LOGOUT_REQUEST_KEY)
    }

    private companion object {
        /**
         * The dialog and the listener must use this same key, or the result is lost.
         */
        const val LOGOUT_REQUEST_KEY = "LOGOUT_REQUEST"
    }
}
