/*
 * Size helpers for TextView. The measured properties report zero, or an empty DPSize, while the
 * text is empty, and the view's last measured size otherwise. measureTextViewHeight builds a
 * throwaway TextView to find how tall a given number of lines is in a given text appearance.
 */
package iit.trustx.helper

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.annotation.StyleRes
import iit.trustx.dp.DPSize

val TextView.measuredWidthForNonEmpty: Int
    get() = if (text.isNotEmpty()) {
        measuredWidth
    } else {
        0
    }

val TextView.measuredHeightForNonEmpty: Int
    get() = if (text.isNotEmpty()) {
        measuredHeight
    } else {
        0
    }

/**
 * Pixel sizes are converted with pxToDp and come from the last measure pass, so they are
 * meaningful only after the view is measured.
 */
val TextView.measuredSizeForNonEmpty: DPSize
    get() = if (text.isNotEmpty()) {
        DPSize(
            width = context.pxToDp(px = measuredWidth),
            height = context.pxToDp(px = measuredHeight),
        )
    } else {
        DPSize()
    }

fun Context.measureTextViewHeight(numberOfLines: Int, @StyleRes textAppearance: Int): Float {
    // A zero or negative line count returns 0 without creating a view.
    if (0 >= numberOfLines) return 0f
    val minimumViewHeight = TextView(this).apply {
        setTextAppearance(textAppearance)
        setLines(numberOfLines)
        // Both specs are UNSPECIFIED, so the height depends only on the line count and text
        // appearance, not on any parent limit.
        measure(
            /** widthMeasureSpec =  */ View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            /** heightMeasureSpec = */ View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
        )
    }.measuredHeight.toFloat()

    return minimumViewHeight
}
