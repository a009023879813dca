/*
 * Models general names; OtherName pairs an OID string with an Asn1Primitive value.
 */
package iit.trustlib.kotlin

sealed interface Asn1GeneralName {
    data class OtherName(
        val oid: String,
        val value: Asn1Primitive
    ): Asn1GeneralName
}
