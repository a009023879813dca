/*
 * Clear icon button for input fields that is sized from the scene metric. The constructor reads
 * the metric from the context, which must be a SceneContext. It uses 75% of the metric's base size
 * (46 or 54 dp) as the minimum width and height. It draws the tinted ic_cancel icon as a centered
 * foreground layer at half the base size, and onMeasure sizes the view from those minimums through
 * fitSizeToMeasureSpec.
 */
package idpoint.impl_window.common.form.helper

import android.content.Context
import android.graphics.drawable.LayerDrawable
import android.view.Gravity
import android.view.View

import androidx.appcompat.content.res.AppCompatResources

import idpoint.impl_window.R
import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.common.StatusColor
import idpoint.impl_window.common.helper.setSelectableBackgroundEffect
import idpoint.impl_window.common.helper.statusColor

import iit.trustx.helper.dpToPx
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.withAlpha

class ClearButton(context: Context) : View(context) {
    init {
        this.setSelectableBackgroundEffect()
        // Casting here lets the rest of init read metric, and a context that is not a SceneContext
        // throws ClassCastException at construction.
        context as SceneContext

        // For example, NORMAL gives 0.75 × 46 = 34.5 dp and WIDE gives 40.5 dp, passed through
        // dpToPx to get the minimum size.
        val iconSize = 0.75f * when (context.metric) {
            Metric.NORMAL -> 46f
            Metric.WIDE -> 54f
        }
        context.dpToPx(iconSize).let {
            minimumWidth = it
            minimumHeight = it
        }

        foreground =
            AppCompatResources.getDrawable(context, R.drawable.ic_cancel)!!.apply {
                setTint(context.statusColor(StatusColor.NONE).withAlpha(0.5f))
            }.let { LayerDrawable(arrayOf(it)) }.also {
                // Layer 0 is sized to half the dpToPx base size, using integer division; for
                // instance, 92 px becomes 46 px, so the icon stays smaller than the button's
                // minimum box.
                it.setLayerSize(
                    0,
                    context.dpToPx(
                        when (context.metric) {
                            Metric.NORMAL -> 46f
                            Metric.WIDE -> 54f
                        },
                    )
                        / 2,
                    context.dpToPx(
                        when (context.metric) {
                            Metric.NORMAL -> 46f
                            Metric.WIDE -> 54f
                        },
                    )
                        / 2,
                )
                it.setLayerGravity(0, Gravity.CENTER)
            }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The measured size is derived only from the minimums set in init, so the icon box does
        // not grow with its content.
        setMeasuredDimension(
            fitSizeToMeasureSpec(minimumWidth, widthMeasureSpec),
            fitSizeToMeasureSpec(minimumHeight, heightMeasureSpec),
        )
    }
}
