/*
 * Holds one document as a numbered handle with its main file and optional visual and signature
 * files, all RemoteFile references.
 */
package idpoint.domain.idpoint

import iit.trustlib.kotlin.RemoteFile

data class IDPointDocument(
    val handle: Int,
    val title: String?,
    val file: RemoteFile,
    val visual: RemoteFile?,
    val signature: RemoteFile?,
    val isTechnical: Boolean,
)
