/*
 * Creates CAdES-BES signatures in native code from raw certificate and key pointers, returning the
 * encoded signature bytes; in-memory data can be signed attached or detached, while a file given
 * by path always gets a detached signature.
 */
@file:JvmName("CADES_SignKt")

package iit.trustssl.cades

// The signature over in-memory data is attached unless detached is true.
fun CADES.createCAdES_BES(data: ByteArray, detached: Boolean = false, x509: Long, pkey: Long): ByteArray =
    CADES_createCAdES_BESForData(data, detached, x509, pkey)

fun CADES.createDetachedCAdES_BES(filePath: String, x509: Long, pkey: Long): ByteArray =
    CADES_createDetachedCAdES_BESForFile(filePath, x509, pkey)

private external fun CADES_createCAdES_BESForData(
    content: ByteArray,
    detached: Boolean,
    x509Ptr: Long,
    pkeyPtr: Long,
): ByteArray
private external fun CADES_createDetachedCAdES_BESForFile(filePath: String, x509Ptr: Long, pkeyPtr: Long): ByteArray
