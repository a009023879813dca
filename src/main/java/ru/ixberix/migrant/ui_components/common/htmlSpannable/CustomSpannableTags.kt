/*
 * Pairs each custom tag name with the listener type it needs, so a tag applies only when both the
 * text and the supplied listener fit.
 */
package ru.ixberix.migrant.ui_components.common.htmlSpannable

import kotlin.reflect.KClass
import ru.ixberix.migrant.ui_components.common.htmlSpannable.clickHandlers.SpannableClickListener
import ru.ixberix.migrant.ui_components.common.htmlSpannable.clickHandlers.SpannableLinkClickListener
import ru.ixberix.migrant.ui_components.common.htmlSpannable.clickHandlers.SpannableTextClickListener

enum class CustomSpannableTags(val tag: String, val clickListenerType: KClass<out SpannableClickListener>) {
    CLICKABLE("clickable", SpannableTextClickListener::class),
    LINKABLE("linkable", SpannableLinkClickListener::class);

    /**
     * Plain substring check: any text containing "clickable" matches; a null listener never
     * matches.
     */
    fun isSuitable(
        textValue: String,
        clickListener: SpannableClickListener?
    ): Boolean = textValue.contains(tag) && clickListenerType.isInstance(clickListener)
}
