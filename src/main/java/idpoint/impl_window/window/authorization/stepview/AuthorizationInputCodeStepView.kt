/*
 * Runs the SMS-code entry step: a title, a numeric field on an eight-slot template, an alert line,
 * a delayed "listen to the code" control, a continue button and an annotation with links. Typed
 * text flows from the field's listener into `codeInputing` and then to `checkEnterAvailability`.
 * That check enables the button once `readinessForTemplate` accepts the text. While the button is
 * still hidden, it also schedules an automatic submit after 500 ms. `doEnter` passes the accepted
 * code to `codeInputHandler`. `setAutoinformer` swaps the live-data observer that drives
 * `updateAutoinformerState`.
 */
package idpoint.impl_window.window.authorization.stepview

import android.content.Context
import androidx.lifecycle.Lifecycle
import idpoint.domain_presentation.common.UserInterfaceMechanics
import idpoint.domain_presentation.instrument.invoke
import idpoint.domain_usecase.autoinformer.AutoinformerState
import idpoint.impl_window.common.common.AutoinformerAccess
import idpoint.impl_window.common.common.PresentationContextHost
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
import iit.trustx.helper.toHypertext

class AuthorizationInputCodeStepView(context: Context) : FormView(context) {
    var info : String?
        get() = messageItem.message.value?.toString()
        set(value) { messageItem.message.value = value  }
    var warning : String?
        get() = warningItem.message.value?.toString()
        set(value) { warningItem.message.value = value }
    var cancelHandler: (() -> Unit)? = null
    var codeInputHandler: ((String) -> Unit)? = null

    /**
     * Pushes the model into the field. Null disables the field and clears its text. An invalid
     * model marks the field as fired, which blocks `getAvailabledCode` until the user types again.
     */
    var codeInputing : TextInputModel? = null
        set(value) {
            field = value
            fieldItem.isDisabled.value = (value == null)
            fieldItem.isFired.value = (value?.isInvalid ?: false)
            val valueText = value?.text ?: ""
            fieldItem.value.value = valueText

            // The button is shown only when the model arrives with text. A model with empty text
            // keeps it hidden, so typing a full code later submits on its own after the delay.
            enterItem.isHidden.value = (valueText.isEmpty())
            checkEnterAvailability()

            // This reads the `isFired` value set above, so the order of the two steps matters.
            if (fieldItem.isFired.nonEmptyValue ?: false) requestFieldFocus(null)
        }

    /**
     * Holds the pending auto-submit. Each availability check and each submit closes it and clears
     * it.
     */
    private var enterDelayTask: DelayedTask? = null
    private val messageItem = MessageItem()
    private val fieldItem = FieldItem()
    private val warningItem = MessageItem()
    private val autoinformerItem = DelayedControlItem()
    private val enterItem = ButtonItem()
    private val cancelItem = MessageItem()
    private var autoinformer: AutoinformerAccess? = null
    private var autoinformerStateObserver: AutoCloseable? = null

    init {
        items = arrayOf(
            FormItem.Space,
            FormItem.Message(
                MessageStyleAndItem(
                    FormMessageStyle.TITLE,
                    FormMessageAlignment.CENTER,
                    messageItem
                )
            ),
            FormItem.Numeric(
                NumericFieldOptionsAndItem(
                    "X X X X X X X X",
                    FormNumericType.SMS_CODE,
                    fieldItem
                )
            ),
            FormItem.Message(
                MessageStyleAndItem(
                    FormMessageStyle.ALERT,
                    FormMessageAlignment.CENTER,
                    warningItem
                )
            ),
            FormItem.Space,
            FormItem.DelayedControl(autoinformerItem),
            FormItem.Space,
            FormItem.Button(enterItem),
            FormItem.Message(
                MessageStyleAndItem(
                    FormMessageStyle.ANNOTATION,
                    FormMessageAlignment.NORMAL,
                    cancelItem
                )
            ),
            FormItem.Space
        )

        // The field stays disabled until a non-null `codeInputing` is assigned.
        fieldItem.isDisabled.value = true
        fieldItem.placeholder.value = T("СМС-код")
        // The application context must implement `PresentationContextHost`, otherwise this cast
        // throws.
        val presentationContext = (context.applicationContext as PresentationContextHost).presentationContext


        // The environment chooses the annotation text. Only the embedded case links "ixberix".
        // Both other texts link "input_phone", which reaches `cancelHandler` through the handler
        // below.
        if (presentationContext.kit.environment.userInterfaceMechanics == UserInterfaceMechanics.EMBEDDED) {
            cancelItem.message.value = T("Если номер телефона указан неверно, <a href=\"ixberix\">измените его в профиле</a>").toHypertext()
        } else if(presentationContext.kit.environment.needsAuthenticationForRegistration) {
            cancelItem.message.value = T("Если СМС с кодом активации не приходит, вы можете попробовать <a href=\"input_phone\">авторизоваться заново</a>").toHypertext()
        } else {
            cancelItem.message.value = T("Если номер телефона указан неверно, измените его на Госуслугах или используйте <a href=\"input_phone\">другой аккаунт ЕСИА</a>").toHypertext()
        }

        // Copies each edit into the model. Non-empty text clears both the model's invalid flag and
        // the field's fired state, then availability is checked again.
        fieldItem.valueChangedListener = {
            codeInputing?.text = fieldItem.value.value
            if (!fieldItem.value.value.isNullOrEmpty()) {
                codeInputing?.isInvalid = false
                fieldItem.isFired.value = false
            }
            checkEnterAvailability()
        }

        // The keyboard's enter key submits at once and skips the 500 ms delay.
        fieldItem.onEnterListener = {
            doEnter()
        }

        enterItem.title.value = T("Продолжить")
        // Starting hidden is what makes the auto-submit path in `checkEnterAvailability` active.
        enterItem.isHidden.value = true
        enterItem.handler = {
            doEnter()
        }


        // The link href picks the action. "ixberix" opens the account settings deeplink, and any
        // other href, such as "input_phone", calls cancelHandler.
        cancelItem.handler = { type ->
            when(type) {
                "ixberix" -> {
                    (context.applicationContext as PresentationContextHost).presentationContext.kit.deeplinkHandling("https://lk.ixberix.ru/settings/account")
                }
                else -> {
                    cancelHandler?.invoke()
                }
            }
        }

        autoinformerItem.title.value = T("Прослушать код по телефону")
        // The control stays hidden until `setAutoinformer` supplies a state other than
        // Unavailable.
        autoinformerItem.isHidden.value = true
        autoinformerItem.handler = {
            autoinformer?.requestCall()
        }

        // With the field empty here, the check leaves the button disabled and schedules nothing.
        requestFieldFocus(fieldItem)
        checkEnterAvailability()
    }

