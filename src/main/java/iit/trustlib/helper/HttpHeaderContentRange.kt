/*
 * Holds parsed Content-Range values: optional start and end pairs, and an optional total size.
 */
package iit.trustlib.helper

internal data class HttpHeaderContentRange(
    val ranges: List<Pair<Int?, Int?>>?,
    val size: Int?,
)
