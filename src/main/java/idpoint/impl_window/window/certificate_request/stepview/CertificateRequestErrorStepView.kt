/*
 * Shows a certificate-issuance failure as a form: a title, optional bullet lines and a repeat
 * button, with the info action opening the support screen. Assigning error rebuilds the whole
 * items array from scratch. The repeat button looks up repeatHandler only when it is tapped, so
 * the handler can be assigned before or after the error.
 */
package idpoint.impl_window.window.certificate_request.stepview

import android.content.Context

import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.form.ButtonItem
import idpoint.impl_window.common.form.FormItem
import idpoint.impl_window.common.form.FormMessageAlignment
import idpoint.impl_window.common.form.FormMessageStyle
import idpoint.impl_window.common.form.FormView
import idpoint.impl_window.common.form.MessageItem
import idpoint.impl_window.common.form.MessageStyleAndItem
import idpoint.impl_window.common.helper.infoAction

import idpoint.impl_window.window.support.presentSupportFragment

import iit.trustx.common.ActionItem
import iit.trustx.common.ActionOwner

internal class CertificateRequestErrorStepView(context: Context) : FormView(context), ActionOwner {

    data class ErrorDescription(val title: String, val data: List<CharSequence>? = null)

    var error: ErrorDescription? = null
        set (value) {
            // The form is emptied before anything else, so assigning null leaves a blank form
            // rather than the previous error.
            items = arrayOf()
            field = value
            // A null value returns here, after the form has been cleared and the field stored.
            val (title, data) = value ?: return
            // The same titleItem instance is reused on every assignment; only its text changes.
            titleItem.message.value = title
            items = arrayOf(
                *arrayListOf<FormItem>(
                    FormItem.Space,
                    FormItem.Message(MessageStyleAndItem(FormMessageStyle.TITLE, FormMessageAlignment.NORMAL, titleItem)),
                    FormItem.Space
                ).apply {
                    // Each data entry adds a POINT message followed by a Space. For example, two
                    // entries give Space, title, Space, point, Space, point, Space, button, Space,
                    // which is nine items; null or empty data gives five.
                    data?.forEach {
                        add(FormItem.Message(MessageStyleAndItem(FormMessageStyle.POINT, FormMessageAlignment.NORMAL, MessageItem().apply {
                            message.value = it
                        })))
                        add(FormItem.Space)
                    }
                    add(FormItem.Button(repeatItem))
                    add(FormItem.Space)
                }.toTypedArray()
            )
        }

    var repeatHandler: (() -> Unit)? = null

    private val titleItem = MessageItem()

    private val repeatItem = ButtonItem().apply {
        title.value = T("Повторить")
        // repeatHandler is read at tap time, so a later reassignment takes effect without
        // rebuilding the button.
        handler = {
            repeatHandler?.invoke()
        }
    }

//
// ActionOwner interface
//
    override val actionItem: ActionItem = context.infoAction() {
        presentSupportFragment()
    }
}
