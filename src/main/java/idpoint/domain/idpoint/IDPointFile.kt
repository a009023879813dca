/*
 * Describes a file like IDPointDocument does, but path, visualization and signature are plain
 * strings rather than RemoteFile values.
 */
package idpoint.domain.idpoint

data class IDPointFile(
    val handle: Int,
    val path: String,
    val title: String?,
    val visualization: String?,
    val signature: String?,
    val isTechnical: Boolean,
)
