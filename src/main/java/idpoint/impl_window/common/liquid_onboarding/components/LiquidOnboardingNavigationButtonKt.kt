/*
 * Draws the navigation button's arrow as a square bitmap. Its side is half the button's dp width,
 * converted to pixels. The stroke is 2dp, each arrowhead arm reaches one third of the bitmap size,
 * and the color is statusColor when colored and backgroundColor otherwise. The context must be a
 * SceneContext.
 */
@file:JvmName("LiquidOnboardingNavigationButtonKt")

package idpoint.impl_window.common.liquid_onboarding.components

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.SizeF
import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.helper.backgroundColor
import idpoint.impl_window.common.helper.statusColor
import iit.trustx.helper.dpToPxF

fun liquidOnboardingNavigationButton(
    context: Context,
    colored: Boolean = false
): Bitmap {
    // For example, NORMAL gives 46dp / 2 = 23dp; at 2 px per dp that is a 46px bitmap.
    val size = getLiquidOnboardingNavigationButtonSize(context)
    return createArrowImageBitmap(
        size,
        context.dpToPxF(2f),
        SizeF(size.width / 3, size.height / 3),
        if (colored) context.statusColor() else context.backgroundColor()
    )
}

private fun getLiquidOnboardingNavigationButtonSize(context: Context): SizeF {
    val width = when ((context as SceneContext).metric) {
        Metric.NORMAL -> 46f
        Metric.WIDE -> 54f
    }
    // Repeats the 46/54 dp widths used by LiquidOnboardingNavigationButton, so changing one
    // without the other shifts the arrow's proportion.
    val widthPx = context.dpToPxF(width) / 2
    return SizeF(widthPx, widthPx)
}

// Draws a horizontal arrow pointing right, vertically centered in the bitmap.
private fun createArrowImageBitmap(
    size: SizeF,
    lineWidth: Float,
    capSize: SizeF,
    color: Int
): Bitmap {
    // toInt truncates, so a fractional pixel size loses its remainder.
    val bitmap = Bitmap.createBitmap(size.width.toInt(), size.height.toInt(), Bitmap.Config.ARGB_8888)

    val canvas = Canvas(bitmap)

    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    paint.style = Paint.Style.STROKE
    paint.strokeCap = Paint.Cap.ROUND
    // The head is one contour through the tip, so a miter join keeps the tip sharp, while round
    // caps soften the free ends.
    paint.strokeJoin = Paint.Join.MITER
    paint.strokeWidth = lineWidth
    paint.color = color

    val frame = RectF(0f, 0f, size.width, size.height)
    // Half the stroke plus 1px keeps round caps and antialiased edges inside the bitmap. For
    // example, a 4px stroke insets 3px, so a 46px frame spans 3 to 43.
    frame.inset(lineWidth / 2 + 1, lineWidth / 2 + 1)

    val centerY = frame.centerY()

    val path = Path()
    path.moveTo(frame.left, centerY)
    path.lineTo(frame.right, centerY)

    // Continuing the example: centerY 23 and right 43 give a head from (27.67, 7.67) to (43, 23)
    // to (27.67, 38.33), which stays inside the frame.
    path.moveTo(frame.right - capSize.width, centerY - capSize.height)
    path.lineTo(frame.right, centerY)
    path.lineTo(frame.right - capSize.width, centerY + capSize.height)

    canvas.drawPath(path, paint)

    return bitmap
}
