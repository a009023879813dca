package iit.trustx.helper

import android.graphics.RectF
import android.util.Size
import android.view.View
import android.view.View.MeasureSpec
import androidx.core.graphics.Insets
import iit.trustx.common.InsetsF
import kotlin.math.max
import kotlin.math.min

/**
 * A [View] helper. Knows about a view bounds
 */
val View.boundsF: RectF
	get() = RectF(0f, 0f, width.toFloat(), height.toFloat())

/**
 * A [View] helper. Knows about a view frame
 */
val View.frameF: RectF
	get() = RectF(
		left.toFloat(),
		top.toFloat(),
		right.toFloat(),
		bottom.toFloat()
	)

/**
 * A [View] helper. Knows about a view padding
 */
val View.paddingF: InsetsF
	get() = InsetsF(
		paddingLeft.toFloat(), paddingTop.toFloat(), paddingRight.toFloat(), paddingBottom.toFloat()
	)

/**
 * A [View] helper. Knows how to set a view padding
 */
fun View.setPadding(size: Size) {
	// The width pads left and right, and the height pads top and bottom. For example, Size(8, 4)
	// gives 8, 4, 8, 4.
	setPadding(size.width, size.height, size.width, size.height)
}

/**
 * A [View] helper. Knows about a view padding
 */
fun View.getPadding(): Insets {
	return Insets.of(
		paddingLeft, paddingTop, paddingRight, paddingBottom
	)
}

/**
 * A [View] helper. Knows how to set a view padding
 */
fun View.setPadding(insets: Insets) {
	setPadding(
		insets.left,
		insets.top,
		insets.right,
		insets.bottom
	)
}

/**
 * This function determines what a size can be set to for the view, when attempting to measure the view with whatever
 * constraints are defined by [MeasureSpec] as an argument.
 */
fun fitSizeToMeasureSpec(size: Int, measureSpec: Int): Int {
	// AT_MOST caps the size: 300 against AT_MOST 200 gives 200. EXACTLY ignores the requested
	// size, and UNSPECIFIED returns it unchanged.
	return when (MeasureSpec.getMode(measureSpec)) {
		MeasureSpec.AT_MOST -> min(size, MeasureSpec.getSize(measureSpec))
		MeasureSpec.EXACTLY -> MeasureSpec.getSize(measureSpec)
		else -> size
	}
}

/**
 * This function returns an AT_MOST measure spec for the given size, notifying the view that it can be as
 * large as it wants up to the given size.
 */
fun makeAtMostMeasureSpec(size: Int): Int {
	// A size of zero or less gives UNSPECIFIED with size 0, meaning no limit rather than zero. For
	// example, -5 becomes UNSPECIFIED 0.
	val clampedSize = max(size, 0)
	val mode = if (size > 0) MeasureSpec.AT_MOST else MeasureSpec.UNSPECIFIED
	return MeasureSpec.makeMeasureSpec(clampedSize, mode)
}

/**
 * This function returns an EXACTLY measure spec for the given size, notifying the view that its size
 * needs to be the given size.
 */
fun makeExactlyMeasureSpec(size: Int): Int {
	// As above, so 0 does not force a zero size; it leaves the size unconstrained.
	val clampedSize = max(size, 0)
	val mode = if (size > 0) MeasureSpec.EXACTLY else MeasureSpec.UNSPECIFIED
	return MeasureSpec.makeMeasureSpec(clampedSize, mode)
}
