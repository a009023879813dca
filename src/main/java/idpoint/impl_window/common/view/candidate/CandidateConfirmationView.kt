/*
 * Shows a form for choosing a new password for the supplied TextInputModel and hands the text to
 * passwordInputHandler once it is accepted. The field and the model share the text and the invalid
 * flag: the password setter copies the model into the field, and each edit is copied back. Every
 * change ends in checkEnterAvailability, which enables the continue button only while
 * getAvailablePassword returns text. Activating the info message calls generatePasswordHandler.
 * The wording of that message, and whether the extra notice shows, depend on the host environment.
 */
package idpoint.impl_window.common.view.candidate

import android.content.Context

import idpoint.domain_presentation.common.passwordLengthRange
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

class CandidateConfirmationView(context: Context) : FormView(context), TitleOwner {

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

    var rejectPasswordHandler: (() -> Unit)? = null

    private val passwordItem = FieldItem().apply {
        placeholder.value = T("Пароль")
    }

    private val warningItem = MessageItem()

    private val infoItem = MessageItem().apply {
        message.value = T("Повторите пароль или <a href=\"change_password\">придумайте\u00a0другой</a>").toHypertext()
    }

    private val enterItem = ButtonItem().apply {
        title.value = T("Продолжить")
    }

    init {
        items = arrayOf(
            FormItem.Space,
            FormItem.Password(passwordItem),
            FormItem.Message(MessageStyleAndItem(FormMessageStyle.ALERT, FormMessageAlignment.CENTER, warningItem)),
            FormItem.Message(MessageStyleAndItem(FormMessageStyle.ANNOTATION, FormMessageAlignment.NORMAL, infoItem)),
            FormItem.Space,
            FormItem.Button(enterItem),
            FormItem.Space,
        )

        passwordItem.isDisabled.value = false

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
        infoItem.handler = { rejectPasswordHandler?.invoke() }

        requestFieldFocus(passwordItem)

        checkEnterAvailability()
    }

    override val title: String
        get() = T("Подтверждение пароля")

    private fun getAvailablePassword(): String? {
        return if (passwordItem.isFired.nonEmptyValue) {
            null
        } else {
            passwordItem.value.value?.takeIf { it.length in String.passwordLengthRange }
        }
    }

    private fun doEnter() {
        val availablePassword = getAvailablePassword() ?: return
        requestFieldFocus(null)
        passwordInputHandler?.invoke(availablePassword)
    }

    private fun checkEnterAvailability() {
        enterItem.isDisabled.value = (getAvailablePassword() == null)
    }
}
