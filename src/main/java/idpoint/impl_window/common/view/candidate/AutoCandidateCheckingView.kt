/*
 * Runs a password re-entry form with one password field, an alert line, an annotation with a link
 * and a continue button. The caller assigns `password` and `warning`, and the user's edits are
 * written back into that same TextInputModel. The continue button stays disabled until
 * getAvailablePassword accepts the field. Enter or the button hands the text to
 * passwordInputHandler, and the link calls rejectPasswordHandler.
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

class AutoCandidateCheckingView(context: Context) : FormView(context), TitleOwner {

    override val title get() = T("Подтверждение пароля")

    /**
     * Mirrors the caller's model into the field: a null model disables the field, and an invalid
     * model marks it fired and takes focus away from it.
     */
    var password: TextInputModel? = null
        set(value) {
            field = value
            passwordItem.isDisabled.value = password == null
            passwordItem.isFired.value = password?.isInvalid ?: false
            passwordItem.value.value = password?.text
            checkEnterAvailability()
            if (passwordItem.isFired.nonEmptyValue) {
                requestFieldFocus(null)
            }
            // Clearing happens after the fired state is set. The user then sees an empty, fired
            // field, and it stays fired until a non-empty edit clears it.
            if (password?.isInvalid == true) {
                passwordItem.value.value = null
                password?.text = null
            }
        }

    /**
     * Stored only in the message item, so the getter returns the message converted back to a
     * string, or null.
     */
    var warning: String?
        get() = warningItem.message.value?.toString()
        set(value) {
            warningItem.message.value = value
            checkEnterAvailability()
        }

    var passwordInputHandler: ((password: String) -> Unit)? = null

    var rejectPasswordHandler: (() -> Unit)? = null

    private val passwordItem = FieldItem().apply {
        placeholder.value = T("Пароль")
    }

    private val warningItem = MessageItem()

    private val infoItem = MessageItem().apply {
        message.value =
                T("Повторите пароль или <a href=\"change_password\">придумайте\u00a0другой</a>").toHypertext()
    }

    private val enterItem = ButtonItem().apply {
        title.value = T("Продолжить")
    }

    /**
     * Returns null for a fired field, an empty field or a length outside passwordLengthRange. A
     * fired field whose text has a valid length still yields null.
     */
    private fun getAvailablePassword(): String? {
        if (passwordItem.isFired.nonEmptyValue) return null
        val password = passwordItem.value.value ?: return null
        if (password.length !in String.passwordLengthRange) return null
        return password
    }

    /**
     * The guard makes Enter a no-op whenever the button would be disabled. Focus is dropped before
     * the handler runs.
     */
    private fun doEnter() {
        val password = getAvailablePassword() ?: return
        requestFieldFocus(null)
        passwordInputHandler?.invoke(password)
    }

    private fun checkEnterAvailability() {
        enterItem.isDisabled.value = getAvailablePassword() == null
    }

    init {
        items = arrayOf(
            FormItem.Space,
            FormItem.Password(passwordItem),
            FormItem.Message(
                MessageStyleAndItem(
                    FormMessageStyle.ALERT,
                    FormMessageAlignment.CENTER,
                    warningItem
                )
            ),
            FormItem.Message(
                MessageStyleAndItem(
                    FormMessageStyle.ANNOTATION,
                    FormMessageAlignment.NORMAL,
                    infoItem
                )
            ),
            FormItem.Space,
            FormItem.Button(enterItem),
            FormItem.Space
        )

        passwordItem.apply {
            isDisabled.value = false

            // Every edit is copied into the shared model, but only non-empty input clears the
            // invalid and fired flags, so erasing the text leaves an error showing.
            valueChangedListener = {
                password?.text = passwordItem.value.value
                if (!passwordItem.value.value.isNullOrEmpty()) {
                    password?.isInvalid = false
                    passwordItem.isFired.value = false
                }
                checkEnterAvailability()
            }

            onEnterListener = {
                doEnter()
            }
        }

        enterItem.apply {
            handler = {
                doEnter()
            }
        }

        // Link taps on the annotation arrive through this handler.
        infoItem.apply {
            handler = {
                rejectPasswordHandler?.invoke()
            }
        }

        requestFieldFocus(passwordItem)

        // The field starts empty, so the button starts disabled.
        checkEnterAvailability()
    }
}
