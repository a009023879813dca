/*
 * Keeps file previews under string keys: it caches, looks up, clears and cleans them, and
 * generates new ones from a file and a size setting. onlyMemory defaults to false wherever it
 * appears, and the driver is closeable.
 */
package idpoint.impl_infrastructure.driver

import iit.trustlib.kotlin.Preview
import iit.trustlib.kotlin.PreviewSizeAndScaling
import java.io.File

interface PreviewDriver : AutoCloseable {

	/**
	 * The preview passed in may be null.
	 */
	fun cacheFilePreview(
		preview : Preview?,
		fileKey : String
	)

	fun cleanPreviews()

	fun clearPreviewCache(onlyMemory : Boolean = false)

	fun filePreview(
		fileKey : String,
		onlyMemory : Boolean = false
	) : Preview?

	fun generateFilePreview(
		file : File?,
		sizeAndScaling : PreviewSizeAndScaling
	) : Preview
}
