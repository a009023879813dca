package ru.obvera.uikit.extensions

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.StyleRes
import androidx.core.graphics.drawable.toBitmap
import ru.obvera.uikit.R

/**
 * Получение тени из объекта [Drawable]
 *
 * @param color - цвет, которым нужно закрасить тень, по умолчанию черный
 * @param radius - радиус свечения, по умолчанию 10
 * @param dx - масштаб тени по х, по умолчанию 1.02f
 * @param dy - масштаб тени по у, по умолчанию 1.02f
 * @param isScaling - если true, то на скрине с тенью все еще видно исходное изображение,
 * но уже с тенью, если false, то исходное изображение целиком сдвигается в центр холста
 * с тенью, по умолчанию false
 *
 * @return bitmap с тенью
 */
fun Drawable.addShadow(
    color: Int = Color.BLACK,
    radius: Int = RADIUS_NORMAL,
    dx: Float = 1.02f,
    dy: Float = 1.02f,
    isScaling: Boolean = false
) = toBitmap().addShadow(
    color = color,
    radius = radius,
    dx = dx,
    dy = dy,
    isScaling = isScaling
)

/**
 * Получение [Bitmap] из исходного изображения и занесенным в его центр текстом
 *
 * @param context - контекст
 * @param text - текст, который нужно добавить
 * @param textStyle - стиль через [R.style], главное - не передавать сюда лэйаут param,
 * в дальнейшем будет зафейлено
 * @param color - цвет, которым раскрасить текст
 * @param dx - координата текста по х
 * @param dy - координата текста по у
 *
 * @return исходное изображение с привязанным текстом
 */
fun Drawable.addText(
    context: Context,
    text: String,
    @StyleRes textStyle: Int = R.style.SubHeadline,
    @ColorInt color: Int = Color.parseColor("#1D1D1D"),
    threshold: Long = 99,
    dx: Float = 0f,
    dy: Float = 0f
) = toBitmap().addText(
    context = context,
    text = text,
    textStyle = textStyle,
    color = color,
    threshold = threshold,
    dx = dx,
    dy = dy
)

/**
 * This is the default blur radius for Drawable.addShadow and matches Bitmap.addShadow's default of
 * 10. Note that the Drawable version scales by 1.02 by default, while the Bitmap version uses
 * 1.012.
 */
const val RADIUS_NORMAL = 10
/**
 * This blur is one pixel smaller than RADIUS_NORMAL.
 */
const val RADIUS_PRESSED = 9
