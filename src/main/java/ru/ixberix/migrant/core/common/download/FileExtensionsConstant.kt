/*
 * Shared file constants; DOT_SYMBOL separates name and type in formatFileName.
 */
package ru.ixberix.migrant.core.common.download

object FileExtensionsConstant {
    const val DOT_SYMBOL = "."
    const val BEST_IMAGE_QUALITY = 100
    const val QUALITY_STEP = 5
    const val MAX_FILE_SIZE_MB = 1L
}
