/*
 * Lays out a spaced form with one text field and one button. Field edits are written into the
 * assigned TextInputModel, and button taps are forwarded to rejectHandler.
 */
package idpoint.impl_window.common.fragment.rejecting_message

import android.content.Context
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.common.TextInputModel
import idpoint.impl_window.common.form.ButtonItem
import idpoint.impl_window.common.form.FieldItem
import idpoint.impl_window.common.form.FormItem
import idpoint.impl_window.common.form.FormView

class RejectingMessageView(context: Context) : FormView(context) {

    private val messageItem = FieldItem().apply {
        placeholder.value = T("Причина отказа")
    }

    private val rejectItem = ButtonItem().apply {
        title.value = T("Отказаться от подписания")
    }

    /**
     * Assigning a model copies its current text into the field, so previously entered text
     * appears. Later edits flow back through the listener set in init.
     */
    var message: TextInputModel? = null
        set(value) {
            field = value
            messageItem.value.value = field?.text
        }

    var rejectHandler: (() -> Unit)? = null

    init {
        items = arrayOf(
            FormItem.Space,
            FormItem.Text(messageItem),
            FormItem.Space,
            FormItem.Button(rejectItem),
            FormItem.Space
        )

        // While message is null, edits stay only in the field and are not stored anywhere.
        messageItem.valueChangedListener = {
            message?.text = messageItem.value.value
        }
        rejectItem.handler = {
            rejectHandler?.invoke()
        }

        requestFieldFocus(messageItem)
    }
}
