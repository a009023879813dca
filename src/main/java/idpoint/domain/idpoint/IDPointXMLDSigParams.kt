/*
 * Holds an optional id, a canonicalization method URI and a reference list.
 */
package idpoint.domain.idpoint

data class IDPointXMLDSigParams(
    val id: String?,
    val canonicalizationMethodURI: String,
    val references: List<IDPointXMLDSigReference>
)
