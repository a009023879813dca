/*
 * Shows a generated password candidate with a reminder and one button. Pressing the button passes
 * the displayed text to confirmCandidateHandler, and nothing else reads or changes the candidate.
 */
package idpoint.impl_window.common.view.candidate

import android.content.Context
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.form.ButtonItem
import idpoint.impl_window.common.form.FormItem
import idpoint.impl_window.common.form.FormMessageAlignment
import idpoint.impl_window.common.form.FormMessageStyle
import idpoint.impl_window.common.form.FormView
import idpoint.impl_window.common.form.MessageItem
import idpoint.impl_window.common.form.MessageStyleAndItem
import iit.trustx.common.TitleOwner

class AutoCandidateConfirmationView(context: Context) : FormView(context), TitleOwner {

    override val title get() = T("Пароль")

    /**
     * The candidate lives only in the message item, so reading it returns that message as a
     * string, or null when none was set.
     */
    var candidate: String?
        get() = candidateItem.message.value?.toString()
        set(value) {
            candidateItem.message.value = value
        }

    var confirmCandidateHandler: ((String) -> Unit)? = null

    private val candidateItem = MessageItem()

    private val infoItem = MessageItem().apply {
        message.value = T("Вы уверены, что сохранили пароль?")
    }

    private val doneItem = ButtonItem().apply {
        title.value = T("Я сохранил пароль")
    }

    init {
        items = arrayOf(
            FormItem.Space,
            FormItem.Candidate(candidateItem),
            FormItem.Message(
                MessageStyleAndItem(
                    FormMessageStyle.ANNOTATION,
                    FormMessageAlignment.CENTER,
                    infoItem
                )
            ),
            FormItem.Space,
            FormItem.Button(doneItem),
            FormItem.Space
        )

        // When no candidate has been set, pressing the button does nothing.
        doneItem.apply {
            handler = {
                candidateItem.message.value?.let { confirmCandidateHandler?.invoke(it.toString()) }

            }
        }
    }
}
