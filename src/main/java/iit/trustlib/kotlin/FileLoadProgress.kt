/*
 * Holds loaded and total sizes of a load; a null totalSize makes loadedPercents return -1.0.
 */
package iit.trustlib.kotlin

data class FileLoadProgress(
    val loadedSize: Int,
    val totalSize: Int? = null,
)
