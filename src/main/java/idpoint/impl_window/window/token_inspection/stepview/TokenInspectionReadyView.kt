/*
 * Lays out a ready indicator, a caption text and a labelled hash field as one column, each child
 * centred horizontally and the whole block centred vertically. onMeasure gives each child the
 * height left under the ones above it and reports the widest child by the summed heights, gaps and
 * margins. onLayout repeats the same arithmetic in dp to place them. An info text of zero height
 * drops its gap from both sums. The text properties write straight through to the child views, and
 * setReady drives the indicator.
 */
package idpoint.impl_window.window.token_inspection.stepview

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.helper.textColor
import idpoint.impl_window.common.widget.ReadyIndicatorView
import idpoint.impl_window.common.widget.setupPocketAppearance
import idpoint.impl_window.common.widget.getViewCaptionTextAppearance
import idpoint.impl_window.common.widget_sheet.SheetLabelField
import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.inset
import iit.trustx.dp.copy
import iit.trustx.helper.dpToPx
import iit.trustx.helper.pxToDp
import iit.trustx.helper.layout
import iit.trustx.helper.fitSizeToMeasureSpec

internal class TokenInspectionReadyView(context : Context) : ViewGroup(context) {
	var info : String?
		get() = infoView.text?.toString()
		set(value) {
			infoView.text = value
		}

	var hashTitle : String?
		get() = hashView.title
		set(value) {
			hashView.title = value
		}

	var hashValue : String?
		get() = hashView.text
		set(value) {
			hashView.text = value
		}

	private val indicatorView =
		ReadyIndicatorView(context).apply { setupPocketAppearance() }

	private val infoView = TextView(context).apply {
		gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL or Gravity.CLIP_VERTICAL
		ellipsize = TextUtils.TruncateAt.END
		setTextAppearance(context.getViewCaptionTextAppearance())
		setTextColor(context.textColor())
	}

	private val hashView = SheetLabelField(context)

	init {
		addView(indicatorView)
		addView(infoView)
		addView(hashView)
	}

	/**
	 * With value and animated both true, the indicator is first set to not ready so the animated
	 * call always starts from that state, even if it was already ready; any other case sets the
	 * state without animation.
	 */
	fun setReady(value : Boolean, animated : Boolean) {
		if (value && animated) {
			indicatorView.setReady(false)
			indicatorView.setReady(true, true)
		}
		else {
			indicatorView.setReady(value)
		}
	}

	/**
	 * This is not a scrolling container, so children show their pressed state without delay.
	 */
	override fun shouldDelayChildPressedState() = false

