/*
 * Extension functions on Context that turn the current metric (NORMAL or WIDE, read from the
 * SceneContext the context must be) into layout dimensions: spacings, button sizes, picture
 * preview sizes and content lengths. Each picks a pair of dp constants from Metric, or literal dp
 * values for content length, and may scale them. It then passes the result through dpToPx for an
 * Int or Size, or through dpToPxF for a Float or SizeF. Int and Float variants of the same name
 * share their inputs, so they should stay in step when edited.
 */
package idpoint.impl_window.common.helper

import android.content.Context
import android.util.Size
import android.util.SizeF

import idpoint.impl_window.common.common.Metric

import iit.trustlib.kotlin.PreviewSize
import iit.trustx.dp.DPSize
import iit.trustx.helper.dpToPx
import iit.trustx.helper.dpToPxF

/**
 * 	Общие размеры коллекции объектов.
 *	@return Размеры.
 */
fun Context.getLayoutSpacingCompact() : Size =
	dpToPx ( when ( metric ) {
		// The when is an expression over Metric with no else, so adding a metric value means
		// adding a branch to every function here.
		Metric.NORMAL	-> DPSize ( Metric.LAYOUT_NORMAL_SPACING_COMPACT_WIDTH, Metric.LAYOUT_NORMAL_SPACING_COMPACT_HEIGHT )
		Metric.WIDE		-> DPSize ( Metric.LAYOUT_WIDE_SPACING_COMPACT_WIDTH, Metric.LAYOUT_WIDE_SPACING_COMPACT_HEIGHT )
	} )

/**
 * 	Общие размеры коллекции объектов.
 *	@return Размеры.
 */
fun Context.getLayoutSpacingCompactF() : SizeF =
	dpToPxF ( when ( metric ) {
		Metric.NORMAL	-> DPSize ( Metric.LAYOUT_NORMAL_SPACING_COMPACT_WIDTH, Metric.LAYOUT_NORMAL_SPACING_COMPACT_HEIGHT )
		Metric.WIDE		-> DPSize ( Metric.LAYOUT_WIDE_SPACING_COMPACT_WIDTH, Metric.LAYOUT_WIDE_SPACING_COMPACT_HEIGHT )
	} )

/**
 * 	Общие размеры коллекции объектов.
 *	@return Размеры.
 */
fun Context.getLayoutSpacingRegular() : Size =
	dpToPx ( when ( metric ) {
		Metric.NORMAL	-> DPSize ( Metric.LAYOUT_NORMAL_SPACING_REGULAR_WIDTH, Metric.LAYOUT_NORMAL_SPACING_REGULAR_HEIGHT )
		Metric.WIDE		-> DPSize ( Metric.LAYOUT_WIDE_SPACING_REGULAR_WIDTH, Metric.LAYOUT_WIDE_SPACING_REGULAR_HEIGHT )
	} )

/**
 * 	Общие размеры коллекции объектов.
 *	@return Размеры.
 */
fun Context.getLayoutSpacingRegularF() : SizeF =
	dpToPxF ( when ( metric ) {
		Metric.NORMAL	-> DPSize ( Metric.LAYOUT_NORMAL_SPACING_REGULAR_WIDTH, Metric.LAYOUT_NORMAL_SPACING_REGULAR_HEIGHT )
		Metric.WIDE		-> DPSize ( Metric.LAYOUT_WIDE_SPACING_REGULAR_WIDTH, Metric.LAYOUT_WIDE_SPACING_REGULAR_HEIGHT )
	} )

/**
 * 	Общие размеры коллекции объектов.
 *	@return Размеры.
 */
fun Context.getLayoutSpacingWide() : Size =
	dpToPx ( when ( metric ) {
		Metric.NORMAL	-> DPSize ( Metric.LAYOUT_NORMAL_SPACING_WIDE_WIDTH, Metric.LAYOUT_NORMAL_SPACING_WIDE_HEIGHT )
		Metric.WIDE		-> DPSize ( Metric.LAYOUT_WIDE_SPACING_WIDE_WIDTH, Metric.LAYOUT_WIDE_SPACING_WIDE_HEIGHT )
	} )

/**
 * 	Общие размеры коллекции объектов.
 *	@return Размеры.
 */
fun Context.getLayoutSpacingWideF() : SizeF =
	dpToPxF ( when ( metric ) {
		Metric.NORMAL	-> DPSize ( Metric.LAYOUT_NORMAL_SPACING_WIDE_WIDTH, Metric.LAYOUT_NORMAL_SPACING_WIDE_HEIGHT )
		Metric.WIDE		-> DPSize ( Metric.LAYOUT_WIDE_SPACING_WIDE_WIDTH, Metric.LAYOUT_WIDE_SPACING_WIDE_HEIGHT )
	} )

/**
 * 	Размеры кнопки.
 *	@return Размеры.
 */
fun Context.getLayoutButton() : Size =
	dpToPx ( when ( metric ) {
		// These are the same constants whose height getLayoutButtonLength returns, so changing the
		// height constant moves both.
		Metric.NORMAL	-> DPSize ( Metric.LAYOUT_NORMAL_BUTTON_WIDTH, Metric.LAYOUT_NORMAL_BUTTON_HEIGHT )
		Metric.WIDE		-> DPSize ( Metric.LAYOUT_WIDE_BUTTON_WIDTH, Metric.LAYOUT_WIDE_BUTTON_HEIGHT )
	} )

/**
 * 	Размеры увеличенной кнопки.
 *	@return Размеры.
 */
