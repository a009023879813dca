/*
 * JNI declarations behind Socket and X509Impl, with native objects passed as Long handles and
 * sockets as Int descriptors. Each acquiring call has a matching release: prepareContext with
 * unprepareContext, createSession with deleteSession, setupVerificator with freeVerificator,
 * initializeConnection with deinitializeConnection, and X509_retain with X509_release.
 */
@file:JvmName("SocketKt")

package iit.trustssl.connect

internal external fun SSL_prepareContext(x509Ptr: Long, pkeyPtr: Long): Long
internal external fun SSL_unprepareContext(sslCtxPtr: Long)
internal external fun SSL_createSession(sslCtxPtr: Long): Long
internal external fun SSL_deleteSession(sslPtr: Long)
internal external fun SSL_setupVerificator(ctxPtr: Long, verificator: Verificator): Long
internal external fun SSL_freeVerificator(verificatorHandle: Long)
internal external fun SSL_initializeConnection(sslCtxPtr: Long, sslPtr: Long, host: String, port: String): Long
internal external fun SSL_deinitializeConnection(bioPtr: Long)
internal external fun SSL_connectionOpen(sslPtr: Long, bioConnectPtr: Long, timeoutSec: Double): Int
internal external fun SSL_connectionHandshake(sslPtr: Long)
internal external fun SSL_connectionWrite(sslPtr: Long, data: ByteArray, size: Int)
internal external fun SSL_connectionRead(sslPtr: Long, expectedDataSize: Int): ByteArray
internal external fun SSL_connectionClose(socket: Int)
internal external fun SSL_connectionShutdown(socket: Int)
internal external fun X509_retain(x509Ptr: Long)
internal external fun X509_release(x509Ptr: Long)
