/*
 * Shows a form that collects an account name and password for the EDO system and passes them to
 * requisitesInputHandler once both are non-empty and neither field is in the error state. The init
 * block builds and wires the form items. The caller then assigns TextInputModel objects to login
 * and password, whose setters enable the fields, copy in the text and invalid flags, and clear
 * rejected values. Each edit writes back to the model, clears the error flags and re-checks
 * whether the Continue button is enabled. Setting consumerEmail rebuilds the header text with a
 * masked address.
 */
package idpoint.impl_window.window.edo_authorization.stepview

import android.content.Context

import idpoint.impl_window.common.common.Behavior
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.common.TextInputModel
import idpoint.impl_window.common.form.ButtonBehaviorAndItem
import idpoint.impl_window.common.form.ButtonItem
import idpoint.impl_window.common.form.FieldItem
import idpoint.impl_window.common.form.FormItem
import idpoint.impl_window.common.form.FormMessageAlignment
import idpoint.impl_window.common.form.FormMessageStyle
import idpoint.impl_window.common.form.FormReturnKey
import idpoint.impl_window.common.form.FormView
import idpoint.impl_window.common.form.InputFieldOptionsAndItem
import idpoint.impl_window.common.form.MessageItem
import idpoint.impl_window.common.form.MessageStyleAndItem

