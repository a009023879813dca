/*
 * Tag handler for the HTML spanner that turns a tag carrying an index attribute into a
 * TextClickSpan over the tag's rendered text, optionally leaving out a final punctuation
 * character.
 */
package ru.ixberix.migrant.ui_components.common.htmlSpannable.tagHandlers

import android.text.SpannableStringBuilder
import android.text.Spanned
import net.nightwhistler.htmlspanner.TagNodeHandler
import org.htmlcleaner.TagNode
import ru.ixberix.migrant.ui_components.common.htmlSpannable.clickHandlers.SpannableTextClickListener
import ru.ixberix.migrant.ui_components.common.htmlSpannable.clickSpans.TextClickSpan

class ClickableTagHandler(
    private val handler: SpannableTextClickListener,
    private val normalColor: Int,
    private val pressedColor: Int,
    private val isUnderlined: Boolean,
    private val isTherePunctuationMark: Boolean = false
) : TagNodeHandler() {

    override fun handleTagNode(node: TagNode?, builder: SpannableStringBuilder?, start: Int, end: Int) {
        builder?.setSpan(
            node?.attributes?.get(TagHandlerAttributes.PARAM_INDEX)?.let { index ->
                node.let {
                    // The index attribute must be an integer string; any other value makes toInt
                    // throw NumberFormatException.
                    TextClickSpan(
                        index.toInt(),
                        builder.subSequence(start, getEndOfSpan(end)).toString(),
                        isUnderlined,
                        handler,
                        normalColor,
                        pressedColor
                    )
                }
            },
            start,
            getEndOfSpan(end),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    /**
     * With the flag set, both the span and the reported text end one character early: "Hello," at
     * 0..6 covers only "Hello".
     */
    private fun getEndOfSpan(spanEnd: Int): Int =
        if (isTherePunctuationMark) spanEnd - 1 else spanEnd
}
