/*
 * Pairs an IDPointFile with its signing info, as IDPointDocumentWithSigningInfo does for
 * documents.
 */
package idpoint.domain.idpoint

data class IDPointFileWithSigningInfo(
    val file: IDPointFile,
    val signingInfo: IDPointSigningInfo,
)
