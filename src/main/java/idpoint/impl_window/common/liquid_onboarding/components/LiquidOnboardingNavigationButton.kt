/*
 * A square, clickable view that shows a right-pointing arrow bitmap centered over a selectable
 * background. Its size comes from the scene metric, and the arrow is redrawn each time isColored
 * changes. The constructor's context must be a SceneContext.
 */
package idpoint.impl_window.common.liquid_onboarding.components

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.LayerDrawable
import android.view.Gravity
import android.view.View
import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.helper.setSelectableBackgroundEffect
import iit.trustx.helper.dpToPx
import iit.trustx.helper.makeExactlyMeasureSpec

class LiquidOnboardingNavigationButton(context: Context) : View(context) {
    var isColored: Boolean = false
        set(value) {
            // Skipping equal values avoids allocating and drawing a new bitmap for a change that
            // alters nothing.
            if (field == value) {
                return
            }
            field = value
            updateImage()
        }

    init {
        isClickable = true
        isFocusable = true
        isSoundEffectsEnabled = true
        setSelectableBackgroundEffect()

        // The cast throws if the view is built with a plain Context rather than a SceneContext.
        val width = when ((context as SceneContext).metric) {
            Metric.NORMAL -> 46f
            Metric.WIDE -> 54f
        }
        // Minimum width and height share one value, so the button is square, for example 46dp on
        // NORMAL.
        val widthPx = context.dpToPx(width)
        minimumWidth = widthPx
        minimumHeight = widthPx

        // Records an exact measured size before the first layout pass; a later measure pass
        // replaces it.
        setMeasuredDimension(
            makeExactlyMeasureSpec(minimumWidth),
            makeExactlyMeasureSpec(minimumHeight)
        )

        updateImage()
    }

    /**
     * The bitmap is half the button's width. Wrapping it in a LayerDrawable with center gravity
     * keeps it at its own size instead of stretching it, and setting it as foreground draws it
     * over the selectable background.
     */
    private fun updateImage() {
        val resources = context.resources
        val image = liquidOnboardingNavigationButton(context, isColored)
        val drawables = arrayOf(BitmapDrawable(resources, image))
        val drawable = LayerDrawable(drawables)
        drawable.setLayerGravity(0, Gravity.CENTER)
        foreground = drawable
    }
}
