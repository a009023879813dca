/*
 * Pairs a document with its signing info so the list checks can read both.
 */
package idpoint.domain.idpoint

data class IDPointDocumentWithSigningInfo(
    val document: IDPointDocument,
    val signingInfo: IDPointSigningInfo,
)
