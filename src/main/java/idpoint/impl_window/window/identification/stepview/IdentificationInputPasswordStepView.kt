/*
 * Shows a password entry step as a form with a warning, hints, an enter button, a lockout
 * countdown and a logout path. Outside code assigns a `password` model, and edits in the field are
 * written back into that model. Enter, from the button or the keyboard, passes the text to
 * `passwordInputHandler` only when `availabledPassword` accepts it. `passwordInputingAvailability`
 * blocks entry until a given time and rechecks it every 250 ms while the view has a lifecycle.
 * Both logout controls open a confirmation dialog, and its fragment result calls
 * `needsLogoutHandler`.
 */
package idpoint.impl_window.window.identification.stepview

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import idpoint.domain_presentation.common.passwordLengthRange
import idpoint.impl_window.common.common.Behavior
import idpoint.impl_window.common.common.PresentationContextHost
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.common.TextInputModel
import idpoint.impl_window.common.form.ButtonBehaviorAndItem
import idpoint.impl_window.common.form.ButtonItem
import idpoint.impl_window.common.form.FieldItem
import idpoint.impl_window.common.form.FormItem
import idpoint.impl_window.common.form.FormMessageAlignment
import idpoint.impl_window.common.form.FormMessageStyle
import idpoint.impl_window.common.form.FormView
import idpoint.impl_window.common.form.MessageItem
import idpoint.impl_window.common.form.MessageStyleAndItem
import idpoint.impl_window.common.fragment.logout_confirmation.presentLogoutConfirmationDialog
import idpoint.impl_window.common.helper.passwordInputString
import idpoint.impl_window.common.presentation.deleteData
import idpoint.impl_window.common.root_fragment.helper.hierarchyFragmentManager
import iit.trustx.common.DelayedTask
import iit.trustx.common.asyncAfterDelay
import iit.trustx.helper.duration
import iit.trustx.helper.toHypertext

class IdentificationInputPasswordStepView(context: Context) : FormView(context) {
    private companion object { const val LOGOUT_REQUEST_KEY = "LOGOUT_REQUEST" }

    private val passwordItem = FieldItem().apply { placeholder.value = T("Пароль") }
    private val warningItem = MessageItem()
    /**
     * The application context must implement PresentationContextHost, or this cast throws while
     * the view is being built.
     */
    private val messageItem = MessageItem().apply {
        message.value = (context.applicationContext as PresentationContextHost)
            .presentationContext.kit.environment.passwordInputString
    }
    private val recoveryItem = MessageItem().apply {
        message.value = T("Введите пароль, который вы создали при регистрации в приложении. Если вы забыли пароль, воспользуйтесь <a href=\"recovery_password\">восстановлением пароля</a>").toHypertext()
    }
    private val enterItem = ButtonItem().apply {
        title.value = T("Войти")
    }
    private val availableItem = MessageItem()
    private val logoutItem = ButtonItem().apply {
        title.value = String.deleteData
    }
    private val logoutAnnotation = MessageItem().apply {
        message.value = T("Если забыли пароль, <a href=\"logout\">удалите данные</a> и зарегистрируйтесь заново. Пароль восстановить нельзя, так как он привязан только к приложению.").toHypertext()
    }

    init {
        items = arrayOf(
            FormItem.Space,
            FormItem.Password(passwordItem),
            FormItem.Message(MessageStyleAndItem(FormMessageStyle.ALERT, FormMessageAlignment.CENTER, warningItem)),
            FormItem.Message(MessageStyleAndItem(FormMessageStyle.ANNOTATION, FormMessageAlignment.CENTER, messageItem)),
            FormItem.Message(MessageStyleAndItem(FormMessageStyle.ANNOTATION, FormMessageAlignment.NORMAL, recoveryItem)),
            FormItem.Space,
            FormItem.Button(enterItem),
            FormItem.Message(MessageStyleAndItem(FormMessageStyle.INFO, FormMessageAlignment.CENTER, availableItem)),
            FormItem.Space,
            FormItem.Message(MessageStyleAndItem(FormMessageStyle.ANNOTATION, FormMessageAlignment.NORMAL, logoutAnnotation)),
            FormItem.PlainButton(ButtonBehaviorAndItem(Behavior.YES, logoutItem)),
            FormItem.Space
        )

        // The field stays disabled until the `password` setter receives a non-null model.
        passwordItem.isDisabled.value = true
        // Typed text is copied into the model. Non-empty input clears the invalid mark, so the
        // error state goes away as soon as the user starts retyping.
        passwordItem.valueChangedListener = {
            password?.text = passwordItem.value.value
            val value = passwordItem.value.value
            if (!value.isNullOrEmpty()) {
                password?.isInvalid = false
                passwordItem.isFired.value = false
            }
            checkEnterAvailability()
        }
        passwordItem.onEnterListener = { doEnter() }
        enterItem.handler = { doEnter() }
        recoveryItem.isHidden.value = true
        // The handler ignores which link was tapped and only forwards to
        // `needsRecoveryPasswordHandler`.
        recoveryItem.handler = { _ ->
            needsRecoveryPasswordHandler?.invoke()
        }
        logoutAnnotation.handler = { _ ->
            presentLogoutConfirmationDialog(LOGOUT_REQUEST_KEY)
        }
        logoutItem.handler = {
            presentLogoutConfirmationDialog(LOGOUT_REQUEST_KEY)
        }
        updateLogoutAvailability()

        requestFieldFocus(passwordItem)
        // `isEnterAvailabled` is still false here, so this call always disables the button. The
        // next call turns entry on and recomputes the button.
        checkEnterAvailability()

        setEnterAvailabled(true)
    }

