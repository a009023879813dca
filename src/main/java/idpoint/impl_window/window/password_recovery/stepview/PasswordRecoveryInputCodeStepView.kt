/*
 * Collects an SMS recovery code in a numeric field with the template "X X X X X" and passes a
 * complete code to codeInputHandler. Data flows both ways: setting codeInput pushes its text,
 * invalid flag and enabled state into the field, and edits in the field write back to codeInput.
 * checkEnterAvailability runs after every change. While the continue button is hidden, a complete
 * code is submitted after a 500 ms delay on the assigned lifecycle. setAutoinformer subscribes to
 * autoinformer state, which drives the call-back control.
 */
package idpoint.impl_window.window.password_recovery.stepview

import android.content.Context
import androidx.lifecycle.Lifecycle
import idpoint.domain_usecase.autoinformer.AutoinformerState
import idpoint.impl_window.common.common.AutoinformerAccess
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.common.TextInputModel
import idpoint.impl_window.common.form.ButtonItem
import idpoint.impl_window.common.form.DelayedControlAvailability
import idpoint.impl_window.common.form.DelayedControlItem
import idpoint.impl_window.common.form.FieldItem
import idpoint.impl_window.common.form.FormItem
import idpoint.impl_window.common.form.FormMessageAlignment
import idpoint.impl_window.common.form.FormMessageStyle
import idpoint.impl_window.common.form.FormNumericType
import idpoint.impl_window.common.form.FormView
import idpoint.impl_window.common.form.MessageItem
import idpoint.impl_window.common.form.MessageStyleAndItem
import idpoint.impl_window.common.form.NumericFieldOptionsAndItem
import iit.trustlib.helper.readinessForTemplate
import iit.trustx.common.DelayedTask
import iit.trustx.common.asyncAfterDelay

class PasswordRecoveryInputCodeStepView(context: Context) : FormView(context) {

  var codeInput: TextInputModel? = null
    set(value) {
      field = value
      fieldItem.isDisabled.value = value == null
      fieldItem.isFired.value = value?.isInvalid ?: false
      fieldItem.value.value = value?.text
      // The button shows only when the model arrives with non-empty text; otherwise the automatic
      // submit path in checkEnterAvailability applies.
      enterItem.isHidden.value = value?.text.isNullOrEmpty()
      checkEnterAvailability()

      // When the model flags the code as invalid, null is passed to requestFieldFocus, the same
      // call doEnter makes before submitting.
      if (fieldItem.isFired.nonEmptyValue) requestFieldFocus(null)
    }

  var codeInputHandler: ((String) -> Unit)? = null

  var warning: String?
    get() = warningItem.message.value?.toString()
    set(value) {
      warningItem.message.value = value
    }

  private val messageItem = MessageItem().apply { message.value = T("Введите код восстановления из СМС") }

  private val fieldItem = FieldItem().apply { placeholder.value = T("СМС-код") }

  private val warningItem = MessageItem()

  private var autoinformerItem = DelayedControlItem().apply {
    isHidden.value = true
    title.value = T("Прослушать код по телефону")
  }

  private val enterItem = ButtonItem().apply {
    title.value = T("Продолжить")
    isHidden.value = true
  }

  init {
    items = arrayOf(
      FormItem.Space,
      FormItem.Message(MessageStyleAndItem(FormMessageStyle.TITLE, FormMessageAlignment.CENTER,
                                           messageItem)),
      FormItem.Numeric(NumericFieldOptionsAndItem("X X X X X", FormNumericType.SMS_CODE,
                                                  fieldItem)),
      FormItem.Message(MessageStyleAndItem(FormMessageStyle.ALERT, FormMessageAlignment.CENTER,
                                           warningItem)),
      FormItem.Space,
      FormItem.DelayedControl(autoinformerItem),
      FormItem.Space,
      FormItem.Button(enterItem),
      FormItem.Space
    )

    // The field stays disabled until a non-null codeInput is assigned through the setter.
    fieldItem.isDisabled.value = true

    fieldItem.valueChangedListener = {
      codeInput?.text = fieldItem.value.value

      if (!fieldItem.value.value.isNullOrEmpty()) {
        // The invalid flag is cleared only for non-empty text, so emptying the field keeps an
        // existing error shown.
        codeInput?.isInvalid = false
        fieldItem.isFired.value = false
      }

      checkEnterAvailability()
    }

    fieldItem.onEnterListener = { doEnter() }

    enterItem.handler = { doEnter() }

    // autoinformer is read at tap time, so taps do nothing until setAutoinformer supplies one.
    autoinformerItem.handler = { autoinformer?.requestCall() }

    requestFieldFocus(fieldItem)
    checkEnterAvailability()
  }

