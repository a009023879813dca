/*
 * View helpers that animate a visibility change across the whole view tree and set selected
 * margins, writing the new layout params back to the view.
 */
package ru.ixberix.migrant.feature.auth.utils.extensions

import android.view.View
import android.view.ViewGroup
import androidx.annotation.Dimension
import androidx.transition.TransitionManager
import ru.obvera.uikit.extensions.getIntDimension

fun View.setAnimatedVisibility(isVisible: Boolean) {
    // Begins the transition on the root view, so the visibility change and the layout shifts it
    // causes in other views are all animated. The root must be a ViewGroup or the cast throws.
    TransitionManager.beginDelayedTransition(rootView as ViewGroup)
    visibility = if (isVisible) View.VISIBLE else View.GONE
}

fun View.updateMargins(
    @Dimension top: Int? = null,
    @Dimension bottom: Int? = null,
    @Dimension start: Int? = null,
    @Dimension end: Int? = null
) {
    (this.layoutParams as ViewGroup.MarginLayoutParams).apply {
        // The cast above needs margin-capable layout params. A null argument leaves that margin
        // unchanged; each given value is passed through context.getIntDimension before it is
        // stored.
        top?.let { topMargin = context.getIntDimension(it) }
        bottom?.let { bottomMargin = context.getIntDimension(it) }
        start?.let { marginStart = context.getIntDimension(it) }
        end?.let { marginEnd = context.getIntDimension(it) }
    }.run {
        // Assigning the params back makes the view request a new layout, so the changed margins
        // take effect.
        this@updateMargins.layoutParams = this
    }
}
