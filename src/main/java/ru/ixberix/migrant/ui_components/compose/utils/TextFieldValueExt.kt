/*
 * Converts between Compose's TextFieldValue and TextFieldValueModel in both directions, carrying
 * the text, the selection bounds and the optional composition range. The reverse conversion drops
 * a composition that is missing, runs outside the text or is empty. For example, 2..2 and 0..9 on
 * five characters both become null.
 */
package ru.ixberix.migrant.ui_components.compose.utils

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

import ru.ixberix.migrant.ui_components.common.models.TextFieldValueModel

internal fun TextFieldValue.toTextFieldValueModel(): TextFieldValueModel =
    TextFieldValueModel(
        text = text,
        selectionStart = selection.start,
        selectionEnd = selection.end,
        compositionStart = composition?.start,
        compositionEnd = composition?.end
    )

internal fun TextFieldValueModel.toTextFieldValue(): TextFieldValue {
    // These local copies let the null checks below smart-cast the nullable properties.
    val compositionStart = compositionStart
    val compositionEnd = compositionEnd
    return TextFieldValue(
        text = text,
        selection = TextRange(start = selectionStart, end = selectionEnd),
        composition = if (compositionStart != null &&
            compositionEnd != null &&
            compositionStart >= 0 &&
            compositionEnd <= text.length &&
            compositionEnd > compositionStart
        ) {
            TextRange(start = compositionStart, end = compositionEnd)
        } else {
            null
        }
    )
}