fun Context.getLayoutButtonIncreased() : Size =
	dpToPx ( when ( metric ) {
		// The 1.3333334 factor is applied to the DPSize height before conversion and leaves the
		// width untouched, so a 48 dp high button becomes about 64 dp high.
		Metric.NORMAL	-> DPSize ( Metric.LAYOUT_NORMAL_BUTTON_WIDTH, Metric.LAYOUT_NORMAL_BUTTON_HEIGHT )
		Metric.WIDE		-> DPSize ( Metric.LAYOUT_WIDE_BUTTON_WIDTH, Metric.LAYOUT_WIDE_BUTTON_HEIGHT )
	}.apply { height *= 1.3333334F } )

/**
 * 	Размеры изображения.
 *	@return Размеры.
 */
fun Context.getLayoutPics() : PreviewSize =
	when ( metric ) {
		// Width and height come from Metric in dp, and the scale is carried through unchanged
		// because only the lengths are converted below.
		Metric.NORMAL	-> PreviewSize ( Metric.LAYOUT_NORMAL_PICS_WIDTH, Metric.LAYOUT_NORMAL_PICS_HEIGHT, Metric.LAYOUT_NORMAL_PICS_SCALE )
		Metric.WIDE		-> PreviewSize ( Metric.LAYOUT_WIDE_PICS_WIDTH, Metric.LAYOUT_WIDE_PICS_HEIGHT, Metric.LAYOUT_WIDE_PICS_SCALE )
	}.let {
		// A new PreviewSize is built rather than changing the selected one, with width and height
		// each passed through dpToPx as floats.
		PreviewSize (
			dpToPx(it.width.toFloat()),
			dpToPx(it.height.toFloat()),
			it.scale
		)
	}

/**
 * 	Размер кнопки.
 *	@return Размер.
 */
fun Context.getLayoutButtonLength() : Int =
	dpToPx (
		when ( metric ) {
			// Button length is the button height constant, not its width.
			Metric.NORMAL	-> Metric.LAYOUT_NORMAL_BUTTON_HEIGHT
			Metric.WIDE		-> Metric.LAYOUT_WIDE_BUTTON_HEIGHT
		}
	)

/**
 * 	Размер кнопки.
 *	@return Размер.
 */
fun Context.getLayoutButtonLengthF() : Float =
	dpToPxF (
		when ( metric ) {
			Metric.NORMAL	-> Metric.LAYOUT_NORMAL_BUTTON_HEIGHT
			Metric.WIDE		-> Metric.LAYOUT_WIDE_BUTTON_HEIGHT
		}
	)

/**
 * 	Минимальный размер кнопки.
 *	@return Размер.
 */
fun Context.getLayoutButtonMinimumLength() : Int =
	dpToPx (
		when ( metric ) {
			// Minimum length is three quarters of the button height, scaled in dp before
			// conversion, so a 48 dp height gives 36 dp.
			Metric.NORMAL	-> Metric.LAYOUT_NORMAL_BUTTON_HEIGHT
			Metric.WIDE		-> Metric.LAYOUT_WIDE_BUTTON_HEIGHT
		} * 0.75F
	)

/**
 * 	Минимальный размер кнопки.
 *	@return Размер.
 */
fun Context.getLayoutButtonMinimumLengthF() : Float =
	dpToPxF (
		when ( metric ) {
			Metric.NORMAL	-> Metric.LAYOUT_NORMAL_BUTTON_HEIGHT
			Metric.WIDE		-> Metric.LAYOUT_WIDE_BUTTON_HEIGHT
		} * 0.75F
	)

/**
 * 	Размер увеличенной кнопки.
 *	@return Размер.
 */
fun Context.getLayoutButtonIncreasedLength() : Int =
	dpToPx (
		when ( metric ) {
			// This uses the same 1.3333334 factor as getLayoutButtonIncreased, so the length
			// matches that button's height.
			Metric.NORMAL	-> Metric.LAYOUT_NORMAL_BUTTON_HEIGHT
			Metric.WIDE		-> Metric.LAYOUT_WIDE_BUTTON_HEIGHT
		} * 1.3333334F
	)

/**
 * 	Размер увеличенной кнопки.
 *	@return Размер.
 */
fun Context.getLayoutButtonIncreasedLengthF() : Float =
	dpToPxF (
		when ( metric ) {
			Metric.NORMAL	-> Metric.LAYOUT_NORMAL_BUTTON_HEIGHT
			Metric.WIDE		-> Metric.LAYOUT_WIDE_BUTTON_HEIGHT
		} * 1.3333334F
	)

/**
 * 	Длина содержимого.
 *	@return Длина.
 */
fun Context.getLayoutContentLength() : Int =
	dpToPx (
		when ( metric ) {
			// Content lengths are literal dp values rather than Metric constants. The F variant
			// and both minimum variants repeat them and must be kept equal.
			Metric.NORMAL	-> 320F
			Metric.WIDE		-> 370F
		}
	)

/**
 * 	Длина содержимого.
 *	@return Длина.
 */
fun Context.getLayoutContentLengthF() : Float =
	dpToPxF (
		when ( metric ) {
			Metric.NORMAL	-> 320F
			Metric.WIDE		-> 370F
		}
	)

/**
 * 	Минимальная длина содержимого.
 * */
fun Context.getLayoutContentMinimumLength() : Int =
	dpToPx (
		when ( metric ) {
			// Dividing by 2.5 gives 128 dp for NORMAL and 148 dp for WIDE before conversion.
			Metric.NORMAL	-> 320F
			Metric.WIDE		-> 370F
		} / 2.5F
	)

/**
 * 	Минимальная длина содержимого.
 * */
fun Context.getLayoutContentMinimumLengthF() : Float =
	dpToPxF (
		when ( metric ) {
			Metric.NORMAL	-> 320F
			Metric.WIDE		-> 370F
		} / 2.5F
	)
