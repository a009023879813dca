/*
 * Shows the error step of password recovery: a centred info message with a retry button and a
 * plain close button below it. Retry calls repareHandler. Close only opens an interruption dialog
 * under INTERRUPT_REQUEST_KEY, and interruptHandler runs when a fragment result for that key
 * reaches the listener registered in onAssignToLifecycle. onUnassignFromLifecycle clears that
 * listener, so the two callbacks must run as a pair.
 */
package idpoint.impl_window.window.password_recovery.stepview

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
import idpoint.impl_window.common.helper.infoAction
import idpoint.impl_window.common.presentation.repeatOperation
import idpoint.impl_window.common.root_fragment.helper.hierarchyFragmentManager
import idpoint.impl_window.window.support.presentSupportFragment
import iit.trustx.common.ActionItem
import iit.trustx.common.ActionOwner

class PasswordRecoveryErrorStepView(
  context: Context,
) : FormView(context),
  ActionOwner {

  /**
   * The action item's block opens the support fragment.
   */
  override var actionItem: ActionItem? = context.infoAction() { presentSupportFragment() }

  private val warningItem = MessageItem()

  private val repareItem = ButtonItem().apply { title.value = String.repeatOperation }

  private val interruptItem = ButtonItem().apply { title.value = T("Закрыть") }

  var repareHandler: (() -> Unit)? = null

  var interruptHandler: (() -> Unit)? = null

  /**
   * The getter returns null while the message value is null, otherwise its string form.
   */
  var warning: String?
    get() = warningItem.message.value?.toString()
    set(value) {
      warningItem.message.value = value
    }

  init {
    items = arrayOf(
      FormItem.Space,
      FormItem.Message(MessageStyleAndItem(FormMessageStyle.INFO, FormMessageAlignment.CENTER,
                                           warningItem)),
      FormItem.Space,
      FormItem.Button(repareItem),
      FormItem.PlainButton(ButtonBehaviorAndItem(Behavior.YES, interruptItem)),
      FormItem.Space
    )

    // repareHandler is read at click time, so assigning it after construction still takes effect.
    repareItem.handler = { repareHandler?.invoke() }

    // Closing never calls interruptHandler here; the answer comes back through the fragment-result
    // listener.
    interruptItem.handler = {
      this.presentPasswordRecoveryInterruptionDialog(INTERRUPT_REQUEST_KEY)
    }
  }

  override fun onAssignToLifecycle(lifecycleOwner: LifecycleOwner) {
    super.onAssignToLifecycle(lifecycleOwner)
    // With no hierarchyFragmentManager no listener is registered, so interruptHandler is never
    // reached. The result key and bundle are ignored, so any result under this key counts as
    // confirmation.
    hierarchyFragmentManager?.setFragmentResultListener(INTERRUPT_REQUEST_KEY, lifecycleOwner) {
        _, _ ->

      interruptHandler?.invoke()
    }
  }

  override fun onUnassignFromLifecycle() {
    super.onUnassignFromLifecycle()
    hierarchyFragmentManager?.clearFragmentResultListener(INTERRUPT_REQUEST_KEY)
  }

  private companion object {
    /**
     * The dialog and the listener must use this same key, or the result is never delivered.
     */
    const val INTERRUPT_REQUEST_KEY = "INTERRUPT_REQUEST"
  }
}
