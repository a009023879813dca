@file:JvmName("FileLoadKt")

package iit.trustlib.kotlin

/**
 * Common loading progress as percent.
 *
 * @return By default, returns null
 * and Double if loading is active. Negative if no specific loading progress (0.0-1.0)
 * positive value for specific loading progress
 */
val FileLoadState.progressPercents: Double?
    get() = when (this) {
        is FileLoadState.Wait -> null
        is FileLoadState.Load -> progress.let {
            // Example: 50 of 200 loaded gives 0.25, and no total gives -1.0. A zero total gives
            // Infinity or NaN.
            if (it.totalSize != null) it.loadedSize.toDouble() / it.totalSize
            else -1.0
        }
    }

/**
 * Specific loading progress as percent.
 * [FileLoadProgress.totalSize] must be
 * greater than 0 for the correct work of property.
 * @return negative if no specific loading progress (0.0-1.0)
 * positive value for specific loading progress
 */

val FileLoadProgress.loadedPercents: Double
    get() =
        if (totalSize != null) loadedSize.toDouble() / totalSize
        else -1.0
