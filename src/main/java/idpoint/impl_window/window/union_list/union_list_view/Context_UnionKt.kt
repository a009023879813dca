/*
 * Builds a union title whose text is followed by an inline arrow image. A space and a ">" are
 * appended to the title, and the ">" is covered by an ImageSpan. The span's bitmap is a stroked
 * chevron drawn in the Behavior.NO color. Its square canvas is sized from the x-height of the
 * toolbar title text appearance. unionArrowImage is a plain getter, so each call to
 * buildUnionTitleString draws a new bitmap.
 */
package idpoint.impl_window.window.union_list.union_list_view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.text.Spannable
import android.text.SpannableString
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import android.util.SizeF

import idpoint.impl_window.common.common.Behavior
import idpoint.impl_window.common.helper.behaviorColor
import idpoint.impl_window.common.helper.textColor

import iit.trustx.helper.dpToPxF
import iit.trustx.helper.setHeight
import iit.trustx.helper.setWidth
import iit.trustx.helper.textAppearanceXHeight

import kotlin.math.min

internal val Context.unionTitleColor: Int
    get() = textColor()

internal fun Context.buildUnionTitleString(title: String): CharSequence {
    // Build spannable string
    val span = ImageSpan(this, unionArrowImage, DynamicDrawableSpan.ALIGN_BASELINE)
    val str = SpannableString(title + " >")
    // The span covers only the ">" after the space. For the title "Ab", the text is "Ab >" and the
    // span covers index 3 to 4. These offsets must change if the suffix changes.
    str.setSpan(span, title.length + 1, title.length + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    return str
}

private val Context.unionArrowImage: Bitmap
    get() = createUnionArrowImageBitmap(
        unionArrowSize,
        dpToPxF(2f),
        behaviorColor(Behavior.NO)
    )

/**
 * The canvas is square, with both sides equal to the title appearance's x-height in pixels.
 */
private val Context.unionArrowSize: SizeF
    get() = textAppearanceXHeight(unionTitleTextAppearance)
        .let { SizeF(it.toFloat(), it.toFloat()) }

private fun createUnionArrowImageBitmap(
    size: SizeF,
    lineWidth: Float,
    lineColor: Int
): Bitmap {
    // Fractional sizes are truncated. If the x-height is under one pixel, the size would be zero,
    // which createBitmap rejects.
    val bitmap = Bitmap.createBitmap(size.width.toInt(), size.height.toInt(), Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    paint.style = Paint.Style.STROKE
    paint.strokeCap = Paint.Cap.SQUARE
    paint.strokeJoin = Paint.Join.MITER
    paint.strokeWidth = lineWidth
    paint.color = lineColor
    val rect = RectF(0f, 0f, size.width, size.height)
    // Insetting by half the stroke plus one pixel keeps the stroked outline from being clipped at
    // the bitmap edge.
    rect.inset(paint.strokeWidth / 2f + 1f, paint.strokeWidth / 2f + 1f)
    // The chevron is kept twice as tall as it is wide. For a 20px canvas with a 4px stroke, the
    // inset leaves 14x14, and the width becomes min(14, 7) = 7 with a height of 14.
    rect.setWidth(min(rect.width(), rect.height() / 2f))
    rect.setHeight(rect.width() * 2f)
    val path = Path()
    // The path runs from top-left to the right edge's middle to bottom-left, tracing a ">" shape.
    path.moveTo(rect.left, rect.top)
    path.lineTo(rect.right, rect.centerY())
    path.lineTo(rect.left, rect.bottom)
    canvas.drawPath(path, paint)
    return bitmap
}

internal val Context.unionTitleTextAppearance: Int
    get() = android.R.style.TextAppearance_Material_Widget_Toolbar_Title