    /**
     * Returns null while the field is fired or its text is null. Otherwise it returns the text
     * only if `readinessForTemplate` accepts it against the same template the field uses.
     */
    private fun getAvailabledCode(): String? {
        if (fieldItem.isFired.nonEmptyValue ?: false) return null

        fieldItem.value.value?.let {
            if (it.readinessForTemplate("X X X X X X X X")) {
                return it
            }
        }

        return null
    }

    /**
     * The pending delay is closed first, so a manual submit and the timer cannot both reach
     * `codeInputHandler`. An unready code returns without calling it.
     */
    private fun doEnter() {
        resetEnterDelay()
        val code = getAvailabledCode() ?: return
        requestFieldFocus(null)
        codeInputHandler?.invoke(code)
    }

    private fun checkEnterAvailability() {
        resetEnterDelay()
        // An auto-submit is scheduled only when the button is both hidden and enabled. For
        // example, with an empty initial model, typing a complete code schedules `doEnter` about
        // 500 ms later.
        enterItem.isDisabled.value = (getAvailabledCode() == null)
        if ((enterItem.isHidden.nonEmptyValue ?: false)
            && !(enterItem.isDisabled.nonEmptyValue ?: false)) {
            runEnterDelay()
        }
    }

    private fun runEnterDelay() {
        enterItem.isHidden.nonEmptyValue

        val lifecycle = assignedLifecycleOwner?.lifecycle
        // With no lifecycle, or a destroyed one, there is nothing to schedule on, so the submit
        // happens immediately.
        if (lifecycle == null || lifecycle.currentState == Lifecycle.State.DESTROYED) {
            doEnter()
        } else {
            enterDelayTask = lifecycle.asyncAfterDelay(500L) {
                // The task clears its own reference before submitting, so the `resetEnterDelay`
                // inside `doEnter` finds nothing left to close.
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
        // Unlike `resetEnterDelay`, this calls `complete` rather than `close` on a pending
        // auto-submit.
        enterDelayTask?.complete()
    }

    /**
     * Unavailable hides the control. Available shows it and uses `callTime` as the remaining time.
     * Call shows it in a loading state. Availability is rebuilt on every update, with a remaining
     * time of 0 for every state except Available.
     */
    internal fun updateAutoinformerState(state: AutoinformerState) {
        var isAutoinformerHidden = false
        var isAutoinformerLoading = false
        var remaining = 0L

        when(state) {
            AutoinformerState.Unavailable -> {
                isAutoinformerHidden = true
            }
            is AutoinformerState.Available -> {
                remaining = state.callTime
            }
            AutoinformerState.Call -> {
                isAutoinformerLoading = true
            }
        }

        autoinformerItem.isHidden.value = isAutoinformerHidden
        autoinformerItem.isLoading.value = isAutoinformerLoading
        autoinformerItem.availability.value =
            context.getAutoinformerAvailability(remaining)
    }

    fun setAutoinformer(autoinformer: AutoinformerAccess? = null) {
        // The previous observer is closed and the control is reset to hidden first, so passing
        // null leaves it hidden with no observer.
        autoinformerStateObserver?.close()
        autoinformerStateObserver = null
        updateAutoinformerState(AutoinformerState.Unavailable)

        if (autoinformer != null) {
            autoinformerStateObserver = observe(autoinformer.stateLiveData) {
                updateAutoinformerState(it)
            }
        }

        // Assigned last. The control's handler calls `requestCall` on whatever this field holds at
        // tap time.
        this.autoinformer = autoinformer
    }
}

/**
 * Pairs the remaining time with a description format that has a non-breaking space before the `%s`
 * placeholder.
 */
internal fun Context.getAutoinformerAvailability(
    time: Long,
) = DelayedControlAvailability(
    time = time,
    descriptionFormat = T("Прослушивание кода будет доступно через\u00A0%s"))
