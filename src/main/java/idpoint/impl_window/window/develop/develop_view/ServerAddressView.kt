/*
 * A two-line cell view that stacks a small title above a larger value, and clips each line with an
 * ellipsis at its end. onMeasure sizes both children inside the view's padding plus an inner
 * padding and gap that depend on the metric. onLayout places them with the same constants in dp,
 * so those value tables must stay in step. The title goes at the top, and the value goes below it,
 * centered vertically in the height that is left. preferredSeparatorInsets gives the left edge of
 * the text so a list can indent its separator to match.
 */
package idpoint.impl_window.window.develop.develop_view

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.common.TextColor
import idpoint.impl_window.common.helper.textColor
import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.dp.inset
import iit.trustx.helper.dpToPx
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.layout
import iit.trustx.helper.makeAtMostMeasureSpec
import iit.trustx.helper.pxToDp
import kotlin.math.max

/**
 * The lint check is suppressed because only the Context constructor exists, so this view is built
 * in code rather than inflated from XML.
 */
@SuppressLint("ViewConstructor")
internal class ServerAddressView(context: Context) : ViewGroup(context) {

	/**
	 * Primary line, in the small text appearance and the default text color.
	 */
	private val titleView = AppCompatTextView(context).also { titleView ->
		titleView.gravity = Gravity.START
		titleView.ellipsize = TextUtils.TruncateAt.END
		titleView.setTextAppearance(android.R.style.TextAppearance_Material_Small)
		titleView.setTextColor(context.textColor())
	}

	/**
	 * Secondary line, one size larger than the title and drawn in the SLAVE text color.
	 */
	private val textView = AppCompatTextView(context).also { textView ->
		textView.gravity = Gravity.START
		textView.ellipsize = TextUtils.TruncateAt.END
		textView.setTextAppearance(android.R.style.TextAppearance_Material_Medium)
		textView.setTextColor(context.textColor(TextColor.SLAVE))
	}

	var title: String?
		get() = titleView.text?.toString()
		set(value) {
			titleView.text = value
		}

	var text: String?
		get() = textView.text?.toString()
		set(value) {
			textView.text = value
		}

	init {
		addView(titleView)
		addView(textView)
	}