  /**
   * A code counts only when the field is not flagged and readinessForTemplate accepts it for "X X
   * X X X". Otherwise this returns null, which both disables the button and stops doEnter.
   */
  private fun getAvailableCode(): String? {
    return if (!fieldItem.isFired.nonEmptyValue &&
               fieldItem.value.value?.readinessForTemplate("X X X X X") == true) {
      fieldItem.value.value!!
    } else {
      null
    }
  }

  private fun doEnter() {
    // Cancelling first means a code typed and then confirmed with Enter is not submitted a second
    // time by the timer.
    resetEnterDelay()
    val code = getAvailableCode() ?: return
    requestFieldFocus(null)
    codeInputHandler?.invoke(code)
  }

  private fun checkEnterAvailability() {
    resetEnterDelay()
    // Each edit restarts the delay, so only a code left unchanged for the full delay is submitted
    // automatically.
    enterItem.isDisabled.value = getAvailableCode() == null
    // With the enter button hidden, a complete code is submitted automatically
    if (enterItem.isHidden.nonEmptyValue && !enterItem.isDisabled.nonEmptyValue) runEnterDelay()
  }

  private var enterDelayTask: DelayedTask? = null

  private fun runEnterDelay() {
    enterItem.isHidden.nonEmptyValue

    val lifecycle = assignedLifecycleOwner?.lifecycle

    // Without a lifecycle, or with a destroyed one, no timer can run, so the code is submitted at
    // once.
    if (lifecycle == null || lifecycle.currentState == Lifecycle.State.DESTROYED) {
      doEnter()
    } else {
      enterDelayTask = lifecycle.asyncAfterDelay(500L) {
        // The field is cleared before doEnter so that doEnter's resetEnterDelay does not close the
        // task that is running.
        enterDelayTask = null
        doEnter()
      }
    }
  }

  private fun resetEnterDelay() {
    enterDelayTask?.close()
    enterDelayTask = null
  }

  override fun onUnassignFromLifecycle() {
    super.onUnassignFromLifecycle()
    // A pending submit task gets complete() here rather than the close() that resetEnterDelay
    // uses.
    enterDelayTask?.complete()
  }

  /**
   * Unavailable hides the control. Available shows it with callTime as the availability value.
   * Call shows it loading, with availability 0.
   */
  private fun updateAutoinformerState(state: AutoinformerState) {
    var isHidden = true
    var isLoading = false
    var availability: Long = 0

    when (state) {
      AutoinformerState.Unavailable -> {}
      is AutoinformerState.Available -> {
        isHidden = false
        availability = state.callTime
      }
      AutoinformerState.Call -> {
        isHidden = false
        isLoading = true
      }
    }

    autoinformerItem.isHidden.value = isHidden
    autoinformerItem.isLoading.value = isLoading
    autoinformerItem.availability.value = getAutoinformerAvailability(context, availability)
  }

  private var autoinformer: AutoinformerAccess? = null

  private var autoinformerStateObserver: AutoCloseable? = null

  fun setAutoinformer(autoinformer: AutoinformerAccess? = null) {
    // The previous subscription is closed first, so only one source updates the control; passing
    // null leaves it hidden by the reset below.
    autoinformerStateObserver?.close()
    autoinformerStateObserver = null

    updateAutoinformerState(AutoinformerState.Unavailable)

    if (autoinformer != null) {
      autoinformerStateObserver = observe(autoinformer.stateLiveData) { updateAutoinformerState(it) }
    }

    this.autoinformer = autoinformer
  }

  /**
   * The context argument is not used; the value is paired with a format string whose %s
   * placeholder receives it.
   */
  private fun getAutoinformerAvailability(context: Context, value: Long): DelayedControlAvailability =
    DelayedControlAvailability(value, T("Прослушивание кода будет доступно через\u00a0%s"))
}
