/*
 * A sealed value holding either one Asn1Primitive or a list of Asn1GeneralName entries.
 */
package iit.trustlib.kotlin

sealed interface Asn1Value {

    @JvmInline
    value class Primitive(val primitive: Asn1Primitive): Asn1Value

    @JvmInline
    value class GeneralNames(val names: List<Asn1GeneralName>): Asn1Value
}
