package idpoint.impl_window.common.view.certificate_issue_waiting

import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import idpoint.impl_window.common.common.Metric
import iit.trustx.dp.DPSize
import iit.trustx.helper.createPolygonPath
import kotlin.math.min
import kotlin.math.sqrt

/**
 * Each metric width is halved, then one side is cut to the sqrt(2) ratio. NORMAL starts as a 160 x
 * 160 square and ends as about 160 x 113.1.
 */
internal val Metric.certificatePictureSize: DPSize
    get() {
        val width = when (this) {
            Metric.NORMAL -> 320f / 2
            Metric.WIDE -> 370f / 2
        }
        val ratio = sqrt(2.0f)
        // Shrink one side so that the picture keeps the 1:sqrt(2) sheet proportion
        return DPSize(width, width).also {
            if (it.height > it.width / ratio) {
                it.height = it.width / ratio
            } else {
                it.width = it.height * ratio
            }
        }
    }

/**
 * Returns the area for the text lines and the step between them. A 100 x 80 rect with a line width
 * of 2 becomes 96 x 76. The step is 7.6, and the result is 76.8 x 57.
 */
private fun getCertificateLinesRectAndOffset(
    rect: RectF,
    lineWidth: Float
): Pair<RectF, Float> {
    val result = RectF(rect)
    result.inset(lineWidth, lineWidth)
    // The line step is taken from the height before the inner inset
    val height = result.height()
    result.inset(result.width() / 10f, result.height() / 8f)
    val lineOffset = height / 10f
    return result to lineOffset
}

internal fun getCertificateMarkRect(
    rect: RectF,
    lineWidth: Float
): RectF {
    val linesRect = getCertificateLinesRectAndOffset(rect, lineWidth).first
    return RectF(linesRect).also {
        // The mark is a square half the lines area's shorter side, at its bottom-left corner.
        val size = min(it.width(), it.height()) / 2f
        it.right = it.left + size
        it.top = it.bottom - size
    }
}

internal fun createCertificateBlankPath(
    rect: RectF,
    lineWidth: Float
): Path {
    val result = Path()
    val widthRect = RectF(rect).also {
        // Half the line width is inset so the stroke stays inside rect.
        it.inset(lineWidth * 0.5f, lineWidth * 0.5f)
        result.moveTo(it.left, it.top)
        result.lineTo(it.right, it.top)
        result.lineTo(it.right, it.bottom)
        result.lineTo(it.left, it.bottom)
        result.close()
    }
    val (linesRect, lineOffset) = getCertificateLinesRectAndOffset(rect, lineWidth)
    // For a height of 57 and a step of 7.6, (57 + 6.6) / 7.6 = 8.37, which gives 8 lines.
    val lineCount = ((linesRect.height() + lineOffset - 1.0) / lineOffset).toInt()
    val lineLeft = linesRect.left
    val lineRight = linesRect.right
    val markRect = getCertificateMarkRect(rect, lineWidth)
    val lineLeftAfter = markRect.right + lineWidth
    var lineTop = linesRect.top + lineWidth * 0.5f
    var lineBottom = linesRect.top + lineWidth * 0.5f
    for (index in 0 until lineCount) {
        // Lines beside the mark start to the right of it
        result.moveTo(
            if (lineTop in markRect.top..markRect.bottom) lineLeftAfter else lineLeft,
            lineTop
        )
        result.lineTo(lineRight, lineBottom)
        lineTop += lineOffset
        lineBottom += lineOffset
    }
    return result
}

internal fun createCertificateMarkPath(center: PointF, radius: Float): Path {
    val result = createPolygonPath(center, 12, radius, 0.8164966f)
    return result
}