	/**
	 * Measures the title first and gives the value only the height the title leaves. It then
	 * reports the wider child plus padding on both sides. Example at NORMAL, density 1, exact
	 * width 360 px and no view padding: each child may be at most 360 − 2·12 = 336 px wide.
	 */
	override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
		val widthSize = MeasureSpec.getSize(widthMeasureSpec)
		val heightSize = MeasureSpec.getSize(heightMeasureSpec)
		val layoutWidthSize = max(widthSize - (paddingLeft + paddingRight), 0)
		val layoutHeightSize = max(heightSize - (paddingTop + paddingBottom), 0)
		// The context must be a SceneContext, or the cast throws. The width part pads left and
		// right, and the height part pads top and bottom.
		val layoutPadding = context.dpToPx(
			when ((context as SceneContext).metric) {
				Metric.WIDE -> DPSize(16f, 12f)
				Metric.NORMAL -> DPSize(12f, 8f)
			}
		)
		// Gap between the title and the value; only its height part is used in measuring.
		val layoutSpacing = context.dpToPx(
			when ((context as SceneContext).metric) {
				Metric.WIDE -> DPSize(8f, 3f)
				Metric.NORMAL -> DPSize(4f, 2f)
			}
		)
		val titleWidthSize = layoutWidthSize - (layoutPadding.width + layoutPadding.width)
		val textWidthSize = layoutWidthSize - (layoutPadding.width + layoutPadding.width)
		val titleHeightSize = layoutHeightSize - (layoutPadding.height + layoutPadding.height)
		titleView.measure(makeAtMostMeasureSpec(titleWidthSize), makeAtMostMeasureSpec(titleHeightSize))
		// Height still free after the title and the gap. For example, a 20 px title with a 2 px
		// gap leaves the value 22 px less than the title's own limit.
		val textHeightSize = titleHeightSize - (titleView.measuredHeight + layoutSpacing.height)
		textView.measure(makeAtMostMeasureSpec(textWidthSize), makeAtMostMeasureSpec(textHeightSize))
		// The content width is the larger of the two measured child widths.
		val widthAdditional = when {
			textView.measuredWidth < titleView.measuredWidth -> titleView.measuredWidth
			else -> textView.measuredWidth
		}
		val width = widthAdditional + (layoutPadding.width + layoutPadding.width)
		val height = (titleView.measuredHeight + layoutSpacing.height) + textView.measuredHeight + (layoutPadding.height + layoutPadding.height)
		val measuredWidth = paddingLeft + width + paddingRight
		val measuredHeight = paddingTop + height + paddingBottom
		setMeasuredDimension(
				fitSizeToMeasureSpec(measuredWidth, widthMeasureSpec),
				fitSizeToMeasureSpec(measuredHeight, heightMeasureSpec)
		)
	}

	/**
	 * Works in dp: it converts its own size and padding, then shrinks the bounds by the view
	 * padding and then by the inner padding. The dp constants repeat those used in onMeasure.
	 */
	override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
		val bounds = DPRect(sizeWidth = context.pxToDp(width), sizeHeight = context.pxToDp(height))
		val padding = DPInsets(
			context.pxToDp(paddingLeft),
			context.pxToDp(paddingTop),
			context.pxToDp(paddingRight),
			context.pxToDp(paddingBottom)
		)
		val layoutPadding = when ((context as SceneContext).metric) {
			Metric.WIDE -> DPSize(16f, 12f)
			Metric.NORMAL -> DPSize(12f, 8f)
		}
		val layoutSpacing = when ((context as SceneContext).metric) {
			Metric.WIDE -> DPSize(8f, 3f)
			Metric.NORMAL -> DPSize(4f, 2f)
		}
		bounds.inset(padding)
		bounds.inset(layoutPadding)
		run {
			// The title rectangle starts at the inset origin and takes the title's measured size
			// converted back to dp.
			val rect = bounds.copy(
				DPSize(
					titleView.context.pxToDp(titleView.measuredWidth),
					titleView.context.pxToDp(titleView.measuredHeight)
				)
			)
			titleView.layout(rect)
			// Moves the remaining area below the title and the gap, so the value is placed beneath
			// the title.
			val offset = rect.sizeHeight + layoutSpacing.height
			bounds.originY += offset
			bounds.sizeHeight -= offset
		}
		run {
			val rect = bounds.copy(
				DPSize(
					textView.context.pxToDp(textView.measuredWidth),
					textView.context.pxToDp(textView.measuredHeight)
				)
			)
			// Center the text vertically in the remaining space
			rect.originY += (bounds.sizeHeight - rect.sizeHeight) / 2
			textView.layout(rect)
		}
	}

	/**
	 * Returning false means pressed state is shown at once on touch, without the delay used for
	 * scrolling containers.
	 */
	override fun shouldDelayChildPressedState() = false

	/**
	 * Left inset at which the text starts: the view's left padding plus the horizontal inner
	 * padding, in dp, with zero on the other sides. At NORMAL with no padding this is 12 dp.
	 */
	val preferredSeparatorInsets: DPInsets
		get() {
			val layoutPadding = when ((context as SceneContext).metric) {
				Metric.WIDE -> DPSize(16f, 12f)
				Metric.NORMAL -> DPSize(12f, 8f)
			}
			val padding = DPInsets(
				context.pxToDp(paddingLeft),
				context.pxToDp(paddingTop),
				context.pxToDp(paddingRight),
				context.pxToDp(paddingBottom)
			)
			return DPInsets(padding.left + layoutPadding.width, 0f, 0f, 0f)
		}

}
