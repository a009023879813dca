@file:JvmName("ASN1Value_HelperKt")

package iit.trustssl.x509

/**
 * Get DER representation from oid as string
 * @param oid
 * @return der representation
 */
private external fun OBJ_oid2der(oid: String): ByteArray

/**
 * Get oid as string from DER
 * @param der
 * @return oid as string
 */
private external fun OBJ_der2oid(der: ByteArray): String

/**
 * Get DER representation from current Object Identifier
 *
 * @return der
 */
internal val String.objectDer: ByteArray
    get() = with(X509Util) { OBJ_oid2der(this@objectDer) }

/**
 * Get Object Identifier from DER
 *
 * @param objectDer
 * @return oid as string
 */
internal fun asn1oidOf(objectDer: ByteArray): String = with(X509Util) { OBJ_der2oid(objectDer) }
