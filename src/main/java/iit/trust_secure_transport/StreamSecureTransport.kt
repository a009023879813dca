/*
 * Creates secure WebSocket connections that all share one crypto access, certificate verifier and
 * serial-queue factory, and records each one in a list so that close() can shut them all at once.
 * Each socket removes itself from the list through its disposeHandler. Every access to the list is
 * made while holding its lock.
 */
package iit.trust_secure_transport

import android.util.Log
import iit.trustlib.helper.priority
import iit.trustlib.kotlin.LogLevel
import iit.trustlib.tool.QueueController
import iit.trustlib.web.WebSocket
import iit.trustlib.web.WebSocketSecureClient
import iit.trustssl.X509Verifier

/**
 * [WebSocketSecureClient] that keeps track of the sockets it has opened.
 */
internal class StreamSecureTransport(
    queueController: QueueController,
    private val cryptoAccess: SecureTransportCryptoAccess,
    private val x509Verifier: X509Verifier,
) : WebSocketSecureClient<SecureTransportCredentials> {
    private val serialQueueCtor = queueController::serialQueue
    /**
     * Sockets are added here when webSocket() creates them and removed when their disposeHandler
     * runs; always lock on this list before touching it.
     */
    private val sockets = mutableListOf<SecureWebSocket>()

    var log: ((String) -> Unit) = { Log.i("StreamSecureTransport", it) }
    var traceLog: ((LogLevel, String) -> Unit) = { level, message ->
        Log.println(level.priority, "StreamSecureTransport", message)
    }

    override fun close() {
        // close() works on a copy taken under the lock, so removals made while sockets close do
        // not change the list being looped over, and the lock is not held during close().
        val sockets = synchronized(sockets) { sockets.toList() }
        for (socket in sockets) {
            socket.close()
        }
    }

    override fun webSocket(
        addressUrl: String,
        credentials: SecureTransportCredentials?,
    ): WebSocket {
        return SecureWebSocket(
            addressUrl = addressUrl,
            credentials = credentials,
            serialQueueCtor = serialQueueCtor,
            cryptoAccess = cryptoAccess,
            x509Verifier = x509Verifier,
            disposeHandler = {
                synchronized(sockets) {
                    sockets.remove(it)
                }
            },
        ).apply {
            // The lambda reads this transport's traceLog each time it is called, so a logger
            // assigned later also reaches sockets that already exist.
            traceLog = { level, message -> this@StreamSecureTransport.traceLog(level, message) }
        }.also {
            synchronized(sockets) {
                sockets.add(it)
            }
        }
    }
}
