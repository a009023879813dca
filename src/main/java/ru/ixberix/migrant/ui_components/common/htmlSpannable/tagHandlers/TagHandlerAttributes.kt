/*
 * Attribute names read from tags: index for ClickableTagHandler, link for LinkableTagHandler.
 */
package ru.ixberix.migrant.ui_components.common.htmlSpannable.tagHandlers

object TagHandlerAttributes {
    const val PARAM_INDEX = "index"
    const val PARAM_LINK = "link"
}
