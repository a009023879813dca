/*
 * Wraps an Android Context so it also serves as a SceneContext: image caching, image lookup and
 * metric reads go to the given scene context, and all other Context calls go to the base.
 */
package idpoint.impl_window.common.common

import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap

/**
 * Context that forwards scene access to the wrapped [SceneContext]
 */
class XContext(base: Context, private val sceneContext: SceneContext)
    : ContextWrapper(base), SceneContext {

    override fun cacheImage(image: Bitmap?, key: String) {
        sceneContext.cacheImage(image, key)
    }

    override fun image(key: String): Bitmap? {
        return sceneContext.image(key)
    }

    override val metric: Metric
        get() = sceneContext.metric
}
