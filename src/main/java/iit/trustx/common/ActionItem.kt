/*
 * Describes what an action can be: a group of buttons, a search field reporting keyword changes,
 * an activity indicator, or a cancel handler.
 */
package iit.trustx.common

import android.graphics.drawable.Drawable
import android.view.View

interface ActionItem {
    /**
     * Button does not implement ActionItem; it is used only inside Buttons.
     */
    data class Button(
        val title: String,
        val icon: Drawable,
        val handler: (View) -> Unit,
    )

    @JvmInline
    value class Buttons(val items: List<Button>) : ActionItem

    data class Search(
        val hint: String, val keyword: String? = null, val keywordHandler: (String?) -> Unit,
    ) : ActionItem

    data object ActivityIndicator : ActionItem

    data class Cancel(val handler : () -> Unit) : ActionItem
}
