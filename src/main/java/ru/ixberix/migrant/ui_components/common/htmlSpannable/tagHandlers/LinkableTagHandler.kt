/*
 * Tag handler that turns a tag carrying a link attribute into a LinkClickSpan, whose tap passes
 * the link and the shown text to a SpannableLinkClickListener.
 */
package ru.ixberix.migrant.ui_components.common.htmlSpannable.tagHandlers

import android.text.SpannableStringBuilder
import android.text.Spanned
import net.nightwhistler.htmlspanner.TagNodeHandler
import org.htmlcleaner.TagNode
import ru.ixberix.migrant.ui_components.common.htmlSpannable.clickHandlers.SpannableLinkClickListener
import ru.ixberix.migrant.ui_components.common.htmlSpannable.clickSpans.LinkClickSpan

class LinkableTagHandler(
    private val handler: SpannableLinkClickListener,
    private val normalColor: Int,
    private val pressedColor: Int,
    private val isUnderlined: Boolean
) : TagNodeHandler() {

    /**
     * The span skips the first character, and the text passed to the handler skips it
     * as well.
     */
    override fun handleTagNode(node: TagNode?, builder: SpannableStringBuilder?, start: Int, end: Int) {
        // Example: content " Visit" at 0..6 yields a span over 1..6 and the text "Visit"; empty
        // content puts start + 1 past end, and subSequence throws.
        builder?.setSpan(
            node?.attributes?.get(TagHandlerAttributes.PARAM_LINK)?.let { link ->
                LinkClickSpan(
                    link,
                    builder.subSequence(start + STARTING_SPACE_OFFSET, end).toString(),
                    isUnderlined,
                    handler,
                    normalColor,
                    pressedColor
                )
            },
            start + STARTING_SPACE_OFFSET,
            end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    companion object {
        /**
         * Expects the tag's content to begin with one character, such as a space, that stays
         * unstyled.
         */
        private const val STARTING_SPACE_OFFSET = 1
    }
}
