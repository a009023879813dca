/*
 * Builds a full-size RouletteControl with a RingInfoView drawn over its padded top-left corner,
 * showing a completion percentage and a fixed instruction text. Every change of the roulette's
 * last touch point is scaled by the control's width and height and passed to
 * nextValueGeneratedHandler. Setting progress refreshes the title. The view's own size comes only
 * from the roulette, which is measured to fill the whole spec, while the info view is limited to
 * the area inside the padding.
 */
package idpoint.impl_window.window.ring

import android.content.Context
import android.graphics.PointF
import idpoint.impl_window.common.common.BackgroundColor
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.helper.backgroundColor
import idpoint.impl_window.common.helper.statusColor
import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.dp.inset
import iit.trustx.helper.dpToPx
import iit.trustx.helper.dpToPxF
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.layout
import iit.trustx.helper.makeAtMostMeasureSpec
import iit.trustx.helper.pxToDp
import iit.trustx.roulette.RouletteControl
import iit.trustx.view.FragmentViewGroup
import kotlin.math.roundToInt

class RingView(context: Context) : FragmentViewGroup(context) {
    /**
     * Roulette line uses the status color and a 4dp width.
     */
    private val roulette = RouletteControl(context).also {
        it.lineColor = context.statusColor()
        it.lineWidth = context.dpToPxF(4f)
    }
    private val infoView = RingInfoView(context)

    /**
     * Receives each scaled touch point; while null, points are dropped.
     */
    var nextValueGeneratedHandler: ((PointF) -> Unit)? = null

    /**
     * Every assignment rewrites the title, even when the value is unchanged.
     */
    var progress: Float = 0f
        set(value) {
            field = value
            updateTitle()
        }

    init {
        // Lets children draw into the padding area.
        clipToPadding = false
        setBackgroundColor(context.backgroundColor(BackgroundColor.HELPER))
        addView(roulette)
        addView(infoView)
        infoView.info = T("Водите пальцем по экрану, чтобы сгенерировать случайные числа, необходимые для работы приложения")
        updateTitle()

        // Fires on each last-point change; returns early when the roulette has no last point yet.
        roulette.lastPointChangedHandler = setLastPointChangedHandler@{
            val value = getNormalizedLastPoint(roulette) ?: return@setLastPointChangedHandler
            nextValueGeneratedHandler?.invoke(value)
        }
    }

    private fun updateTitle() {
        // Progress is clamped to 0..1 and rounded to whole percent, e.g. 0.456 shows 46 and 1.3
        // shows 100.
        infoView.title =
            T("Выполнено: %d%%").format((progress.coerceIn(0f, 1f) * 100f).roundToInt())
    }

    override fun shouldDelayChildPressedState(): Boolean = false

    // Last touch point scaled to the control's size
    private fun getNormalizedLastPoint(control: RouletteControl): PointF? {
        // Example: a point at (150, 300) on a 300×600 control becomes (0.5, 0.5).
        val point = control.lastPoint ?: return null
        return PointF(
            point.x / control.width,
            point.y / control.height
        )
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val viewWidth = MeasureSpec.getSize(widthMeasureSpec)
        val viewHeight = MeasureSpec.getSize(heightMeasureSpec)

        // The roulette is forced to the full spec size, ignoring padding.
        val rouletteWidthSpec = MeasureSpec.makeMeasureSpec(viewWidth, MeasureSpec.EXACTLY)
        val rouletteHeightSpec = MeasureSpec.makeMeasureSpec(viewHeight, MeasureSpec.EXACTLY)

        roulette.measure(rouletteWidthSpec, rouletteHeightSpec)

        val contentWidth = viewWidth - (paddingLeft + paddingRight)
        val contentHeight = viewHeight - (paddingTop + paddingBottom)

        // The info view is bounded by the padded area only.
        infoView.measure(
            makeAtMostMeasureSpec(contentWidth),
            makeAtMostMeasureSpec(contentHeight)
        )

        // The info view's size does not affect this view's size.
        val measuredWidth = roulette.measuredWidth
        val measuredHeight = roulette.measuredHeight

        setMeasuredDimension(
            fitSizeToMeasureSpec(measuredWidth, widthMeasureSpec),
            fitSizeToMeasureSpec(measuredHeight, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val viewRect = DPRect(
            sizeWidth = context.pxToDp(width),
            sizeHeight = context.pxToDp(height)
        )

        val rouletteRect = viewRect.copy(DPSize(
            roulette.context.pxToDp(roulette.measuredWidth),
            roulette.context.pxToDp(roulette.measuredHeight))
        )
        // Centers the roulette; the offsets are zero when its measured size equals the view's
        // size.
        rouletteRect.originX += (viewRect.sizeWidth - rouletteRect.sizeWidth) / 2f
        rouletteRect.originY += (viewRect.sizeHeight - rouletteRect.sizeHeight) / 2f

        roulette.layout(rouletteRect)

        // Padding is applied only after the roulette is placed, so it affects the info view alone.
        viewRect.inset(DPInsets(
            context.pxToDp(paddingLeft), context.pxToDp(paddingTop),
            context.pxToDp(paddingRight), context.pxToDp(paddingBottom)
        ))

        // The info view sits at the padded top-left with its measured size, drawn over the
        // roulette because it was added later.
        val infoRect = viewRect.copy(DPSize(
            infoView.context.pxToDp(infoView.measuredWidth),
            infoView.context.pxToDp(infoView.measuredHeight)
        ))

        infoView.layout(infoRect)
    }
}
