/*
 * Clickable span that hands its stored link target and displayed text to a
 * SpannableLinkClickListener when tapped; LinkableTagHandler creates it from a tag's link
 * attribute.
 */
package ru.ixberix.migrant.ui_components.common.htmlSpannable.clickSpans

import android.view.View
import ru.ixberix.migrant.ui_components.common.htmlSpannable.clickHandlers.SpannableLinkClickListener

class LinkClickSpan(
    val link: String,
    val textValue: String,
    val isUnderlined: Boolean,
    val handler: SpannableLinkClickListener,
    normalTextColor: Int,
    pressedTextColor: Int
) : ClickSpan(normalTextColor, pressedTextColor, isUnderlined) {

    override fun onClick(widget: View) {
        handler.onLinkClick(link, textValue)
    }
}