    /**
     * Logout controls appear only while a warning is shown. With a warning and recovery available,
     * the button is shown. With a warning and no recovery, the inline link is shown instead.
     */
    private fun updateLogoutAvailability() {
        val isHidden = (warningItem.message.value == null)
        logoutItem.isHidden.value = isHidden || !isPasswordRecoveryAvailabled
        logoutAnnotation.isHidden.value = isHidden || isPasswordRecoveryAvailabled
    }

    /**
     * The order matters here: the model's invalid flag marks the field, then focus is cleared.
     * Last, both the shown text and the model text are cleared, so a rejected password is not
     * shown or submitted again.
     */
    var password: TextInputModel? = null
        set(value) {
            field = value
            passwordItem.isDisabled.value = (value == null)
            passwordItem.isFired.value = (value?.isInvalid == true)
            passwordItem.value.value = value?.text ?: ""
            checkEnterAvailability()
            if (passwordItem.isFired.nonEmptyValue) {
                requestFieldFocus(null)
            }
            if (value?.isInvalid == true) {
                passwordItem.value.value = ""
                this.password?.text = null
            }
        }

    var passwordInputHandler: ((String) -> Unit)? = null

    /**
     * Every assignment first cancels any pending countdown and re-enables entry. A null value
     * therefore leaves entry open and shows no availability message.
     */
    var passwordInputingAvailability: PasswordInputingAvailability? = null
        set(value) {
            field = value
            resetEnterAvailabilty()
            if (value == null) return
            updateEnterAvailability(value)
        }

    var warning: String?
        get() = warningItem.message.value?.toString()
        set(value) {
            warningItem.message.value = value
            updateLogoutAvailability()
        }
    /**
     * The state is read back from the recovery item's visibility. Setting it swaps the default
     * hint for the recovery text and refreshes the logout controls.
     */
    var isPasswordRecoveryAvailabled: Boolean
        get() = !recoveryItem.isHidden.nonEmptyValue
        set(value) {
            messageItem.isHidden.value = value
            recoveryItem.isHidden.value = !value
            updateLogoutAvailability()
        }

    var needsLogoutHandler: (() -> Unit)? = null

    var needsRecoveryPasswordHandler: (() -> Unit)? = null

    private fun doEnter() {
        val password = availabledPassword ?: return
        requestFieldFocus(null)
        passwordInputHandler?.invoke(password)
    }

    /**
     * Returns null, which keeps the button disabled, when the field is marked invalid or entry is
     * blocked. It also returns null when the length is outside `passwordLengthRange`.
     */
    private val availabledPassword: String?
        get() {
            if (passwordItem.isFired.nonEmptyValue) return null
            if (!isEnterAvailabled) return null

            val password = passwordItem.value.value ?: return null
            if (!(String.passwordLengthRange.contains(password.length))) return null

            return password
        }

    private fun checkEnterAvailability() {
        enterItem.isDisabled.value = (availabledPassword == null)
    }

    private var isEnterAvailabled = false
    /**
     * The guard skips the recompute when the flag is unchanged.
     */
    private fun setEnterAvailabled(value: Boolean) {
        if (isEnterAvailabled == value) return
        isEnterAvailabled = value
        enterItem.isDisabled.value = (availabledPassword == null)
    }

    override fun onAssignToLifecycle(lifecycleOwner: LifecycleOwner) {
        super.onAssignToLifecycle(lifecycleOwner)
        // The listener is tied to this owner and is cleared again when the view is unassigned.
        hierarchyFragmentManager?.setFragmentResultListener(LOGOUT_REQUEST_KEY, lifecycleOwner) { _, _ ->
            needsLogoutHandler?.invoke()
        }

        // A countdown started before a lifecycle existed could not schedule its recheck. It is
        // restarted here.
        passwordInputingAvailability?.let { updateEnterAvailability(it) }
    }

    override fun onUnassignFromLifecycle() {
        super.onUnassignFromLifecycle()
        enterAvailabilityTimeoutTask?.complete()
        hierarchyFragmentManager?.clearFragmentResultListener(LOGOUT_REQUEST_KEY)
    }

    private var enterAvailabilityTimeoutTask: DelayedTask? = null
    /**
     * Example: if `time` is now+5000, the timeout is 5000 ms. Entry is disabled, the formatted
     * delay message shows that duration, and a recheck runs after 250 ms. Each recheck recomputes
     * the remaining time from the clock until it reaches zero. Then entry is enabled and
     * `blockWarningMessage` is shown.
     */
    private fun updateEnterAvailability(availability: PasswordInputingAvailability) {
        val timeout = availability.time - System.currentTimeMillis()
        if (timeout > 0) { // если время ожидания ввода не закончилось
            setEnterAvailabled(false) // блокируем ввод
            availableItem.message.value = availability.delayMessageFormat.format(String.duration(timeout))

            // Without an assigned lifecycle, no recheck is scheduled. The block stays until
            // `onAssignToLifecycle` runs this method again.
            val lifecycle = assignedLifecycleOwner?.lifecycle ?: return
            enterAvailabilityTimeoutTask = lifecycle.asyncAfterDelay(250) {
                // The field is cleared before the recursive call, which may store a new task.
                enterAvailabilityTimeoutTask = null
                updateEnterAvailability(availability)
            }
        } else { // если время ожидания ввода закончилось
            setEnterAvailabled(true) // разблокируем ввод
            availableItem.message.value = availability.blockWarningMessage
        }
    }
    /**
     * Called from the `passwordInputingAvailability` setter before the new value is applied.
     */
    private fun resetEnterAvailabilty() {
        setEnterAvailabled(true)
        availableItem.message.value = null

        enterAvailabilityTimeoutTask?.close()
        enterAvailabilityTimeoutTask = null
    }
}
