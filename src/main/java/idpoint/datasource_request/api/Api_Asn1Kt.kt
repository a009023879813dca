/*
 * Builds ASN.1 trees from decoded maps in which each element carries a "type" and a "value".
 * getAsn1Section maps a list to nodes. Each node needs an oid, takes its value as a primitive or
 * else as X509v3GeneralNames, and reads critical as false when absent. Every parser returns null
 * instead of throwing.
 */
@file:JvmName("Api_Asn1Kt")

package idpoint.datasource_request.api

import iit.trustlib.kotlin.Asn1GeneralName
import iit.trustlib.kotlin.Asn1Node
import iit.trustlib.kotlin.Asn1Primitive
import iit.trustlib.kotlin.Asn1Value

private fun Any?.getAsn1Oid(key: String) = getString(key)

/**
 * OctetString values are themselves type/value maps, so they recurse through here; Integer and
 * BitString accept only Int.
 */
private fun Asn1Primitive(raw: Any?): Asn1Primitive? {
    val type = raw.getString("type") ?: return null
    val value = raw.getAny("value") ?: return null
    return Asn1Primitive(type, value)
}

// For Set and Sequence a single unparsable element invalidates the whole collection
private fun Asn1Primitive(typeDescription: String, value: Any): Asn1Primitive? = when (typeDescription) {
    "BMPString" -> (value as? String)?.let(Asn1Primitive::BMPString)
    "NumericString" -> (value as? String)?.let(Asn1Primitive::NumericString)
    "UniversalString" -> (value as? String)?.let(Asn1Primitive::UniversalString)
    "Integer" -> (value as? Int)?.let(Asn1Primitive::Integer)
    "PrintableString" -> (value as? String)?.let(Asn1Primitive::PrintableString)
    "Set" -> (value as? List<*>)?.map(::Asn1Primitive)?.takeIf { null !in it }?.filterNotNull()?.let(Asn1Primitive::Set)
    "TeletexString" -> (value as? String)?.let(Asn1Primitive::TeletexString)
    "OctetString" -> Asn1Primitive(value)?.let(Asn1Primitive::OctetString)
    "ObjectIdentifier" -> (value as? String)?.let(Asn1Primitive::ObjectIdentifier)
    "IA5String" -> (value as? String)?.let(Asn1Primitive::IA5String)
    "UTF8String" -> (value as? String)?.let(Asn1Primitive::UTF8String)
    "Sequence" -> (value as? List<*>)?.map(::Asn1Primitive)?.takeIf { null !in it }?.filterNotNull()?.let(Asn1Primitive::Sequence)
    "BitString" -> (value as? Int)?.let(Asn1Primitive::BitString)
    else -> null
}

private fun Asn1GeneralName(raw: Any?): Asn1GeneralName? {
    val type = raw.getString("type") ?: return null
    val value = raw.getAny("value") ?: return null
    return Asn1GeneralName(type, value)
}

/**
 * Only X509v3OtherName is recognised, and it needs both an oid and a parsable inner primitive;
 * otherwise the result is null.
 */
private fun Asn1GeneralName(typeDescription: String, value: Any): Asn1GeneralName? { return when (typeDescription) {
    "X509v3OtherName" -> Asn1GeneralName.OtherName(
        value.getAsn1Oid("oid") ?: return null,
        Asn1Primitive(value.getAny("value")) ?: return null
    )
    else -> null
} }

private fun Asn1GeneralNames(raw: Any?): List<Asn1GeneralName>? {
    val type = raw.getString("type") ?: return null
    if (type != "X509v3GeneralNames") return null
    val value = raw.getList("value") ?: return null
    // Unlike Set and Sequence, an unparsable name is dropped and the rest are kept, so two names
    // with one bad one yield a one-element list.
    return value.mapNotNull(::Asn1GeneralName)
}

/**
 * Primitive is tried first, so a map whose type is X509v3GeneralNames reaches the second parser
 * only because no primitive type matches it.
 */
private fun Asn1Value(raw: Any?): Asn1Value? {
    val primitive = Asn1Primitive(raw)
    if (primitive != null) return Asn1Value.Primitive(primitive)
    val generalNames = Asn1GeneralNames(raw)
    if (generalNames != null) return Asn1Value.GeneralNames(generalNames)
    return null
}

private fun Asn1Node(raw: Any?): Asn1Node? {
    val oid = raw.getAsn1Oid("oid") ?: return null
    val value = Asn1Value(raw) ?: return null
    val critical = raw.getBoolean("critical")
    return Asn1Node(oid, value, critical)
}

/**
 * The result is null only when the key is missing or not a list; elements lacking an oid or a
 * parsable value are skipped.
 */
internal fun Any?.getAsn1Section(key: String): List<Asn1Node>? = getList(key)?.mapNotNull(::Asn1Node)
