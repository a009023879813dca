/*
 * Holds an optional id, an XPath and transform algorithm names.
 */
package idpoint.domain.idpoint

data class IDPointXMLDSigReference(
    val id: String?,
    val xpath: String,
    val transformAlgorithms: List<String>
)
