/*
 * Builds the form from the fields list and rebuilds all of it whenever that list is assigned. Each
 * text row writes its edits into its own field object and rechecks the done button. The hint and
 * done items are created once and reused across rebuilds.
 */
package idpoint.impl_window.common.fragment.certificate_request_info

import android.annotation.SuppressLint
import android.content.Context
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.form.ButtonItem
import idpoint.impl_window.common.form.FieldItem
import idpoint.impl_window.common.form.FormItem
import idpoint.impl_window.common.form.FormMessageAlignment
import idpoint.impl_window.common.form.FormMessageStyle
import idpoint.impl_window.common.form.FormView
import idpoint.impl_window.common.form.MessageItem
import idpoint.impl_window.common.form.MessageStyleAndItem

/**
 * The certificate request data form: the hint on top, one titled text field per request field (read
 * only when the field is not editable) and a done button, enabled while every field holds a valid
 * value. The entered values are written straight back into the [fields].
 */
@SuppressLint("ViewConstructor")
internal class CertificateRequestInfoView(context: Context) : FormView(context) {

    /**
     * Reused by every rebuild, so hint may be set before or after fields.
     */
    private val hintItem = MessageItem()
    private val doneItem = ButtonItem().apply {
        title.value = T("Готово")
        // doneHandler is read at tap time, so it can be assigned after construction.
        handler = { doneHandler?.invoke() }
    }

    var hint: String?
        get() = hintItem.message.value?.toString()
        set(value) {
            hintItem.message.value = value
        }

    /**
     * Assigning a list, even the same one, rebuilds every row; later edits change the listed
     * objects, not the list.
     */
    var fields: List<CertificateRequestField> = emptyList()
        set(value) {
            field = value
            updateItems()
        }

    var doneHandler: (() -> Unit)? = null

    private fun updateItems() {
        val formItems = mutableListOf<FormItem>(
            FormItem.Space,
            FormItem.Message(MessageStyleAndItem(FormMessageStyle.INFO, FormMessageAlignment.CENTER, hintItem)),
        )
        fields.forEach { field ->
            formItems += FormItem.Message(
                MessageStyleAndItem(FormMessageStyle.CAPTION, FormMessageAlignment.NORMAL, MessageItem().apply {
                    message.value = field.title
                })
            )
            formItems += FormItem.Text(FieldItem().apply {
                value.value = field.value
                placeholder.value = field.title
                isDisabled.value = !field.isEditable
                isFired.value = field.isValueFired
                valueChangedListener = {
                    // An emptied field counts as not filled.
                    field.value = value.value?.takeIf { it.isNotEmpty() }
                    isFired.value = field.isValueFired
                    updateDoneAvailability()
                }
            })
        }
        formItems += FormItem.Space
        formItems += FormItem.Button(doneItem)
        // Replaces every row at once; the button's state is then computed for the new fields.
        items = formItems.toTypedArray()
        updateDoneAvailability()
    }

    private fun updateDoneAvailability() {
        // The country comes from the first COUNTRY field's countryValue, or null when there is
        // none, and every field's check receives it.
        val country = fields.firstOrNull { it.type == idpoint.domain.idpoint.IDPointCertificateRequestField.COUNTRY }?.countryValue
        // An empty field list passes all, so the button is then enabled.
        doneItem.isDisabled.value = !fields.all { it.type.isValueValid(it.value, country) }
    }
}
