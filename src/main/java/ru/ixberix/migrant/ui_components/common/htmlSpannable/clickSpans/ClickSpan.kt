/*
 * Base clickable span that paints its text in a normal or pressed color and optionally underlines
 * it, leaving the click action to subclasses.
 */
package ru.ixberix.migrant.ui_components.common.htmlSpannable.clickSpans

import android.text.TextPaint
import android.text.style.ClickableSpan

abstract class ClickSpan(
    private val normalTextColor: Int,
    private val pressedTextColor: Int,
    private val isUnderlined: Boolean
) : ClickableSpan() {

    /**
     * Read only at draw time, so a change shows after the text redraws.
     */
    var isPressed: Boolean = false


    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)

        ds.color = if (isPressed) pressedTextColor else normalTextColor
        ds.isUnderlineText = isUnderlined
    }
}
