/*
 * Array-based reference form, where idExist tells whether id holds a real value.
 */
package iit.trustssl.xmlsec

data class XMLDSigReference_Internal(
    val idExist: Boolean,
    val id: String,
    val xpath: String,
    val transformAlgorithms: Array<String>
)
