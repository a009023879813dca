/*
 * Wraps a native TLS client connection in which the context and session last as long as the
 * object, while the bio and socket exist only from connect until cancel. Construction prepares the
 * context, creates the session and installs the verification callback, and frees whatever was
 * already built if a later step throws. Callers then connect, handshake and write or read; close
 * cancels, then frees the verificator, session and context in reverse order of creation.
 */
package iit.trustssl.connect

import iit.trustssl.PKey
import iit.trustssl.X509
import kotlin.math.max

class Socket(
    x509: X509? = null,
    pkey: PKey? = null,
    verificator: (X509) -> Boolean,
) : AutoCloseable {
    companion object {
        init {
            System.loadLibrary("connect")
        }
    }

    /**
     * A missing certificate or key is passed to native code as a zero pointer.
     */
    private val sslCtxPtr = SSL_prepareContext(x509?.x509Ptr ?: 0L, pkey?.pkeyPtr ?: 0L)
    private val sslPtr = try {
        SSL_createSession(sslCtxPtr)
    } catch (e: Throwable) {
        SSL_unprepareContext(sslCtxPtr)
        throw e
    }
    private val verificatorHandle = try {
        SSL_setupVerificator(sslCtxPtr, Verificator(verificator))
    } catch (e: Throwable) {
        SSL_deleteSession(sslPtr)
        SSL_unprepareContext(sslCtxPtr)
        throw e
    }

    private var bio: Long = 0L
    private var socket: Int = 0

    var timeout: Double = 10.0

    override fun close() {
        cancel()
        SSL_freeVerificator(verificatorHandle)
        SSL_deleteSession(sslPtr)
        SSL_unprepareContext(sslCtxPtr)
    }

    fun connect(host: String, port: String) {
        try {
            bio = SSL_initializeConnection(sslCtxPtr, sslPtr, host, port)
            // Timeouts below ten seconds are raised to ten, so 3.0 sends 10.0 while 25.0 is passed
            // through unchanged.
            socket = SSL_connectionOpen(sslPtr, bio, max(timeout, 10.0))
        } catch (e: Throwable) {
            cancel()
            throw e
        }
    }

    fun handshake() {
        SSL_connectionHandshake(sslPtr)
    }

    fun write(data: ByteArray, length: Int = data.size) {
        SSL_connectionWrite(sslPtr, data, length)
    }

    fun read(expectedLength: Int): ByteArray = SSL_connectionRead(sslPtr, expectedLength)

    fun cancel() {
        // Zero marks a released handle, and each field is reset after it is freed, so repeated
        // cancel calls do nothing.
        if (socket != 0) {
            SSL_connectionClose(socket)
            socket = 0
        }
        if (bio != 0L) {
            SSL_deinitializeConnection(bio)
            bio = 0L
        }
    }

    fun shutdown() {
        SSL_connectionShutdown(socket)
    }
}
