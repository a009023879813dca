/*
 * Loads revocation lists the same way as certificates: bytes, files, descriptors and paths all
 * reach x509CRLFromData, which tries DER before PEM. It discards a zero native handle as a failure
 * and hands any other handle to assignX509CRL.
 */
package iit.trustssl.x509

import iit.trustssl.X509CRL
import iit.trustssl.X509Dispatcher
import iit.trustssl.X509DispatcherAccess

import java.io.File
import java.io.FileDescriptor
import java.io.FileInputStream

infix fun X509CRL.sameAs(other: X509CRL): Boolean {
    // A native comparison result of 0 is the only case reported as the same list.
    return with(X509Util) { X509_CRL_cmp(x509CRLPtr, other.x509CRLPtr) == 0 }
}

fun X509Util.x509CRLFromDer(der: ByteArray, dispatcher: X509Dispatcher): X509CRL? {
    return der2i_X509_CRL(der).takeIf { it != 0L }?.let { dispatcher.assignX509CRL(it) }
}

fun X509Util.x509CRLFromPem(pem: ByteArray, dispatcher: X509Dispatcher): X509CRL? {
    return pem2i_X509_CRL(pem).takeIf { it != 0L }?.let { dispatcher.assignX509CRL(it) }
}

fun X509Util.x509CRLFromData(data: ByteArray, dispatcher: X509Dispatcher): X509CRL? {
    return x509CRLFromDer(data, dispatcher) ?: x509CRLFromPem(data, dispatcher)
}

fun X509Util.x509CRLFromFile(file: File, dispatcher: X509Dispatcher): X509CRL? {
    return try { file.inputStream() } catch (err: Throwable) { return null }.use {
        x509CRLFromData(it.readBytes(), dispatcher)
    }
}

fun X509Util.x509CRLFromFile(fileFd: FileDescriptor, dispatcher: X509Dispatcher): X509CRL? {
    // The stream wraps the caller's descriptor, and closing it in use also closes that descriptor.
    return try { FileInputStream(fileFd) } catch (err: Throwable) { return null }.use {
        x509CRLFromData(it.readBytes(), dispatcher)
    }
}

fun X509Util.x509CRLFromFile(filePath: String, dispatcher: X509Dispatcher): X509CRL? {
    // The path is wrapped in a File, so a failure to open it also gives null.
    return x509CRLFromFile(File(filePath), dispatcher)
}

fun X509DispatcherAccess.createX509CRL(data: ByteArray): X509CRL? {
    // With no dispatcher available the data is not parsed at all and null is returned.
    return x509Dispatcher?.let { X509Util.x509CRLFromData(data, it) }
}

fun X509DispatcherAccess.createX509CRL(file: File): X509CRL? {
    return x509Dispatcher?.let { X509Util.x509CRLFromFile(file, it) }
}

private external fun der2i_X509_CRL(der: ByteArray): Long
private external fun pem2i_X509_CRL(pem: ByteArray): Long
private external fun X509_CRL_cmp(x509CRLPtr1: Long, x509CRLPtr2: Long): Int // 0 for equal
