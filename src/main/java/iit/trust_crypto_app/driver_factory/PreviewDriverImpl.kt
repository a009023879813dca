package iit.trust_crypto_app.driver_factory

import android.content.Context
import idpoint.impl_infrastructure.driver.PreviewDriver
import idpoint.impl_window.common.helper.filePreview
import iit.trustlib.kotlin.Preview
import iit.trustlib.kotlin.PreviewSizeAndScaling
import iit.trusttool.PreviewCache
import iit.trustx.common.BitmapPreview
import java.io.File
import java.lang.ref.WeakReference

/**
 * Implementation of [PreviewDriver] based  on [filePreview] and [PreviewCache].
 *
 * @property previewCache will be responsible for caching instances of [BitmapPreview].
 * @property contextRef [Context] which will be used by [filePreview] to generate file previews.
 */
internal class PreviewDriverImpl(
    context: Context,
    cacheDirectory: File
) : PreviewDriver {
    /**
     * The lambda gives the cache its way to build a BitmapPreview from its argument.
     */
    private val previewCache = PreviewCache(cacheDirectory) { BitmapPreview.buildPreview(it) }
    /**
     * Held weakly so this driver does not keep the Context alive; once it is collected,
     * generateFilePreview returns an empty preview.
     */
    private val contextRef = WeakReference(context)

    /**
     * Implementation of [PreviewDriver.generateFilePreview].
     * Uses [filePreview] to generate file preview in [BitmapPreview] wrapper.
     */
    override fun generateFilePreview(file: File?, sizeAndScaling: PreviewSizeAndScaling): Preview {
        // A null file yields an empty BitmapPreview rather than null, so callers always get a
        // Preview back.
        file ?: return BitmapPreview(null)
        val context = contextRef.get() ?: return BitmapPreview(null)
        return context.filePreview(file, sizeAndScaling)
    }

    /**
     * Implementation of [PreviewDriver.cacheFilePreview].
     * Uses [previewCache] to save [Preview] by a given key.
     *
     * @param preview [Preview] to save. Should be a [BitmapPreview].
     */
    override fun cacheFilePreview(preview: Preview?, key: String) {
        // A preview of any other type is passed on as null by the safe cast instead of raising an
        // error.
        previewCache.cachePreview(preview as? BitmapPreview, key)
    }

    /**
     * Implementation of [PreviewDriver.filePreview].
     * Uses [previewCache] to find [Preview] by a given key.
     *
     * @return [Preview] found by [key] or null, if there's no [Preview] by this key.
     */
    override fun filePreview(key: String, onlyMemory: Boolean): Preview? {
        return previewCache.preview(key, onlyMemory)
    }

    /**
     * Implementation of [PreviewDriver.clearPreviewCache].
     * Uses [previewCache] to clear preview cache either only in memory or on disk and in memory.
     *
     * @param onlyMemory if true, clears only in memory cache; otherwise, clear in memory cache
     * and disk cache.
     */
    override fun clearPreviewCache(onlyMemory: Boolean) {
        previewCache.empty(onlyMemory)
    }

    /**
     * Implementation of [PreviewDriver.cleanPreviews].
     * Uses [previewCache] to clean preview cache from unused previews.
     */
    override fun cleanPreviews() {
        previewCache.clean()
    }

    override fun close() {
        // Do nothing
    }
}
