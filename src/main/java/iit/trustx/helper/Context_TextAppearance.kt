/*
 * Measures text for a text appearance style resource. Each function reads the style's text size
 * through a TextAppearanceSpan and sets only that size on a fresh Paint, so other attributes such
 * as typeface do not affect the metrics.
 */
package iit.trustx.helper

import android.content.Context
import android.graphics.Paint
import android.graphics.Rect
import android.text.style.TextAppearanceSpan

fun Context.textAppearanceLineHeightF(textAppearance: Int): Float {
    val textAppearanceSpan = TextAppearanceSpan(this, textAppearance)
    val paint = Paint()
    paint.setTextSize(textAppearanceSpan.textSize.toFloat())
    val fontMetrics = paint.fontMetrics
    // Line height spans top to bottom plus leading, and nextUp returns the next float above that
    // sum.
    return Math.nextUp(fontMetrics.bottom - fontMetrics.top + fontMetrics.leading)
}
fun Context.textAppearanceLineHeight(textAppearance: Int): Int {
    // toInt truncates, so 23.9 becomes 23.
    return textAppearanceLineHeightF(textAppearance).toInt()
}
fun Context.textAppearanceCapXHeight(textAppearance: Int): Int {
    val textAppearanceSpan = TextAppearanceSpan(this, textAppearance)
    val paint = Paint()
    paint.setTextSize(textAppearanceSpan.textSize.toFloat())
    val r = Rect()
    // The bounds height of the glyph X, in whole pixels, approximates the cap height.
    paint.getTextBounds("X", 0, 1, r)
    return r.height()
}
fun Context.textAppearanceXHeight(textAppearance: Int): Int {
    val textAppearanceSpan = TextAppearanceSpan(this, textAppearance)
    val paint = Paint()
    paint.setTextSize(textAppearanceSpan.textSize.toFloat())
    val r = Rect()
    // The bounds height of the lowercase x gives the x-height.
    paint.getTextBounds("x", 0, 1, r)
    return r.height()
}
