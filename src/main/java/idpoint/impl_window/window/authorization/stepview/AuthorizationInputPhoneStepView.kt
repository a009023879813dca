/*
 * Collects a phone number in a form and passes it to phoneInputListener once it passes
 * isSuitableForRuphone. The caller supplies a TextInputModel through phoneNumberInputing. Its text
 * fills the field, and each edit is written back to the model. Every change runs
 * checkEnterAvailability, which enables the button only for a suitable number. When the button is
 * hidden, a suitable number is submitted on its own after a delay of 500 on the assigned
 * lifecycle, and any later edit or manual entry cancels that pending task first.
 */
package idpoint.impl_window.window.authorization.stepview

import android.content.Context

import androidx.lifecycle.Lifecycle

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

import iit.trustx.common.DelayedTask
import iit.trustx.common.asyncAfterDelay
import iit.trustx.helper.isSuitableForRuphone

internal class AuthorizationInputPhoneStepView(context: Context) : FormView(context) {
    var phoneInputListener: ((String) -> Unit)? = null

    /**
     * Assigning null disables and empties the field. Assigning a model with empty text hides the
     * button, which makes checkEnterAvailability auto-submit instead of waiting for a tap.
     */
    var phoneNumberInputing: TextInputModel? = null
        set(value) {
            field = value
            fieldItem.isDisabled.value = field == null
            val text = field?.text ?: ""
            fieldItem.value.value = text
            enterItem.isHidden.value = text.isEmpty()
            checkEnterAvailability()
        }

    private val fieldItem = FieldItem().apply {
        placeholder.value = T("Номер телефона")
    }

    private val messageItem = MessageItem().apply {
        message.value = T("Укажите ваш номер телефона")
    }

    private val annotationItem = MessageItem().apply {
        message.value = (
            T("Продолжая, вы даёте согласие на получение СМС с\u00A0кодом активации")
        )
    }

    private val enterItem = ButtonItem().apply {
        title.value = T("Продолжить")
        isHidden.value = true
    }

    /**
     * Null both when the field holds no value and when its text fails isSuitableForRuphone;
     * doEnter and checkEnterAvailability both read null as nothing to submit.
     */
    private val availabledPhoneNumber get() = fieldItem.value.value?.let {
        if (it.isSuitableForRuphone()) {
            it
        } else null
    }

    /**
     * At most one pending auto-submit is kept, because every check and every entry closes the
     * previous one before anything is scheduled.
     */
    private var enterDelayTask: DelayedTask? = null

    init {
        items = arrayOf(
            FormItem.Space,
            FormItem.Ruphone(fieldItem),
            FormItem.Message(
                MessageStyleAndItem(
                    style = FormMessageStyle.ANNOTATION,
                    alignment = FormMessageAlignment.CENTER,
                    item = messageItem,
                )
            ),
            FormItem.Space,
            FormItem.Button(enterItem),
            FormItem.Space,
            FormItem.Message(
                MessageStyleAndItem(
                    style = FormMessageStyle.ANNOTATION,
                    alignment = FormMessageAlignment.CENTER,
                    item = annotationItem,
                ),
            ),
            FormItem.Space,
        )
        // Stays disabled until phoneNumberInputing is assigned a model.
        fieldItem.isDisabled.value = true
        fieldItem.valueChangedListener = {
            phoneNumberInputing?.text = fieldItem.value.value
            checkEnterAvailability()
        }
        fieldItem.onEnterListener = { doEnter() }
        enterItem.handler = { doEnter() }
        requestFieldFocus(fieldItem)
        checkEnterAvailability()
    }

    private fun doEnter() {
        resetEnterDelay()
        // An unsuitable number stops here without any call, after the pending delay has already
        // been cancelled.
        val phoneNumber = availabledPhoneNumber ?: return
        requestFieldFocus(null)
        phoneInputListener?.invoke(phoneNumber)
    }

    private fun checkEnterAvailability() {
        resetEnterDelay()
        enterItem.isDisabled.value = availabledPhoneNumber == null
        // Example: a model is set with empty text and the user types a suitable number, so the
        // button is hidden yet enabled and the delay starts; with prefilled text the button is
        // shown and no delay starts.
        if (enterItem.isHidden.nonEmptyValue && !enterItem.isDisabled.nonEmptyValue) {
            runEnterDelay()
        }
    }

    private fun runEnterDelay() {
        val lifecycle = assignedLifecycleOwner?.lifecycle
        // With no live lifecycle there is nothing to schedule on, so the number is submitted at
        // once.
        if (lifecycle == null || lifecycle.currentState == Lifecycle.State.DESTROYED) {
            return doEnter()
        }
        enterDelayTask = lifecycle.asyncAfterDelay(500) {
            // Cleared before doEnter so that its resetEnterDelay does not close the task that is
            // now running.
            enterDelayTask = null
            doEnter()
        }
    }

    private fun resetEnterDelay() {
        enterDelayTask?.close()
        enterDelayTask = null
    }

    override fun onUnassignFromLifecycle() {
        super.onUnassignFromLifecycle()
        // Calls complete rather than close on any pending task, unlike resetEnterDelay.
        enterDelayTask?.complete()
    }
}
