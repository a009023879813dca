/*
 * Describes one reference: an optional id, an XPath target and its transform algorithm names.
 */
package iit.trustssl.xmlsec

data class XMLDSigReference(
    val id: String?,
    val xpath: String,
    val transformAlgorithms: List<String>
)
