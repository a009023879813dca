/*
 * Receives a tapped link's target and displayed text from LinkClickSpan.
 */
package ru.ixberix.migrant.ui_components.common.htmlSpannable.clickHandlers

interface SpannableLinkClickListener : SpannableClickListener {

    fun onLinkClick(link: String, textValue: String)
}
