/*
 * Holds signing options: a rejectable flag, an optional signed-file path and optional XMLDSig
 * parameters.
 */
package idpoint.domain.idpoint

data class IDPointSigningInfo(
    val isRejectable: Boolean,
    val signedFilePath: String?,
    val xmldsig: IDPointXMLDSigParams?,
)
