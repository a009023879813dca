/*
 * Memoizes bitmaps in the scene context: invoke returns the image cached under key, or calls
 * imageCtor, caches its result and returns it.
 */
package idpoint.impl_window.common.helper

import android.content.Context
import android.graphics.Bitmap

import idpoint.impl_window.common.common.SceneContext

inline operator fun Context.invoke(key: String, imageCtor: () -> Bitmap): Bitmap {
    val context = this as SceneContext
    return context.image(key) ?: imageCtor().also { b ->
        context.cacheImage(b, key)
    }
}
