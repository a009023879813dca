package ru.obvera.uikit.extensions

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import androidx.annotation.ColorInt
import androidx.annotation.StyleRes
import androidx.appcompat.widget.AppCompatTextView
import ru.obvera.uikit.R
import kotlin.math.abs

/**
 * Получение тени из объекта [Bitmap] определённого размера
 *
 * @param color - цвет, которым нужно закрасить тень, по умолчанию черный
 * @param radius - радиус свечения, по умолчанию 10
 * @param dx - масштаб тени по х, по умолчанию 1.012f
 * @param dy - масштаб тени по у, по умолчанию 1.012f
 * @param isScaling - если true, то на скрине с тенью все еще видно исходное изображение,
 * но уже с тенью, если false, то исходное изображение целиком сдвигается в центр холста
 * с тенью, по умолчанию false
 *
 * @return bitmap с тенью
 */
fun Bitmap.addShadow(
    color: Int = Color.BLACK,
    radius: Int = 10,
    dx: Float = 1.012f,
    dy: Float = 1.012f,
    isScaling: Boolean = false
): Bitmap {
    // Without isScaling the output keeps the source size, so the insets are 0 and the shadow is
    // clipped at the edges.
    var outputWidth = width
    var outputHeight = height
    if (isScaling) {
        // For example, 100x100 with dx = dy = 1.012 and radius 10 gives 101.2 + 20 = 121 after
        // toInt, which makes the inset 10.5.
        outputWidth = (width * dx + radius * 2).toInt()
        outputHeight = (height * dy + radius * 2).toInt()
    }
    val (insetX, insetY) = Pair(
        (outputWidth - width) / 2f,
        (outputHeight - height) / 2f
    )

    // ALPHA_8 keeps only a mask; the colour comes from the paint when the mask is drawn onto the
    // final bitmap.
    val shadowBitmap = Bitmap.createBitmap(outputWidth, outputHeight, Bitmap.Config.ALPHA_8)

    val scaleDropShadowMatrix = Matrix()
    scaleDropShadowMatrix.preTranslate(insetX, insetY)
    val (px, py) = Pair(insetX + (width / 2f), insetY + (height / 2f))
    // The scale pivots on the centre of the placed source, so the enlarged copy stays centred on
    // it.
    scaleDropShadowMatrix.postScale(dx, dy, px, py)

    val shadowCanvas = Canvas(shadowBitmap)
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    shadowCanvas.drawBitmap(this, insetX, insetY, paint)
    paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OUT)
    // SRC_OUT keeps the scaled copy only where the source is absent, leaving a ring around the
    // image.
    shadowCanvas.drawBitmap(this, scaleDropShadowMatrix, paint)
    // The reset drops the xfermode, so the final draw composites normally.
    paint.reset()
    paint.isAntiAlias = true
    paint.color = color

    // The blur is only created for a positive radius; otherwise the ring is drawn sharp.
    if (radius > 0) {
        paint.maskFilter = BlurMaskFilter(radius.toFloat(), BlurMaskFilter.Blur.NORMAL)
    }
    val finalOutputBitmap = Bitmap.createBitmap(outputWidth, outputHeight, Bitmap.Config.ARGB_8888)
    val finalCanvas = Canvas(finalOutputBitmap)
    // Drawing the alpha mask with this paint tints it with color.
    finalCanvas.drawBitmap(shadowBitmap, 0f, 0f, paint)
    // Only the temporary mask is recycled; the receiver stays with the caller.
    shadowBitmap.recycle()
    // The source is drawn last so it sits above the shadow.
    finalCanvas.drawBitmap(this, insetX, insetY, null)

    return finalOutputBitmap
}

/**
 * Получение [Bitmap] из исходного изображения и занесенным в его центр текстом
 *
 * @param context - контекст
 * @param text - текст, который нужно добавить
 * @param textStyle - стиль через [R.style], главное - не передавать сюда лэйаут param,
 * в дальнейшем будет зафейлено
 * @param color - цвет, которым раскрасить текст
 * @param threshold - если текст является числом больше порога, выводится "порог+"
 * @param dx - координата текста по х
 * @param dy - координата текста по у
 *
 * @return исходное изображение с привязанным текстом
 */
fun Bitmap.addText(
    context: Context,
    text: String,
    @StyleRes textStyle: Int = R.style.SubHeadline,
    @ColorInt color: Int = Color.parseColor("#1D1D1D"),
    threshold: Long = 99,
    dx: Float = 0f,
    dy: Float = 0f
): Bitmap {
    // Empty text returns the receiver itself; every other path returns a new bitmap.
    if (text.isEmpty()) return this
    // With threshold 99, "150" becomes "99+" while "99" and non-numeric text stay unchanged.
    val newText = text.toLongOrNull()?.run { takeIf { it > threshold }?.let { "$threshold"+"+" } ?: text } ?: text
    val paint = context.getPaintByStyle(textStyle)
    paint.color = color
    paint.textAlign = Paint.Align.CENTER
    paint.style = Paint.Style.FILL
    paint.isAntiAlias = true
    val newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    Canvas(newBitmap).apply {
        drawBitmap(this@addText, 0f, 0f, null)
        // This is the baseline offset that centres the text vertically. With ascent -30 and
        // descent 10: (10 + 30) / 2 - 10 = 10.
        val yPos =
            (abs(paint.fontMetrics.descent)+abs(paint.fontMetrics.ascent))/2-abs(paint.fontMetrics.descent)
        val (posX, posY) = Pair(width / 2f, height / 2f)
        drawText(newText, posX + dx, posY + yPos + dy, paint)
    }
    return newBitmap
}

/**
 * Each call builds a throwaway text view; its paint carries the size and typeface from the style.
 */
fun Context.getPaintByStyle(@StyleRes resId: Int) =
    AppCompatTextView(this).apply { setTextAppearance(resId) }.paint
