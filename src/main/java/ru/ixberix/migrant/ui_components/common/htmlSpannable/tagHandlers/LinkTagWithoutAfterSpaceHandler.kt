/*
 * Extends the spanner's link handling: after the link span is built, the text of the node right
 * after the link is moved into the builder at once.
 */
package ru.ixberix.migrant.ui_components.common.htmlSpannable.tagHandlers

import android.text.SpannableStringBuilder
import net.nightwhistler.htmlspanner.handlers.LinkHandler
import org.htmlcleaner.ContentNode
import org.htmlcleaner.TagNode

class LinkTagWithoutAfterSpaceHandler: LinkHandler() {

    override fun handleTagNode(node: TagNode?, builder: SpannableStringBuilder?, start: Int, end: Int) {
        super.handleTagNode(node, builder, start, end)

        if (node == null) return
        if (builder == null) return

        val siblings = node.parent.children
        val currentNodeIndex = siblings.indexOf(node)

        // Takes the text of the following sibling node and appends it right after the link
        val nextNodeText = if (currentNodeIndex >= 0)
            (siblings.getOrNull(currentNodeIndex + 1) as? ContentNode)?.run {
                content.toString().also {
                    // Emptying the sibling means its text is not added to the builder a second
                    // time.
                    content.clear()
                }
            } ?: ""
        else ""

        if (nextNodeText.isNotEmpty()) builder.append(nextNodeText)
    }
}
