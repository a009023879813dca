/*
 * Pairs an OID with an Asn1Value and a critical flag that defaults to false.
 */
package iit.trustlib.kotlin

data class Asn1Node(
    val oid: String,
    val value: Asn1Value,
    val isCritical: Boolean = false
)
