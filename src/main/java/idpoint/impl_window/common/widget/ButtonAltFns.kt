/*
 * Lays out a button as a rounded BackgroundView with a single-line, centered title on top.
 * onMeasure caps the width at a metric-dependent size and makes the background tall enough for the
 * title plus inner padding, never below a minimum height. onLayout then centers the background
 * inside the padding and the title inside the background. The enabled state is forwarded to the
 * background so its disabled tint shows, and the title color follows the drawable state.
 */
package idpoint.impl_window.common.widget

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.helper.textBehaviorColor
import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.dp.inset
import iit.trustx.helper.dpToPx
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.layout
import iit.trustx.helper.makeAtMostMeasureSpec
import iit.trustx.helper.makeExactlyMeasureSpec
import iit.trustx.helper.pxToDp
import kotlin.math.max

internal class ButtonAltFns(context: Context) : Button(context) {

	private val backgroundView = BackgroundView(context)
	private val titleView = AppCompatTextView(context).apply {
		gravity = Gravity.CENTER
		ellipsize = TextUtils.TruncateAt.END
		isSingleLine = true
		setTextAppearance(android.R.style.TextAppearance_Material_Widget_Button_Inverse)
	}

	init {
		// The background is added first so that it draws beneath the title.
		addView(backgroundView)
		addView(titleView)

		isClickable = true
		isSoundEffectsEnabled = true
	}

	override var title: String?
		get() = titleView.text?.toString()
		set(value) {
			titleView.text = value
		}

	/**
	 * ViewGroup does not pass the enabled state to its children, so it is forwarded here for the
	 * background's disabled tint to apply.
	 */
	override fun setEnabled(enabled: Boolean) {
		super.setEnabled(enabled)

		backgroundView.isEnabled = enabled
	}

	/**
	 * The base height times 4/3, converted to pixels: 46 × 1.3333334 ≈ 61.3 dp for NORMAL and 54 ×
	 * 1.3333334 = 72 dp for WIDE.
	 */
	override fun getSuggestedMinimumWidth(): Int {
		val metric = (context as SceneContext).metric
		val cornerRadius = when (metric) {
			Metric.NORMAL -> 46f
			Metric.WIDE -> 54f
		}
		val minHeight = cornerRadius * 1.3333334f

		return context.dpToPx(minHeight)
	}

	/**
	 * Same value as the suggested minimum width, so the suggested minimum is a square.
	 */
	override fun getSuggestedMinimumHeight(): Int {
		val metric = (context as SceneContext).metric
		val cornerRadius = when (metric) {
			Metric.NORMAL -> 46f
			Metric.WIDE -> 54f
		}
		val minHeight = cornerRadius * 1.3333334f

		return context.dpToPx(minHeight)
	}

	override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
		val constraintWidth = MeasureSpec.getSize(widthMeasureSpec)
		val constraintHeight = MeasureSpec.getSize(heightMeasureSpec)

		val metric = (context as SceneContext).metric

		val minimalSize = when (metric) {
			Metric.NORMAL -> DPSize(320f, 46f)
			Metric.WIDE -> DPSize(370f, 54f)
		}
		// Only the height is scaled, giving about 320 × 61.3 dp for NORMAL and 370 × 72 dp for
		// WIDE.
		minimalSize.height = minimalSize.height * 1.3333334f

		val backgroundMinimumSize = context.dpToPx(minimalSize)

		// calculate the child view constraint size
		var contentWidth = max(constraintWidth - (paddingLeft + paddingRight), 0)
		val contentHeight = max(constraintHeight - (paddingTop + paddingBottom), 0)

		// Here the minimal width acts as an upper bound, so a wider constraint still gives a 320
		// dp (NORMAL) or 370 dp (WIDE) background.
		if (contentWidth > backgroundMinimumSize.width) {
			contentWidth = backgroundMinimumSize.width
		}

		// Padding applied on each side of the title, so it is subtracted twice per axis when the
		// title is measured.
		val innerPadding = context.dpToPx(
			when (metric) {
				Metric.NORMAL -> DPSize(4f, 2f)
				Metric.WIDE -> DPSize(8f, 3f)
			}
		)

		// layout the title view
		titleView.measure(
			makeAtMostMeasureSpec(contentWidth - (innerPadding.width + innerPadding.width)),
			makeAtMostMeasureSpec(contentHeight - (innerPadding.height + innerPadding.height))
		)

		// calculate the background size
		var backgroundHeight = innerPadding.height + titleView.measuredHeight + innerPadding.height
		// A short title still gets the full minimum height, for example 72 dp for WIDE.
		if (backgroundHeight < backgroundMinimumSize.height) {
			backgroundHeight = backgroundMinimumSize.height
		}

		// layout the background view
		backgroundView.measure(
			makeExactlyMeasureSpec(contentWidth),
			makeExactlyMeasureSpec(backgroundHeight)
		)

		// Padding is added back around the content, then the desired size and the parent's spec
		// both go to fitSizeToMeasureSpec to give the final dimension.
		val measuredWidth = paddingLeft + contentWidth + paddingRight
		val measuredHeight = paddingTop + backgroundHeight + paddingBottom

		setMeasuredDimension(
			fitSizeToMeasureSpec(measuredWidth, widthMeasureSpec),
			fitSizeToMeasureSpec(measuredHeight, heightMeasureSpec))
	}

	override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
		// Positions are computed as dp rectangles, converted from the pixel size and padding.
		val bounds = DPRect(
			0f,
			0f,
			context.pxToDp(width),
			context.pxToDp(height)
		)
		bounds.inset(
			DPInsets(
				context.pxToDp(paddingLeft),
				context.pxToDp(paddingTop),
				context.pxToDp(paddingRight),
				context.pxToDp(paddingBottom)
			)
		)

		val innerPadding = when ((context as SceneContext).metric) {
			Metric.NORMAL -> DPSize(4f, 2f)
			Metric.WIDE -> DPSize(8f, 3f)
		}

		// layout the background view, centered in the bounds
		val backgroundSize = DPSize(
			backgroundView.context.pxToDp(backgroundView.measuredWidth),
			backgroundView.context.pxToDp(backgroundView.measuredHeight)
		)

		// Shifts the origin by half the leftover space; for example, a 300 dp wide background in
		// 320 dp bounds moves 10 dp right.
		val backgroundBounds = bounds.copy(backgroundSize).apply {
			originX += (bounds.sizeWidth - this.sizeWidth) / 2f
			originY += (bounds.sizeHeight - this.sizeHeight) / 2f
		}

		backgroundView.layout(backgroundBounds)

		// layout the title view, centered in the background without its inner padding
		backgroundBounds.inset(innerPadding)

		// The title is centered within the background minus the inner padding, matching the space
		// it was measured against.
		run {
			val titleSize = DPSize(
				titleView.context.pxToDp(titleView.measuredWidth),
				titleView.context.pxToDp(titleView.measuredHeight)
			)

			val titleBounds = backgroundBounds.copy(titleSize).apply {
				originX += (backgroundBounds.sizeWidth - this.sizeWidth) / 2f
				originY += (backgroundBounds.sizeHeight - this.sizeHeight) / 2f
			}

			titleView.layout(titleBounds)
		}
	}

	/**
	 * Recolors the title whenever the drawable state changes, such as pressed or enabled.
	 */
	override fun drawableStateChanged() {
		super.drawableStateChanged()

		titleView.setTextColor(this.textBehaviorColor())
	}

	/**
	 * Returning false shows the pressed state at once rather than delaying it as scrolling
	 * containers do.
	 */
	override fun shouldDelayChildPressedState(): Boolean {
		return false
	}
}
