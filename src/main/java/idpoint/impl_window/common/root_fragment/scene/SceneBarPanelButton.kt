/*
 * Shows a panel icon in a square clickable button, 46 dp or 54 dp on a side, and swaps between two
 * stacked image views by selection state. Setting icon loads both bitmaps, the nonactive one with
 * an extra true argument. onMeasure reports only the padded minimum square and does not measure
 * the icon views. onLayout centres both views, at the measured size they already have, on the same
 * rect. drawableStateChanged then shows exactly one of them.
 */
package idpoint.impl_window.common.root_fragment.scene

import android.content.Context
import android.util.SizeF
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView

import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.PanelIcon
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.helper.panelIconImage

import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.dp.inset
import iit.trustx.helper.dpToPx
import iit.trustx.helper.dpToPxF
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.layout
import iit.trustx.helper.pxToDp
import iit.trustx.helper.setBitmapSizeAndFit

class SceneBarPanelButton(context: Context): ViewGroup(context) {

    private val nonactiveIconView = AppCompatImageView(context)
        .also {
            // Two thirds of the side: NORMAL at density 2.0 is 92 px, so the bitmap is about 61.3
            // px square.
            val bitmapSize = 0.6666667f * context.dpToPxF(when((context as SceneContext).metric){
                Metric.NORMAL -> 46.0f
                Metric.WIDE -> 54.0f
            })
            it.setBitmapSizeAndFit(SizeF(bitmapSize, bitmapSize))
        }

    private val activeIconView = AppCompatImageView(context)
        .also {
            val bitmapSize = 0.6666667f * context.dpToPxF(when((context as SceneContext).metric){
                Metric.NORMAL -> 46.0f
                Metric.WIDE -> 54.0f
            })
            it.setBitmapSizeAndFit(SizeF(bitmapSize, bitmapSize))
        }

    /**
     * Assigning an equal icon returns early without reloading images, and null clears both views.
     */
    var icon: PanelIcon? = null
        set(value) {
            if (field == value)
                return

            field = value

            activeIconView.setImageBitmap(
                value?.let { context.panelIconImage(it) }
            )
            // Only the nonactive view passes true to panelIconImage, so the two states can show
            // different images of the same icon.
            nonactiveIconView.setImageBitmap(
                value?.let { context.panelIconImage(it, true) }
            )
        }

    init {
        // Both views occupy the same spot, and visibility alone decides which one shows.
        addView(nonactiveIconView)
        addView(activeIconView)
        // Matches the unselected start state until drawableStateChanged first runs.
        activeIconView.visibility = View.INVISIBLE

        minimumWidth = context.dpToPx(when((context as SceneContext).metric){
            Metric.NORMAL -> 46.0f
            Metric.WIDE -> 54.0f
        })
        minimumHeight = minimumWidth

        isClickable = true
    }

    override fun shouldDelayChildPressedState(): Boolean {
        return false
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        val forceWidth = minimumWidth.toFloat()
        val forceHeight = minimumHeight.toFloat()

        // A 92 px minimum with 8 px padding per side reports 108 px, before fitSizeToMeasureSpec
        // applies the parent's spec.
        val viewWidth: Int = (forceWidth + paddingLeft + paddingRight)
            .toInt()
        val viewHeight: Int = (forceHeight + paddingTop + paddingBottom)
            .toInt()

        setMeasuredDimension(
            fitSizeToMeasureSpec(viewWidth, widthMeasureSpec),
            fitSizeToMeasureSpec(viewHeight, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {

        // Content bounds are in dp and are reduced in place by the padding.
        val contentRect = this
            .let {
                DPRect(
                    originX = 0.0f, originY = 0.0f,
                    sizeWidth = it.context.pxToDp(it.width), sizeHeight = it.context.pxToDp(it.height) )
            }
            .also {
                it.inset(DPInsets(
                    left = context.pxToDp(paddingLeft), top = context.pxToDp(paddingTop),
                    right = context.pxToDp(paddingRight), bottom = context.pxToDp(paddingBottom)
                ))
            }

        activeIconView
            .let {
                DPSize(width = it.context.pxToDp(it.measuredWidth), height = it.context.pxToDp(it.measuredHeight))
            }
            .let { contentRect.copy(size = it) }
            .also {
                // copy keeps the padded origin, and half the spare space centres the icon: 46 dp
                // of content and a 30.7 dp icon shift it by about 7.7 dp.
                it.originX += (contentRect.sizeWidth - it.sizeWidth) / 2
                it.originY += (contentRect.sizeHeight - it.sizeHeight) / 2

                activeIconView.layout(it)
            }

        nonactiveIconView
            .let {
                DPSize(width = it.context.pxToDp(it.measuredWidth), height = it.context.pxToDp(it.measuredHeight))
            }
            .let { contentRect.copy(size = it) }
            .also {
                it.originX += (contentRect.sizeWidth - it.sizeWidth) / 2
                it.originY += (contentRect.sizeHeight - it.sizeHeight) / 2

                nonactiveIconView.layout(it)
            }
    }

    /**
     * setSelected refreshes the drawable state, which lands here, so toggling isSelected swaps the
     * icons. INVISIBLE keeps both views laid out in place.
     */
    override fun drawableStateChanged() {
        super.drawableStateChanged()

        activeIconView.visibility = when(isSelected){ false -> View.INVISIBLE else -> View.VISIBLE }
        nonactiveIconView.visibility = when(isSelected){ false -> View.VISIBLE else -> View.INVISIBLE }
    }
}
