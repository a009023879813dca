/*
 * Press-and-hold icon button that reports its pressed state to a callback. Initialization works as
 * for the clear button: the context must be a SceneContext, the minimum size is 75% of the
 * metric's base size, and the ic_visible icon, tinted with the NONE status color, is centered at
 * half the base size. Every setPressed call forwards the new pressed value to revealHandler.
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

class RevealButton(context: Context) : View(context) {
    /**
     * The handler is invoked with true when the button becomes pressed and false when the press
     * ends. It is optional, and presses are ignored while it is null.
     */
    var revealHandler: ((Boolean) -> Unit)? = null

    init {
        this.setSelectableBackgroundEffect()
        // A context that is not a SceneContext fails here with ClassCastException.
        context as SceneContext

        // For example, WIDE gives 0.75 × 54 = 40.5 dp, which dpToPx turns into the minimum width
        // and height.
        val iconSize = 0.75f * when (context.metric) {
            Metric.NORMAL -> 46f
            Metric.WIDE -> 54f
        }
        context.dpToPx(iconSize).let {
            minimumWidth = it
            minimumHeight = it
        }

        foreground =
            AppCompatResources.getDrawable(context, R.drawable.ic_visible)!!.apply {
                setTint(context.statusColor(StatusColor.NONE))
            }.let { LayerDrawable(arrayOf(it)) }.also {
                // The layer size is half the base size in pixels, computed by integer division,
                // which keeps the icon centered inside the larger touch area.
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

        // Marking the view clickable lets touches set the pressed state, and setPressed relies on
        // that to drive the handler.
        isClickable = true
    }

    override fun setPressed(pressed: Boolean) {
        super.setPressed(pressed)
        // Forwarding every call, not just changes, means the handler sees the release as false, so
        // whatever it reveals lasts only while the button is held.
        revealHandler?.invoke(pressed)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Size comes only from the minimums set in init, fitted to the parent's measure specs.
        setMeasuredDimension(
            fitSizeToMeasureSpec(minimumWidth, widthMeasureSpec),
            fitSizeToMeasureSpec(minimumHeight, heightMeasureSpec),
        )
    }
}
