/*
 * Binds text providers to a TextView and estimates how many lines its current text needs at a
 * given width. setText sends clickable and linkable holders through bindSpannable, with a listener
 * that passes the span index or link to the holder's handler; any other provider is set as plain
 * text. The width helpers measure the whole text as one line, using a Paint with the view's
 * typeface and size, and divide that width by the target width, rounding up.
 */
package ru.ixberix.migrant.ui_components.common.extentions

import android.graphics.Paint
import android.graphics.Rect
import android.widget.TextView
import ru.ixberix.migrant.ui_components.common.bindingAdapters.bindSpannable
import ru.ixberix.migrant.ui_components.common.htmlSpannable.clickHandlers.SpannableLinkClickListener
import ru.ixberix.migrant.ui_components.common.htmlSpannable.clickHandlers.SpannableTextClickListener
import ru.obvera.utils.holders.ClickableTextHolder
import ru.obvera.utils.holders.LinkableTextHolder
import ru.obvera.utils.holders.TextProvider

fun TextView.setText(value: TextProvider?) {
    if (value is ClickableTextHolder) {
        bindSpannable(
            value.text.getText(resources).toString(),
            object : SpannableTextClickListener {
                override fun onSpanClick(index: Int, textValue: String) {
                    // The index of the tapped span is passed to the holder's handler; textValue is
                    // not used.
                    value.handler.invoke(index)
                }
            },
            false)
    } else if (value is LinkableTextHolder) {
        bindSpannable(
            value.text.getText(resources).toString(),
            object : SpannableLinkClickListener {
                override fun onLinkClick(link: String, textValue: String) {
                    value.handler.invoke(link)
                }
            },
            false)
    } else {
        // A null provider sets the text to null.
        text = value?.getText(resources)
    }
}

/**
 * Returns true if the text takes no more than [maxLines] lines of [desiredWidth],
 * or if [maxLines] is not positive
 */
fun TextView.isFitWidth(desiredWidth: Int, maxLines: Int = 0): Boolean {
    val paint = Paint()
    val bounds = Rect()
    paint.typeface = typeface
    paint.textSize = textSize
    val value = text.toString()
    paint.getTextBounds(value, 0, value.length, bounds)
    // Integer division counts the whole widths, and any remainder adds a line: a width of 250 at
    // desiredWidth 100 gives 2 plus 1, so 3 lines. Empty text measures 0 and so counts as 0 lines.
    val fullLines = bounds.width() / desiredWidth
    val lineCount = if (bounds.width() - desiredWidth * fullLines > 0) fullLines + 1 else fullLines
    return maxLines <= 0 || lineCount <= maxLines
}

/**
 * Estimates the number of lines the text takes at [desiredWidth]
 */
fun TextView.lines(desiredWidth: Int): Int {
    val paint = Paint()
    val bounds = Rect()
    paint.typeface = typeface
    paint.textSize = textSize
    val value = text.toString()
    paint.getTextBounds(value, 0, value.length, bounds)
    val fullLines = bounds.width() / desiredWidth
    return if (bounds.width() - desiredWidth * fullLines > 0) fullLines + 1 else fullLines
}
