/*
 * Constants for file name parsing, the JPEG size limit and quality steps.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.utils.extensions

internal object FileExtensionsConstant {
    const val DOT_SYMBOL = "."
    const val MAX_FILE_SIZE_MB = 1L

    internal const val BEST_IMAGE_QUALITY = 100
    internal const val QUALITY_STEP = 5
}
