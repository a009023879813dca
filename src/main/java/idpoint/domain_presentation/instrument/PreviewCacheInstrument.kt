/*
 * Declares a single operation that clears the preview cache.
 */
package idpoint.domain_presentation.instrument

interface PreviewCacheInstrument {
    fun clearPreviewCache()
}
