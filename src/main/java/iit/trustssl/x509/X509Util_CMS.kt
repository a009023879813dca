/*
 * Wraps native CMS routines as X509Util extensions: signing (attached or detached) over a byte
 * array, file path or file descriptor, encryption to a certificate, decryption of a file, and
 * signature verification. Callers pass X509 objects and a raw private-key handle, and each wrapper
 * forwards x509.x509Ptr. Verification yields native certificate pointers that an X509Dispatcher
 * turns into the returned list. The file-path and descriptor variants first call X509_upref on
 * each pointer.
 */
package iit.trustssl.x509

import iit.trustssl.X509
import iit.trustssl.X509Dispatcher

/**
 * Single native entry for attached and detached signing of in-memory data; the detached flag
 * selects which.
 */
@Suppress("FunctionName")
private external fun X509_createCMSForData(
    content: ByteArray,
    detached: Boolean,
    x509Ptr: Long,
    pkeyPtr: Long
): ByteArray

/**
 * Passes detached = false, so the data is embedded in the resulting CMS.
 */
fun X509Util.createCMS(data: ByteArray, x509: X509, pkey: Long) =
    X509_createCMSForData(data, false, x509.x509Ptr, pkey)

/**
 * Passes detached = true, so the data is left out of the result and must be supplied separately to
 * verify.
 */
fun X509Util.createDetachedCMS(data: ByteArray, x509: X509, pkey: Long) =
    X509_createCMSForData(data, true, x509.x509Ptr, pkey)

@Suppress("FunctionName")
private external fun X509_createDetachedCMSForFile(
    filePath: String,
    x509Ptr: Long,
    pkeyPtr: Long
): ByteArray

fun X509Util.createDetachedCMS(filePath: String, x509: X509, pkey: Long) =
    X509_createDetachedCMSForFile(filePath, x509.x509Ptr, pkey)

@Suppress("FunctionName")
private external fun X509_createDetachedCMSForFileFd(
    fileFd: Int,
    x509Ptr: Long,
    pkeyPtr: Long
): ByteArray

fun X509Util.createDetachedCMS(fileFd: Int, x509: X509, pkey: Long) =
    X509_createDetachedCMSForFileFd(fileFd, x509.x509Ptr, pkey)

@Suppress("FunctionName")
private external fun X509_verifySignCMSForFile(cms: ByteArray, filePath: String): LongArray

/**
 * onEach calls X509_upref on every pointer and returns the same array, then map builds the result
 * from assignX509 on each pointer; an empty array gives an empty list.
 */
fun X509Util.verifySignCMS(cms: ByteArray, filePath: String, dispatcher: X509Dispatcher) =
    X509_verifySignCMSForFile(cms, filePath).onEach(::X509_upref).map(dispatcher::assignX509)

@Suppress("FunctionName")
private external fun X509_verifySignCMSForFileFd(cms: ByteArray, fileFd: Int): LongArray

fun X509Util.verifySignCMS(cms: ByteArray, fileFd: Int, dispatcher: X509Dispatcher) =
    X509_verifySignCMSForFileFd(cms, fileFd).onEach(::X509_upref).map(dispatcher::assignX509)

@Suppress("FunctionName")
private external fun X509_verifySignCMSForData(cms: ByteArray, data: ByteArray): LongArray

/**
 * Unlike the file-path and descriptor variants, pointers go straight to the dispatcher without
 * X509_upref.
 */
fun X509Util.verifySignCMS(cms: ByteArray, data: ByteArray, dispatcher: X509Dispatcher) =
    X509_verifySignCMSForData(cms, data).map(dispatcher::assignX509)

@Suppress("FunctionName")
private external fun X509_createEncryptedCMSForData(content: ByteArray, x509Ptr: Long): ByteArray

fun X509Util.createEncryptedCMS(data: ByteArray, x509: X509) =
    X509_createEncryptedCMSForData(data, x509.x509Ptr)

@Suppress("FunctionName")
private external fun X509_createEncryptedCMSForFile(filePath: String, x509Ptr: Long): ByteArray

fun X509Util.createEncryptedCMS(filePath: String, x509: X509) =
    X509_createEncryptedCMSForFile(filePath, x509.x509Ptr)

@Suppress("FunctionName")
private external fun X509_decryptCMSFile(filePath: String, x509Ptr: Long, pkeyPtr: Long): ByteArray

fun X509Util.decryptCMS(cmsFilePath: String, x509: X509, pkey: Long) =
    X509_decryptCMSFile(cmsFilePath, x509.x509Ptr, pkey)

/**
 * Applied to each pointer returned by the file-based verifications before the dispatcher receives
 * it.
 */
@Suppress("FunctionName")
private external fun X509_upref(x509Ptr: Long)
