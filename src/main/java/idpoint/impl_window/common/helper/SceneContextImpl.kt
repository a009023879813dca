/*
 * Keeps bitmaps in an in-memory map by string key, plus a mutable metric that starts as NORMAL, to
 * serve as a SceneContext.
 */
package idpoint.impl_window.common.helper

import android.graphics.Bitmap
import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext

class SceneContextImpl : SceneContext {
    private val images: MutableMap<String, Bitmap> = mutableMapOf()

    override var metric: Metric = Metric.NORMAL

    fun clear() = images.clear()

    override fun image(key: String): Bitmap? = images[key]

    /**
     * Passing null removes whatever is stored under key, so the same call both caches and evicts.
     */
    override fun cacheImage(image: Bitmap?, key: String) {
        if (image != null)
            images[key] = image
        else
            images.remove(key)
    }
}
