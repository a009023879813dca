/*
 * Shows a generated password with a locked continue button and a cancel button. The
 * AutoCandidateReceptionModel assigned to candidateReceipt supplies the text and the initial lock.
 * Unlocking by the user writes isReceipt back into that same model object through the observer.
 * Continue passes the model's candidate to receiptCandidateHandler, and cancel calls
 * rejectCandidateHandler.
 */
package idpoint.impl_window.common.view.candidate

import android.content.Context
import idpoint.impl_window.common.common.Behavior
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.form.ButtonBehaviorAndItem
import idpoint.impl_window.common.form.ButtonItem
import idpoint.impl_window.common.form.FormItem
import idpoint.impl_window.common.form.FormMessageAlignment
import idpoint.impl_window.common.form.FormMessageStyle
import idpoint.impl_window.common.form.FormView
import idpoint.impl_window.common.form.LockedButtonItem
import idpoint.impl_window.common.form.MessageItem
import idpoint.impl_window.common.form.MessageStyleAndItem
import iit.trustx.common.TitleOwner

class AutoCandidateReceptionView(context: Context) : FormView(context), TitleOwner {

    override val title get() = T("Пароль")

    /**
     * A model with isReceipt false, or no model at all, leaves the button locked. A model with
     * isReceipt true starts it unlocked.
     */
    var candidateReceipt: AutoCandidateReceptionModel? = null
        set(value) {
            field = value
            candidateItem.message.value = value?.candidate
            // The flag brackets the lock write, so that if the observer fires during it,
            // updateReceiptState ignores the change instead of writing it back into the model.
            selfChangeState = true
            doneItem.isLocked.value = !(value?.isReceipt ?: false)
            selfChangeState = false
        }

    var receiptCandidateHandler: ((String) -> Unit)? = null

    var rejectCandidateHandler: (() -> Unit)? = null

    private val candidateItem = MessageItem()

    private val infoItem = MessageItem().apply {
        message.value = T("Сохраните сгенерированный пароль.")
    }

    private val doneItem = LockedButtonItem().apply {
        buttonTitle.value = T("Продолжить")
        lockerAnnotation.value = T("Я сохранил пароль")
    }

    private val cancelItem = ButtonItem().apply {
        title.value = T("Отмена")
    }

    // Set while the lock state is changed from code, so the model is not updated back
    private var selfChangeState = false

    /**
     * Only user-driven changes reach the model: unlocked sets isReceipt to true, and locked sets
     * it back to false.
     */
    private fun updateReceiptState(locked: Boolean) {
        if (selfChangeState) return
        candidateReceipt?.isReceipt = !locked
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
            FormItem.LockedButton(doneItem),
            FormItem.Space,
            FormItem.PlainButton(
                ButtonBehaviorAndItem(
                    Behavior.YES,
                    cancelItem
                )
            ),
            FormItem.Space
        )

        // The candidate is read from the model, not from the message item, so nothing happens
        // while no model is assigned.
        doneItem.apply {
            handler = {
                candidateReceipt?.candidate?.let { receiptCandidateHandler?.invoke(it) }

            }
        }

        cancelItem.handler = {
            rejectCandidateHandler?.invoke()
        }

        // Keeps the model in step with the lock. Reassigning the same model later restores the
        // state the user chose.
        observe(doneItem.isLocked) { locked ->
            updateReceiptState(locked)
        }
    }
}
