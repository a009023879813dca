/*
 * Turns a remote file's state into a preview and builds the string key that previews are cached
 * under. For example, size 100x50 at scale 2 with a cropped Fit gives "100x50-2_fitcrop", and the
 * file key puts the file's hashValue and an underscore in front.
 */
@file:JvmName("PreviewServiceKt")

package idpoint.impl_infrastructure.service

import idpoint.impl_infrastructure.driver.PreviewDriver
import iit.trustlib.kotlin.Preview
import iit.trustlib.kotlin.PreviewSize
import iit.trustlib.kotlin.PreviewSizeAndScaling
import iit.trustlib.kotlin.RemoteFile
import iit.trustlib.kotlin.ResizeScale

internal fun RemoteFile.State.preview(
    sizeAndScaling: PreviewSizeAndScaling,
    previewDriver: PreviewDriver
): Preview? {
    return when (this) {
        // A file that is not cached or still downloading yields null, so no preview is generated
        // yet.
        RemoteFile.State.NonCached -> return null
        is RemoteFile.State.Download -> return null
        is RemoteFile.State.Cached -> {
            previewDriver.generateFilePreview(file, sizeAndScaling)
        }
        RemoteFile.State.Unavailable -> {
            // An unavailable file still asks the generator for a preview, passing no file.
            previewDriver.generateFilePreview(null, sizeAndScaling)
        }
    }
}

// CacheKey

private val PreviewSize.cacheKey: String get() = "${width}x$height-${scale}"

private val ResizeScale.cacheKey: String
    get(): String =
        when (this) {
            is ResizeScale.Fit -> "fit" + if (true == cropped) "crop" else ""
            is ResizeScale.Fill -> "fill" + if (true == cropped) "crop" else ""
        }

private val PreviewSizeAndScaling.cacheKey: String get() = "${size.cacheKey}_${scaling.cacheKey}"

internal fun RemoteFile.cacheKey(sizeAndScaling: PreviewSizeAndScaling): String =
    "${hashValue}_${sizeAndScaling.cacheKey}"
