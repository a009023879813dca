package idpoint.impl_window.common.view.candidate

import android.content.Context

import idpoint.domain_presentation.common.UserInterfaceMechanics
import idpoint.domain_presentation.common.passwordLengthRange
import idpoint.impl_window.common.common.PresentationContextHost
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.common.TextInputModel
import idpoint.impl_window.common.form.ButtonItem
import idpoint.impl_window.common.form.FieldItem
import idpoint.impl_window.common.form.FormItem
import idpoint.impl_window.common.form.FormMessageAlignment
import idpoint.impl_window.common.form.FormMessageStyle
import idpoint.impl_window.common.form.FormView
import idpoint.impl_window.common.form.MessageItem
import idpoint.impl_window.common.form.MessageStyleAndItem

import iit.trustx.common.TitleOwner
import iit.trustx.helper.toHypertext

class CandidateInputView(context: Context) : FormView(context), TitleOwner {

    var generatePasswordHandler: (() -> Unit)? = null

    /**
     * Assigning null disables the field. An invalid model marks the field fired, which blocks the
     * button and takes focus away from the field.
     */
    var password: TextInputModel? = null
        set(valueIn) {
            field = valueIn
            passwordItem.isDisabled.value = (valueIn == null)
            passwordItem.isFired.value = (valueIn?.isInvalid == true)
            passwordItem.value.value = valueIn?.text
            checkEnterAvailability()

            if (passwordItem.isFired.nonEmptyValue)
                requestFieldFocus(null)

            // An invalid password is cleared so the user has to type it again
            if (valueIn?.isInvalid == true) {
                passwordItem.value.value = null
                valueIn.text = null
            }
        }

    var passwordInputHandler: ((String) -> Unit)? = null

    var warning: String?
        get() = warningItem.message.value?.toString()
        set(value) {
            warningItem.message.value = value
            checkEnterAvailability()
        }

    private val passwordItem = FieldItem().apply {
        placeholder.value = T("Пароль")
    }

    private val warningItem = MessageItem()

    private val infoItem = MessageItem().apply {
        message.value = T("Придумайте надежный пароль для защиты ваших данных (длина пароля от 8 до 32 символов). Или воспользуйтесь <a href=\"generate_password\">генератором</a> для создания безопасного пароля.").toHypertext()
    }

    private val additionalInfoItem = MessageItem()

    private val enterItem = ButtonItem().apply {
        title.value = T("Продолжить")
    }

    init {
        items = arrayOf(
            FormItem.Space,
            FormItem.Password(passwordItem),
            FormItem.Message(MessageStyleAndItem(FormMessageStyle.ALERT, FormMessageAlignment.CENTER, warningItem)),
            FormItem.Message(MessageStyleAndItem(FormMessageStyle.ANNOTATION, FormMessageAlignment.NORMAL, infoItem)),
            FormItem.Message(MessageStyleAndItem(FormMessageStyle.ANNOTATION, FormMessageAlignment.NORMAL, additionalInfoItem)),
            FormItem.Space,
            FormItem.Button(enterItem),
            FormItem.Space,
        )

        passwordItem.isDisabled.value = false

        // A non-empty edit clears the invalid mark on both the model and the field, so after a
        // rejection the button can come back. Erasing the text leaves the field fired.
        passwordItem.valueChangedListener = {
            password?.text = passwordItem.value.value

            val availablePassword = passwordItem.value.value
            if (!availablePassword.isNullOrEmpty()) {
                password?.isInvalid = false
                passwordItem.isFired.value = false
            }

            checkEnterAvailability()
        }

        passwordItem.onEnterListener = ::doEnter
        enterItem.handler = ::doEnter
        // The lambda reads generatePasswordHandler when the message is activated, so assigning the
        // handler later still takes effect.
        infoItem.handler = { generatePasswordHandler?.invoke() }

        // The application context must implement PresentationContextHost, or this cast throws.
        // When registration needs no authentication, a shorter info text replaces the default one
        // and the extra notice is filled in.
        if (!(this.context.applicationContext as PresentationContextHost).presentationContext.kit.environment.needsAuthenticationForRegistration) {
            infoItem.message.value = T("Придумайте пароль от 8 до 32 символов или <a href=\"generate_password\">сгенерируйте его</a>").toHypertext()
            // In EMBEDDED mechanics the notice names a different place to register again than in
            // other modes.
            if ((this.context.applicationContext as PresentationContextHost).presentationContext.kit.environment.userInterfaceMechanics == UserInterfaceMechanics.EMBEDDED)
                additionalInfoItem.message.value = T("Запомните пароль. Он привязан только к приложению — восстановить его нельзя. Если забудете, придётся регистрироваться в \"Госключе\" заново.")
            else
                additionalInfoItem.message.value = T("Запомните пароль. Он привязан только к приложению — восстановить его нельзя. Если забудете, придётся регистрироваться в приложении заново.")
        } else {
            // With authentication required, only the default info text is shown.
            additionalInfoItem.isHidden.value = true
        }

        requestFieldFocus(passwordItem)

        checkEnterAvailability()
    }

    override val title: String
        get() = T("Пароль")

    /**
     * Returns the field text only when the field is not fired and its length lies in
     * passwordLengthRange. If that range were 8..32, a 40-character entry would give null.
     */
    private fun getAvailablePassword(): String? {
        return if (passwordItem.isFired.nonEmptyValue) {
            null
        } else {
            passwordItem.value.value?.takeIf { it.length in String.passwordLengthRange }
        }
    }

    /**
     * Both the enter action and the button call this, so the check is repeated here. The enter
     * path has no disabled state of its own.
     */
    private fun doEnter() {
        val availablePassword = getAvailablePassword() ?: return
        requestFieldFocus(null)
        passwordInputHandler?.invoke(availablePassword)
    }

    private fun checkEnterAvailability() {
        enterItem.isDisabled.value = (getAvailablePassword() == null)
    }
}
