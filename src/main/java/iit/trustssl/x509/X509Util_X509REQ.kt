/*
 * Loads certificate requests the same way: every entry point reaches x509REQFromData, which tries
 * DER then PEM. It treats a zero native handle as failure and passes any other handle to
 * assignX509REQ. No encoding or comparison helpers exist for requests here.
 */
package iit.trustssl.x509

import iit.trustssl.X509Dispatcher
import iit.trustssl.X509DispatcherAccess
import iit.trustssl.X509REQ

import java.io.File
import java.io.FileDescriptor
import java.io.FileInputStream

fun X509Util.x509REQFromDer(der: ByteArray, dispatcher: X509Dispatcher): X509REQ? {
    return der2i_X509_REQ(der).takeIf { it != 0L }?.let { dispatcher.assignX509REQ(it) }
}

fun X509Util.x509REQFromPem(pem: ByteArray, dispatcher: X509Dispatcher): X509REQ? {
    return pem2i_X509_REQ(pem).takeIf { it != 0L }?.let { dispatcher.assignX509REQ(it) }
}

fun X509Util.x509REQFromData(data: ByteArray, dispatcher: X509Dispatcher): X509REQ? {
    // DER is tried first, so bytes that decode as DER never reach the PEM parser.
    return x509REQFromDer(data, dispatcher) ?: x509REQFromPem(data, dispatcher)
}

fun X509Util.x509REQFromFile(file: File, dispatcher: X509Dispatcher): X509REQ? {
    // If opening throws, the non-local return skips use entirely and the caller gets null.
    return try { file.inputStream() } catch (err: Throwable) { return null }.use {
        x509REQFromData(it.readBytes(), dispatcher)
    }
}

fun X509Util.x509REQFromFile(fileFd: FileDescriptor, dispatcher: X509Dispatcher): X509REQ? {
    return try { FileInputStream(fileFd) } catch (err: Throwable) { return null }.use {
        x509REQFromData(it.readBytes(), dispatcher)
    }
}

fun X509Util.x509REQFromFile(filePath: String, dispatcher: X509Dispatcher): X509REQ? {
    return x509REQFromFile(File(filePath), dispatcher)
}

fun X509DispatcherAccess.createX509REQ(data: ByteArray): X509REQ? {
    return x509Dispatcher?.let { X509Util.x509REQFromData(data, it) }
}

fun X509DispatcherAccess.createX509REQ(file: File): X509REQ? {
    // Returns null when the dispatcher is null or the file yields no request.
    return x509Dispatcher?.let { X509Util.x509REQFromFile(file, it) }
}

private external fun der2i_X509_REQ(der: ByteArray): Long
private external fun pem2i_X509_REQ(pem: ByteArray): Long
