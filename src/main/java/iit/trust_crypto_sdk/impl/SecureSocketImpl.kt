/*
 * Adapts a Socket to TrustCryptoSecureSocket, turning the asynchronous X509Verifier into the
 * blocking certificate check the socket calls. connect, read and write pass straight to the
 * socket. A ReentrantLock guards the closed flag and the pending verification handle, which the
 * verifying thread and close both use. close cancels any pending verification, closes the socket
 * and crypto session, then waits until the verifying thread has cleared its state.
 */
package iit.trust_crypto_sdk.impl

import iit.trust_crypto_sdk.TrustCryptoSecureSocket
import iit.trustlib.kotlin.CryptoSupport
import iit.trustlib.kotlin.CryptoSupportAccess
import iit.trustlib.kotlin.invoke
import iit.trustssl.X509
import iit.trustssl.X509Verifier
import iit.trustssl.connect.Socket
import iit.trustssl.invoke
import java.util.concurrent.CountDownLatch
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class SecureSocketImpl(cryptoSupportAccess: CryptoSupportAccess, x509Verifier: X509Verifier) : TrustCryptoSecureSocket {

    private val cryptoSession: CryptoSupport?
    private var lock: ReentrantLock
    private var closed: Boolean
    private var verifyOperation: AutoCloseable?
    private var verifyWaiting: CountDownLatch?
    private val socket: Socket

    init {
        cryptoSession = cryptoSupportAccess()
        closed = false
        verifyOperation = null
        verifyWaiting = null
        lock = ReentrantLock()
        // The callback returns false at once if already closed. Otherwise it starts verification
        // under the lock, waits outside the lock so close can cancel it, and returns the reported
        // result.
        socket = Socket(verificator = verifyCallback@{ x509: X509 ->
            var verified = false
            val latch = CountDownLatch(1)
            lock.withLock {
                if (closed) {
                    return@verifyCallback verified
                }
                verifyWaiting = CountDownLatch(1)
                verifyOperation = x509Verifier(x509) {
                    verified = it
                    latch.countDown()
                }
            }
            latch.await()
            lock.withLock {
                verifyOperation = null
                verifyWaiting?.countDown()
                verifyWaiting = null
            }
            verified
        })
    }

    override fun close() {
        var verifyWaiting: CountDownLatch? = null
        lock.withLock {
            if (closed)
                return
            closed = true
            verifyOperation?.close()
            socket.close()
            cryptoSession?.close()
            verifyWaiting = this.verifyWaiting
        }
        // Waiting outside the lock lets the verifying thread take it and count this latch down.
        verifyWaiting?.await()
    }

    override fun connect(host: String, port: String) {
        socket.connect(host, port)
        socket.handshake()
    }

    override fun cancelConnect() {
        socket.shutdown()
    }

    override fun read(expectedLength: Int): ByteArray {
        return socket.read(expectedLength)
    }

    override fun write(data: ByteArray, length: Int) {
        socket.write(data, length)
    }
}
