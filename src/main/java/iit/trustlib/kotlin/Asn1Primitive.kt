/*
 * Wraps ASN.1 values in inline classes: text types hold a String, BitString and Integer hold an
 * Int, and OctetString, Sequence and Set hold other primitives, so values nest into trees.
 * Instances are boxed when used as Asn1Primitive.
 */
package iit.trustlib.kotlin

sealed interface Asn1Primitive {
    @JvmInline
    value class BMPString(val value: String): Asn1Primitive

    @JvmInline
    value class BitString(val value: Int): Asn1Primitive

    @JvmInline
    value class IA5String(val value: String): Asn1Primitive

    @JvmInline
    value class Integer(val value: Int): Asn1Primitive

    @JvmInline
    value class NumericString(val value: String): Asn1Primitive

    @JvmInline
    value class ObjectIdentifier(val value: String): Asn1Primitive

    /**
     * The content is itself a primitive, not raw bytes.
     */
    @JvmInline
    value class OctetString(val value: Asn1Primitive): Asn1Primitive

    @JvmInline
    value class PrintableString(val value: String): Asn1Primitive

    @JvmInline
    value class Sequence(val value: List<Asn1Primitive>): Asn1Primitive

    /**
     * Backed by a List, so insertion order and duplicates are kept.
     */
    @JvmInline
    value class Set(val value: List<Asn1Primitive>): Asn1Primitive

    @JvmInline
    value class TeletexString(val value: String): Asn1Primitive

    @JvmInline
    value class UTF8String(val value: String): Asn1Primitive

    @JvmInline
    value class UniversalString(val value: String): Asn1Primitive
}