	@SuppressLint("DrawAllocation")
	override fun onMeasure(widthMeasureSpec : Int, heightMeasureSpec : Int) {
		val widthSize = MeasureSpec.getSize(widthMeasureSpec)
		val heightSize = MeasureSpec.getSize(heightMeasureSpec)
		val innerWidth = (widthSize - (paddingLeft + paddingRight)).coerceAtLeast(0)
		val innerHeight = (heightSize - (paddingTop + paddingBottom)).coerceAtLeast(0)

		// verticalMargin.width and .height are the inset on each side of the content; for NORMAL
		// that is 16 dp across and 14 dp down, so the content area shrinks by 32 and 28 dp.
		val verticalMargin = context.dpToPx(when ((context as SceneContext).metric) {
			Metric.NORMAL -> DPSize(16f, 14f)
			Metric.WIDE -> DPSize(22f, 20f)
		})

		// Only horizontalMargin.height is used, as the gap between stacked children; it holds the
		// same values as verticalMargin.
		val horizontalMargin = context.dpToPx(when ((context as SceneContext).metric) {
			Metric.NORMAL -> DPSize(16f, 14f)
			Metric.WIDE -> DPSize(22f, 20f)
		})

		val innerInnerWidth = innerWidth - (verticalMargin.width + verticalMargin.width)
		val innerInnerHeight = innerHeight - (verticalMargin.height + verticalMargin.height)

		indicatorView.measure(MeasureSpec.makeMeasureSpec(innerInnerWidth, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(innerInnerHeight, MeasureSpec.AT_MOST))

		val infoViewWidth = innerInnerWidth
		// The info text gets the height left below the indicator and one gap.
		val infoViewHeight = innerInnerHeight - (indicatorView.measuredHeight + horizontalMargin.height)
		infoView.measure(MeasureSpec.makeMeasureSpec(infoViewWidth, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(infoViewHeight, MeasureSpec.AT_MOST))

		val hashViewWidth = innerInnerWidth
		// A zero-height info view reserves no gap, so the hash field also gets the height the info
		// text could have used.
		val hashViewHeight =
			if (infoView.measuredHeight > 0) infoViewHeight - (infoView.measuredHeight + horizontalMargin.height)
			else infoViewHeight
		hashView.measure(MeasureSpec.makeMeasureSpec(hashViewWidth, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(hashViewHeight, MeasureSpec.AT_MOST))

		// The desired size is the widest child by the sum of indicator, info plus gap when
		// non-empty, and hash plus one more gap, then margins on both sides; this totals the same
		// as the stack onLayout builds.
		var minMeasuredWidth = indicatorView.measuredWidth
		var minMeasuredHeight = indicatorView.measuredHeight
		if (minMeasuredWidth < infoView.measuredWidth) minMeasuredWidth = infoView.measuredWidth
		if (infoView.measuredHeight > 0) minMeasuredHeight += (infoView.measuredHeight + horizontalMargin.height)
		if (minMeasuredWidth < hashView.measuredWidth) minMeasuredWidth = hashView.measuredWidth
		minMeasuredHeight += (hashView.measuredHeight + horizontalMargin.height)
		minMeasuredWidth += verticalMargin.width + verticalMargin.width
		minMeasuredHeight += verticalMargin.height + verticalMargin.height
		// Padding is added back, and each total is passed through fitSizeToMeasureSpec with the
		// incoming spec.
		setMeasuredDimension(
			fitSizeToMeasureSpec(paddingLeft + minMeasuredWidth + paddingRight, widthMeasureSpec),
			fitSizeToMeasureSpec(paddingTop + minMeasuredHeight + paddingBottom, heightMeasureSpec)
		)
	}

	override fun onLayout(changed : Boolean, l : Int, t : Int, r : Int, b : Int) {
		// Placement is computed in dp: size and padding are converted from pixels, while the
		// margins below are used directly as dp values.
		val widthDp = context.pxToDp(width)
		val heightDp = context.pxToDp(height)
		val innerDp = DPRect(0f, 0f, widthDp, heightDp)
		innerDp.inset(DPInsets(
			context.pxToDp(paddingLeft),
			context.pxToDp(paddingTop),
			context.pxToDp(paddingRight),
			context.pxToDp(paddingBottom)
		))

		val verticalMargin = when ((context as SceneContext).metric) {
			Metric.NORMAL -> DPSize(16f, 14f)
			Metric.WIDE -> DPSize(22f, 20f)
		}

		val horizontalMargin = when ((context as SceneContext).metric) {
			Metric.NORMAL -> DPSize(16f, 14f)
			Metric.WIDE -> DPSize(22f, 20f)
		}

		innerDp.inset(verticalMargin)

		// Each child rect is derived from innerDp with the child's measured size converted to dp;
		// the origin offsets below then move it into place.
		val indicatorViewRect = innerDp.copy(DPSize(indicatorView.context.pxToDp(indicatorView.measuredWidth), indicatorView.context.pxToDp(indicatorView.measuredHeight)))
		val infoViewRect = innerDp.copy(DPSize(infoView.context.pxToDp(infoView.measuredWidth), infoView.context.pxToDp(infoView.measuredHeight)))
		val hashViewRect = innerDp.copy(DPSize(hashView.context.pxToDp(hashView.measuredWidth), hashView.context.pxToDp(hashView.measuredHeight)))

		// Example: inner height 300 dp, indicator 60, info 40, hash 80 and gap 14 give
		// 60+14+40+14+80 = 208, so the block starts 46 dp down.
		var contentHeight = indicatorViewRect.sizeHeight + horizontalMargin.height
		if (infoViewRect.sizeHeight > 0f) contentHeight += (infoViewRect.sizeHeight + horizontalMargin.height)
		contentHeight += hashViewRect.sizeHeight

		// Children are stacked and centered vertically as one block
		var offsetY = (innerDp.sizeHeight - contentHeight)/2f

		indicatorViewRect.originX += (innerDp.sizeWidth - indicatorViewRect.sizeWidth)/2f
		indicatorViewRect.originY += offsetY
		indicatorView.layout(indicatorViewRect)
		offsetY += (indicatorViewRect.sizeHeight + horizontalMargin.height)

		infoViewRect.originX += (innerDp.sizeWidth - infoViewRect.sizeWidth)/2f
		infoViewRect.originY += offsetY
		infoView.layout(infoViewRect)

		// An empty info view keeps its zero-height slot but skips its gap, so the hash field sits
		// one gap below the indicator.
		offsetY +=
			if (infoViewRect.sizeHeight > 0f) (infoViewRect.sizeHeight + horizontalMargin.height)
			else 0f

		hashViewRect.originX += (innerDp.sizeWidth - hashViewRect.sizeWidth)/2f
		hashViewRect.originY += offsetY
		hashView.layout(hashViewRect)
	}
}
