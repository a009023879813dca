/*
 * Reads the two snackbar background colors and two spacing dimensions once, at construction, for
 * the scene fill functions.
 */
package tormevo.internal.scene

import android.content.Context

import ru.ixberix.migrant.core.ui_messages.R

internal class SceneResources(context: Context) {
    val colorExpanded = context.getColor(R.color.snackbar_expanded_background)
    val colorCollapsed = context.getColor(R.color.snackbar_collapsed_background)
    /**
     * Both spacings are in whole pixels, since getDimensionPixelOffset truncates.
     */
    val expandedStateItemSpacing = context.resources.getDimensionPixelOffset(
        ru.obvera.uikit.R.dimen.padding4
    )
    val collapsedStateMargin = context.resources.getDimensionPixelOffset(
        ru.obvera.uikit.R.dimen.padding16
    )
}
