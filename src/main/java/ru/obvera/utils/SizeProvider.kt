package ru.obvera.utils

import android.content.res.Resources
import androidx.annotation.DimenRes

/**
 * Провайдер размеров.
 */
interface SizeProvider {

    /**
     * Преобразовать размер в пикселы.
     *
     * В зависимости от реализации размер может браться из ресурсов.
     */
    fun getPixelSize(resources: Resources): Int
}

/**
 * Fixed pixel size, independent of resources.
 */
fun pixelHolder(value: Int): SizeProvider {
    return PixelSizeProvider(value)
}

/**
 * Size resolved from the dimension resource on each call.
 */
fun dimenHolder(@DimenRes resId: Int): SizeProvider {
    return DimenSizeProvider(resId)
}
