/*
 * Extensions for EditText that tint the selection and cursor, react to IME actions, toggle
 * password masking and place the cursor after the text.
 */
package iit.trustx.helper

import android.os.Build
import android.text.InputType
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView

fun EditText.setTintColor(color: Int) {
    // The highlight uses the color at half alpha on all versions, while the cursor and handle
    // drawables are only reachable from API 29 on.
    highlightColor = color.withAlpha(0.5f)
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
        return
    }
    textCursorDrawable?.setTint(color)
    textSelectHandle?.setTint(color)
    textSelectHandleLeft?.setTint(color)
    textSelectHandleRight?.setTint(color)
}
fun EditText.setOnEnterListener(handler: () -> Unit) {
    setOnEditorActionListener { _, actionId, _ ->
        if(actionId and EditorInfo.IME_MASK_ACTION != EditorInfo.IME_ACTION_UNSPECIFIED) {
            handler()
        }
        true
    }
}
fun EditText.setPasswordVisible(visible: Boolean) {
    var newInputType = InputType.TYPE_CLASS_TEXT
    // Combines the text class with either the visible-password or the masked-password variation.
    newInputType = newInputType or
            if(visible) InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD else InputType.TYPE_TEXT_VARIATION_PASSWORD
    inputType = newInputType
    //Move cursor to end of line
    setSelection(text?.toString()?.length ?: 0)
}
fun EditText.setTextAndMoveCursor(newText: CharSequence?) {
    setText(newText, TextView.BufferType.NORMAL)
    // Places the cursor after the last character, or at 0 when the text is null.
    setSelection(text?.length ?: 0)
}
var EditText.string: String?
    get() = text?.toString()
    set(value) { setText(value) }
