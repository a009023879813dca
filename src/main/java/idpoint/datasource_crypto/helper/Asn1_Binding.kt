/*
 * Converts the trustlib Kotlin ASN.1 model into the trustssl x509 classes. The conversion runs
 * top-down and recursively. A node becomes an ASN1ObjectWithValue that keeps its oid and critical
 * flag, and its value becomes an ASN1Value. Primitives map one-to-one, while sequences, sets and
 * octet strings convert their contents in turn. Callers reach all of this only through the two
 * list extensions at the end: one converts every node, and the other keeps only nodes whose value
 * is a string primitive.
 */
package idpoint.datasource_crypto.helper

import iit.trustlib.kotlin.Asn1GeneralName
import iit.trustlib.kotlin.Asn1Node
import iit.trustlib.kotlin.Asn1Primitive
import iit.trustlib.kotlin.Asn1Value
import iit.trustssl.x509.ASN1ObjectWithString
import iit.trustssl.x509.ASN1ObjectWithValue
import iit.trustssl.x509.ASN1Primitive
import iit.trustssl.x509.ASN1String
import iit.trustssl.x509.ASN1StringType
import iit.trustssl.x509.ASN1Value
import iit.trustssl.x509.X509v3GeneralName

/**
 * Each string variant is wrapped in ASN1Primitive.String with its matching ASN1StringType. The
 * when has no else branch, so a new Asn1Primitive variant will not compile until it gets a branch
 * here.
 */
private fun Asn1Primitive.getASN1(): ASN1Primitive = when (this) {
    is Asn1Primitive.BitString ->
        ASN1Primitive.BitString(value)
    is Asn1Primitive.BMPString ->
        ASN1Primitive.String(ASN1String(ASN1StringType.BMP, value))
    is Asn1Primitive.IA5String ->
        ASN1Primitive.String(ASN1String(ASN1StringType.IA5, value))
    is Asn1Primitive.Integer ->
        ASN1Primitive.Integer(value)
    is Asn1Primitive.NumericString ->
        ASN1Primitive.String(ASN1String(ASN1StringType.NUMERIC, value))
    is Asn1Primitive.ObjectIdentifier ->
        ASN1Primitive.Object(value)
    is Asn1Primitive.OctetString ->
        ASN1Primitive.OctetString(value.getASN1())
    is Asn1Primitive.PrintableString ->
        ASN1Primitive.String(ASN1String(ASN1StringType.PRINTABLE, value))
    is Asn1Primitive.Sequence ->
        ASN1Primitive.Sequence(value.map { it.getASN1() })
    is Asn1Primitive.Set ->
        ASN1Primitive.Set(value.map { it.getASN1() })
    is Asn1Primitive.TeletexString ->
        ASN1Primitive.String(ASN1String(ASN1StringType.TELETEX, value))
    is Asn1Primitive.UniversalString ->
        ASN1Primitive.String(ASN1String(ASN1StringType.UNIVERSAL, value))
    is Asn1Primitive.UTF8String ->
        ASN1Primitive.String(ASN1String(ASN1StringType.UTF8, value))
}

/**
 * OtherName is the only general-name variant; its oid is kept and its inner value is converted.
 */
private fun Asn1GeneralName.getASN1(): X509v3GeneralName = when (this) {
    is Asn1GeneralName.OtherName -> X509v3GeneralName.OtherName(oid, value.getASN1())
}

private fun Asn1Value.getASN1(): ASN1Value = when (this) {
    is Asn1Value.Primitive ->
        ASN1Value.Primitive(primitive.getASN1())
    is Asn1Value.GeneralNames ->
        ASN1Value.X509v3GeneralNames(names.map { it.getASN1() })
}

/**
 * The oid and isCritical are passed through unchanged, so a critical extension stays critical.
 */
private fun Asn1Node.getASN1(): ASN1ObjectWithValue =
    ASN1ObjectWithValue(oid, value.getASN1(), isCritical)

// Only nodes whose value is a primitive string produce a result
@Suppress("USELESS_CAST")
private fun Asn1Node.getASN1String(): ASN1ObjectWithString? =
    (value.getASN1() as? ASN1Value.Primitive)?.value?.let { (it as? ASN1Primitive.String)?.value }?.let { ASN1ObjectWithString(oid, it) }

val List<Asn1Node>.ASN1 get() = map { it.getASN1() }
/**
 * Any node whose value is not a string primitive, such as an Integer or GeneralNames, is dropped.
 * The result keeps input order but can be shorter than the input.
 */
val List<Asn1Node>.ASN1Strings get() = mapNotNull { it.getASN1String() }
