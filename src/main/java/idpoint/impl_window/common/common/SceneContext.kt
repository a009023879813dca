package idpoint.impl_window.common.common

import android.graphics.Bitmap

/**
 * Контекст сцены
 */
interface SceneContext {
    /**
     * Размеры экрана
     */
    val metric: Metric
    /**
     * Добавить в кеш [image] по ключу [key]
     */
    fun cacheImage(image: Bitmap?, key: String)
    /**
     * Изображение из кеша по [key]
     */
    fun image(key: String): Bitmap?
}