internal class EdoAuthorizationRequisitesStepView(context: Context)
    : FormView(context)
{//EdoAuthorizationRequisitesStepView

    private val loginItem = FieldItem().apply {
        placeholder.value = T("Имя учетной записи")
    }

    private val passwordItem = FieldItem().apply {
        placeholder.value = T("Пароль")
    }

    /**
     * The content is set only through the warning property and is shown in ALERT style below the
     * password field.
     */
    private val warningItem = MessageItem()

    private val messageItem: MessageItem

    private val enterItem: ButtonItem

    private val cancelItem: ButtonItem

    init {
        messageItem = MessageItem().apply {
            message.value = T("Для работы с системой ЭДО введите имя учетной записи и пароль, направленный вам на электронную почту")
        }

        enterItem = ButtonItem().apply {
            title.value = T("Продолжить")
        }
        cancelItem = ButtonItem().apply {
            title.value = T("Отмена")
        }

        // The items are listed top to bottom: the header message, the login field, the password
        // field, the warning, Continue, and then the plain Cancel button, with spacers between
        // them.
        this.items = (
            arrayOf(
                FormItem.Space,
                FormItem.Message(MessageStyleAndItem(
                    FormMessageStyle.TITLE,
                    FormMessageAlignment.CENTER,
                    messageItem)
                ),
                FormItem.Input(
                    InputFieldOptionsAndItem(FormReturnKey.NEXT, loginItem)
                ),
                FormItem.Password(passwordItem),
                FormItem.Message(MessageStyleAndItem(
                    FormMessageStyle.ALERT,
                    FormMessageAlignment.CENTER,
                    warningItem)
                ),
                FormItem.Space,
                FormItem.Button(enterItem),
                FormItem.Space,
                FormItem.PlainButton(ButtonBehaviorAndItem(
                    Behavior.YES, cancelItem)
                ),
                FormItem.Space
            )
        )

        // Both fields start disabled and are enabled only when the login or password setter
        // receives a non-null model.
        loginItem.isDisabled.value = true
        // Copies the typed text into the model. Any non-empty input clears the invalid state on
        // both models and both items, not just this one. Empty input leaves the flags as they are.
        loginItem.valueChangedListener = {
            login?.text = loginItem.value.value

            // сброс состояния ошибки
            if (!loginItem.value.value.isNullOrEmpty()) {
                // пользователь начал что-то вводить в логин
                // сбрасываем состояние ошибки на логине и пароле
                login?.isInvalid = false
                loginItem.isFired.value = false

                password?.isInvalid = false
                passwordItem.isFired.value = false
            }

            checkEnterAvailability()
        }
        // The NEXT return key on the login field moves focus to the password field.
        loginItem.onEnterListener = {
            requestFieldFocus(passwordItem)
        }

        passwordItem.isDisabled.value = true
        passwordItem.valueChangedListener = {
            password?.text = passwordItem.value.value

            // сброс состояния ошибки
            if (!passwordItem.value.value.isNullOrEmpty()) {
                // пользователь начал что-то вводить в пароль
                // сбрасываем состояние ошибки на логине и пароле
                login?.isInvalid = false
                loginItem.isFired.value = false

                password?.isInvalid = false
                passwordItem.isFired.value = false
            }

            checkEnterAvailability()
        }
        // Enter on the password field submits, just like the Continue button.
        passwordItem.onEnterListener = {
            doEnter()
        }

        enterItem.handler = {
            doEnter()
        }
        // If cancelHandler is null, tapping Cancel does nothing.
        cancelItem.handler = {
            cancelHandler?.invoke()
        }

        requestFieldFocus(loginItem)

        // Sets the initial enabled state of Continue from whatever the items hold at this point.
        checkEnterAvailability()
    }

    // public
    // ------------------------------------------------------------------------

    /** Email потребителя. */
    var consumerEmail: String? = null
        set(value) {
            field = value

            // The header must be rebuilt because the email is part of its text.
            updateMessage()
        }

    /** Имя учетной записи. */
    var login: TextInputModel? = null
        set(value) {
            field = value

            // A null model disables the field. The error flag mirrors the model's isInvalid, and
            // the text comes from the model or is empty.
            loginItem.isDisabled.value = login == null
            loginItem.isFired.value = login?.isInvalid ?: false
            loginItem.value.value = login?.text ?: ""

            // At this point a rejected value may still be in the field, but the error flag is
            // already set, so Continue stays disabled.
            checkEnterAvailability()

            if (loginItem.isFired.nonEmptyValue) {
                // поле в состоянии ошибки - снимаем фокус
                requestFieldFocus(null)
            }

            // An invalid value is erased from both the field and the model. The error flag stays
            // set until the user types something non-empty.
            if (login?.isInvalid == true) {
                // требуется очистка поля от неподходящего значения
                loginItem.value.value = ""
                login?.text = null
            }
        }

    /** Пароль. */
    var password: TextInputModel? = null
        set(value) {
            field = value

            // Works the same way as the login setter, including removing focus and clearing an
            // invalid value.
            passwordItem.isDisabled.value = password == null
            passwordItem.isFired.value = password?.isInvalid ?: false
            passwordItem.value.value = password?.text ?: ""

            checkEnterAvailability()

            if (passwordItem.isFired.nonEmptyValue) {
                // поле в состоянии ошибки - снимаем фокус
                requestFieldFocus(null)
            }

            if (password?.isInvalid == true) {
                // требуется очистка поля от неподходящего значения
                passwordItem.value.value = ""
                password?.text = null
            }
        }

    /** Обработчик установки реквизитов для входа. */
    var requisitesInputHandler: ((Pair<String, String>) -> Unit)? = null

    /** Предупреждение. */
    var warning: String?
        get() = warningItem.message.value?.toString()
        set(value) { warningItem.message.value = value }

    /** Обработчик события "Отмена". */
    var cancelHandler: (() -> Unit)? = null

    // internal
    // ------------------------------------------------------------------------

    private fun updateMessage() {
        messageItem.message.value = consumerEmail
            ?.let { T("Для работы с системой ЭДО введите имя учетной записи и пароль, направленный вам на электронную почту %s").format(it.toMaskedEmail()) }
            ?: T("Для работы с системой ЭДО введите имя учетной записи и пароль, направленный вам на электронную почту")
    }

    @Suppress("UNNECESSARY_SAFE_CALL")
    private fun getAvailabledLoginAndPassword(): Pair<String, String>? {
        // An error flag on either field blocks submission even if both hold text.
        if (loginItem.isFired.nonEmptyValue || passwordItem.isFired.nonEmptyValue) {

            return null

        } else {

            // Returns a pair only when both values are non-empty. For example, login "user" with
            // an empty password gives null.
            return loginItem.value.value
                ?.takeIf{ it.isNotEmpty() }
                ?.let {
                    passwordItem.value.value
                        ?.takeIf{ it.isNotEmpty() }
                        ?.let {
                            Pair(loginItem.value.value!!, passwordItem.value.value!!)
                        }
                }
        }
    }

    private fun doEnter() {

        // Returns silently when the credentials are not available, so pressing Enter with an empty
        // login does nothing.
        val (
            login: String,
            password: String
        ) = getAvailabledLoginAndPassword() ?: return

        // Focus is removed before the credentials are handed to the handler.
        requestFieldFocus(null)

        requisitesInputHandler?.invoke(Pair(login, password))
    }

    private fun checkEnterAvailability() {

        // Continue is enabled under exactly the same condition that lets doEnter submit.
        enterItem.isDisabled.value = getAvailabledLoginAndPassword() == null
    }

}//EdoAuthorizationRequisitesStepView
