/*
 * Models decoded ASN.1 values as a sealed set of inline value classes, one per kind, so a `when`
 * over them can be exhaustive. Each accessor property returns its variant's payload when the
 * receiver is that variant and null otherwise, which lets callers drill into nested nodes with
 * safe calls instead of casts.
 */
package iit.trustssl.x509

import kotlin.jvm.JvmInline

sealed interface ASN1Primitive
{
    @JvmInline
    value class Sequence(val value: List<ASN1Primitive>): ASN1Primitive

    @JvmInline
    value class Set(val value: List<ASN1Primitive>): ASN1Primitive

    @JvmInline
    value class BitString(val value: Int): ASN1Primitive

    // Holds the already decoded inner element, not raw octets.
    @JvmInline
    value class OctetString(val value: ASN1Primitive): ASN1Primitive

    @JvmInline
    value class Object(val value: kotlin.String): ASN1Primitive

    @JvmInline
    value class String(val value: ASN1String): ASN1Primitive

    @JvmInline
    value class Integer(val value: Int): ASN1Primitive

    // Copies the list into a new array on every read, so callers looping over it should keep one
    // reference.
    val sequenceValue: Array<ASN1Primitive>?
        get() = (this as? Sequence)?.value?.toTypedArray()

    val setValue: Array<ASN1Primitive>?
        get() = (this as? Set)?.value?.toTypedArray()

    val objectValue: kotlin.String?
        get() = (this as? Object)?.value

    val octetStringValue: ASN1Primitive?
        get() = (this as? OctetString)?.value

    val bitStringValue: Int?
        get() = (this as? BitString)?.value

    val stringValue: ASN1String?
        get() = (this as? String)?.value

    val integerValue: Int?
        get() = (this as? Integer)?.value
}
