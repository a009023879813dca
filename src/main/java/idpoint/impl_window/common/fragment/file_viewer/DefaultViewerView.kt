/*
 * Shows one centered title-style message between two spacer rows on the helper background colour.
 * The file name lives in that message item's value, so the text on screen and the text getFileName
 * returns come from the same stored value.
 */
package idpoint.impl_window.common.fragment.file_viewer

import android.content.Context

import idpoint.impl_window.common.common.BackgroundColor
import idpoint.impl_window.common.form.FormItem
import idpoint.impl_window.common.form.FormMessageAlignment
import idpoint.impl_window.common.form.FormMessageStyle
import idpoint.impl_window.common.form.FormView
import idpoint.impl_window.common.form.MessageItem
import idpoint.impl_window.common.form.MessageStyleAndItem
import idpoint.impl_window.common.helper.backgroundColor

internal class DefaultViewerView(context: Context) :
    FormView(context) {

    private val messageItem = MessageItem()

    init {
        setBackgroundColor(context.backgroundColor(BackgroundColor.HELPER))
        items = arrayOf(
            FormItem.Space,
            FormItem.Message(MessageStyleAndItem(FormMessageStyle.TITLE, FormMessageAlignment.CENTER, messageItem )),
            FormItem.Space,
        )
    }

    /**
     * Returns null when no message value is set; otherwise the stored value's string form.
     */
    fun getFileName() = messageItem.message.value?.toString()

    fun setFileName(value: String?) {
        messageItem.message.value = value
    }
}
