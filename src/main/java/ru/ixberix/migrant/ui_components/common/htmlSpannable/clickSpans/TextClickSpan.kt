/*
 * Clickable span that reports its numeric index and displayed text to a SpannableTextClickListener
 * when tapped; ClickableTagHandler creates it from a tag's index attribute.
 */
package ru.ixberix.migrant.ui_components.common.htmlSpannable.clickSpans

import android.view.View
import ru.ixberix.migrant.ui_components.common.htmlSpannable.clickHandlers.SpannableTextClickListener

class TextClickSpan(
    val index: Int,
    val textValue: String,
    val isUnderlined: Boolean,
    val handler: SpannableTextClickListener,
    normalTextColor: Int,
    pressedTextColor: Int
) : ClickSpan(normalTextColor, pressedTextColor, isUnderlined) {

    override fun onClick(widget: View) {
        handler.onSpanClick(index, textValue)
    }
}
