/*
 * Turns certificate bytes from memory, files or descriptors into X509 objects and back into DER or
 * PEM. Every loader ends in x509FromData, which tries DER then PEM; a native result of 0 means the
 * parse failed and gives null.
 */
package iit.trustssl.x509

import iit.trustssl.X509
import iit.trustssl.X509Dispatcher
import iit.trustssl.X509DispatcherAccess

import java.io.File
import java.io.FileDescriptor
import java.io.FileInputStream

infix fun X509.sameAs(other: X509): Boolean {
    return with(X509Util) { X509_cmp(x509Ptr, other.x509Ptr) == 0 }
}

val X509.der: ByteArray
    get() = with(X509Util) { i2der_X509(x509Ptr) }

val X509.pem: ByteArray
    get() = with(X509Util) { i2pem_X509(x509Ptr) }

fun X509Util.x509FromDer(der: ByteArray, dispatcher: X509Dispatcher): X509? {
    // A zero handle is filtered out first, so assignX509 only ever receives a nonzero handle.
    return der2i_X509(der).takeIf { it != 0L }?.let { dispatcher.assignX509(it) }
}

fun X509Util.x509FromPem(pem: ByteArray, dispatcher: X509Dispatcher): X509? {
    return pem2i_X509(pem).takeIf { it != 0L }?.let { dispatcher.assignX509(it) }
}

fun X509Util.x509FromData(data: ByteArray, dispatcher: X509Dispatcher): X509? {
    // PEM text fails the DER decode, returns 0 and falls through to the PEM parser; if both fail
    // the result is null.
    return x509FromDer(data, dispatcher) ?: x509FromPem(data, dispatcher)
}

fun X509Util.x509FromFile(file: File, dispatcher: X509Dispatcher): X509? {
    // Only a failure to open returns null from the whole function; an error while reading
    // propagates after use closes the stream.
    return try { file.inputStream() } catch (err: Throwable) { return null }.use {
        x509FromData(it.readBytes(), dispatcher)
    }
}

fun X509Util.x509FromFile(fileFd: FileDescriptor, dispatcher: X509Dispatcher): X509? {
    return try { FileInputStream(fileFd) } catch (err: Throwable) { return null }.use {
        x509FromData(it.readBytes(), dispatcher)
    }
}

fun X509Util.x509FromFile(filePath: String, dispatcher: X509Dispatcher): X509? {
    return x509FromFile(File(filePath), dispatcher)
}

fun X509DispatcherAccess.createX509(data: ByteArray): X509? {
    return x509Dispatcher?.let { X509Util.x509FromData(data, it) }
}

fun X509DispatcherAccess.createX509(file: File): X509? {
    return x509Dispatcher?.let { X509Util.x509FromFile(file, it) }
}

private external fun i2der_X509(x509Ptr: Long): ByteArray
private external fun i2pem_X509(x509Ptr: Long): ByteArray
private external fun der2i_X509(der: ByteArray): Long
private external fun pem2i_X509(pem: ByteArray): Long
private external fun X509_cmp(x509Ptr1: Long, x509Ptr2: Long): Int // 0 for equal
