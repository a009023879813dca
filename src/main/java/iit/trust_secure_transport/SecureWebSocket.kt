/*
 * Runs one WebSocket session over a secure socket, with open, close and message requests each run
 * in turn on a serial queue made by the supplied factory. Opening takes a crypto session and
 * optional client credentials, then builds a socket whose server-certificate callback waits on the
 * asynchronous x509Verifier. It then connects, runs the secure handshake and finally the WebSocket
 * handshake. State, socket, crypto session and pending verification are shared under
 * connectionLock with the verification callback and the teardown paths. Teardown moves the state
 * to COMPLETE, waits for any running verification to finish, closes the crypto session and calls
 * disposeHandler at most once, so a finished object cannot be reopened.
 */
package iit.trust_secure_transport

import android.util.Log
import iit.trust_secure_transport.helper.exposeCredential
import iit.trust_secure_transport.helper.httpError
import iit.trust_secure_transport.helper.logMessage
import iit.trust_secure_transport.helper.transportLogMessage
import iit.trust_secure_transport.websocket.WebSocketCloseDescription
import iit.trust_secure_transport.websocket.WebSocketError
import iit.trust_secure_transport.websocket.wsHandshake
import iit.trust_secure_transport.websocket.wsReceiveMessage
import iit.trust_secure_transport.websocket.wsSendMessage
import iit.trust_secure_transport.websocket.wsClose
import iit.trustlib.helper.priority
import iit.trustlib.helper.log
import iit.trustlib.kotlin.DispatchQueue
import iit.trustlib.kotlin.invoke
import iit.trustlib.kotlin.LogLevel
import iit.trustlib.kotlin.Result
import iit.trustlib.web.HTTPError
import iit.trustlib.web.WebSocket
import iit.trustlib.web.WebSocketMessage
import iit.trustssl.TrustSSLError
import iit.trustssl.X509Verifier
import iit.trustssl.connect.Socket
import iit.trustssl.invoke
import java.util.concurrent.CountDownLatch

/**
 * WebSocket поверх безопасного транспорта.
 */
internal class SecureWebSocket(
    val addressUrl: String,
    val credentials: SecureTransportCredentials?,
    serialQueueCtor: () -> DispatchQueue,
    private val cryptoAccess: SecureTransportCryptoAccess,
    private val x509Verifier: X509Verifier,
    private val disposeHandler: (SecureWebSocket) -> Unit,
) : WebSocket {

    /**
     * State only moves forward: WAIT until the socket is built, ACTIVE while it is usable,
     * COMPLETE after teardown.
     */
    private enum class ConnectionState { WAIT, ACTIVE, COMPLETE }

    /**
     * Every WebSocket-interface request runs on this queue, while close() without a completion
     * runs on the caller's thread and may overlap it.
     */
    private val connectionQueue: DispatchQueue = serialQueueCtor()
    private val connectionLock = Any()
    private var connectionState = ConnectionState.WAIT
    private var connectionSocket: Socket? = null
    private var cryptoSession: AutoCloseable? = null
    private var verifyOperation: AutoCloseable? = null
    /**
     * Latch that teardown awaits while a certificate check is running; the verification callback
     * counts it down when it is done.
     */
    private var verifyWaiting: CountDownLatch? = null

    /**
     * Defaults to Android Log with the level mapped to a priority, and can be replaced to send the
     * trace elsewhere.
     */
    var traceLog: (LogLevel, String) -> Unit = { level, message ->
        Log.println(level.priority, "SecureWebSocket", message)
    }

    /**
     * Immediate teardown with no close frame; it is also the body behind every failure path after
     * the socket exists.
     */
    override fun close() = resetConnection()

    private fun initializeConnection(): Socket {
        synchronized(connectionLock) {
            // Only a fresh object may connect; a second open or an open after teardown fails here.
            if (connectionState != ConnectionState.WAIT) {
                traceLog(LogLevel.ERROR, String.log(transportLogMessage("Попытка запуска уже активной или прерванной сессии")))
                throw HTTPError.ConnectionFailed
            }
        }

        val crypto = cryptoAccess.captureCryptoSupport() ?: run {
            traceLog(LogLevel.ERROR, String.log(transportLogMessage("Не удалось получить CryptoSession")))
            throw HTTPError.SecureConnectionNotEstablished
        }

        // Without credentials cred stays null, so the socket gets no client certificate or key;
        // with credentials that cannot be exposed, the crypto session is released first.
        val cred = credentials?.let {
            cryptoAccess.exposeCredential(it) ?: run {
                traceLog(LogLevel.ERROR, String.log(transportLogMessage("Не удалось получить Credentials")))
                crypto.close()
                throw HTTPError.SecureConnectionNotEstablished
            }
        }

        val socket = try {
            // Проверка сертификата сервера: ждём результата асинхронного x509Verifier
            Socket(cred?.x509, cred?.pkey) { x509 ->
                val semaphore = CountDownLatch(1)
                var result = false

                // State becomes ACTIVE before the handshake, so a check that arrives after
                // teardown (COMPLETE) rejects the certificate at once.
                synchronized(connectionLock) {
                    if (connectionState != ConnectionState.ACTIVE) {
                        return@Socket false
                    }
                    @Suppress("UNUSED_VARIABLE")
                    val prevWaiting = verifyWaiting
                    verifyWaiting = CountDownLatch(1)
                    @Suppress("UNUSED_VARIABLE")
                    val prevOperation = verifyOperation
                    // The returned handle is stored so teardown can close it and cancel the
                    // pending check.
                    verifyOperation = x509Verifier(x509) { res ->
                        result = res
                        semaphore.countDown()
                    }
                }

                // Blocks the handshake thread without the lock held until the verifier reports its
                // result.
                semaphore.await()

                // Releases any teardown blocked at waitFor.await() now that this check no longer
                // touches shared state.
                synchronized(connectionLock) {
                    verifyOperation = null
                    verifyWaiting?.countDown()
                    verifyWaiting = null
                }

                result
            }
        } catch (e: TrustSSLError) {
            traceLog(LogLevel.ERROR, String.log(e.logMessage))
            crypto.close()
            throw HTTPError.ConnectionFailed
        } catch (e: Throwable) {
            crypto.close()
            throw HTTPError.ConnectionFailed
        }

        // The lock was released while the socket was built, so a concurrent close() may already
        // have made the state COMPLETE.
        synchronized(connectionLock) {
            if (connectionState != ConnectionState.WAIT) {
                traceLog(LogLevel.ERROR, String.log(transportLogMessage("Попытка запуска уже активной или прерванной сессии")))
                crypto.close()
                throw HTTPError.ConnectionFailed
            }

            // Publishing the crypto session and socket here is what lets teardown find and close
            // them.
            connectionState = ConnectionState.ACTIVE
            cryptoSession = crypto
            connectionSocket = socket
        }

        return socket
    }

    private fun resetConnection() {
        val waitFor = synchronized(connectionLock) {
            // Repeated or concurrent calls return here, so the cleanup and disposeHandler run at
            // most once.
            if (connectionState == ConnectionState.COMPLETE) return
            connectionState = ConnectionState.COMPLETE

            connectionSocket?.shutdown()
            connectionSocket = null

            verifyOperation?.close()
            verifyWaiting
        }

        // Waits outside the lock because the verification callback must take the lock to count
        // this latch down; waiting inside would deadlock.
        waitFor?.await()

        // The crypto session is closed only after the wait, so it outlives any in-flight
        // verification.
        synchronized(connectionLock) {
            cryptoSession?.close()
            cryptoSession = null
        }

        disposeHandler(this)
    }

    // WebSocket interface

    override fun open(completion: (Result<Unit, HTTPError>) -> Unit) {
        // The completion is called on the queue's thread after the work finishes.
        connectionQueue {
            completion(doOpen())
        }
    }

    override fun close(completion: (Result<Unit, HTTPError>) -> Unit) {
        connectionQueue {
            completion(doClose())
        }
    }

    override fun message(message: WebSocketMessage, completion: (Result<WebSocketMessage, HTTPError>) -> Unit) {
        connectionQueue {
            completion(doMessage(message))
        }
    }

    private fun doOpen(): Result<Unit, HTTPError> {
        traceLog(LogLevel.INFO, String.log())

        val socket = try {
            initializeConnection()
        } catch (e: HTTPError) {
            return Result.Failure(e)
        } catch (e: Throwable) {
            return Result.Failure(HTTPError.ConnectionFailed)
        }

        // The URL is split into host, port and path with query, which feed both connect and the
        // WebSocket handshake.
        val (host, port, path) = addressUrl.hostPortAndPathWithQuery

        // Each stage maps to its own error: connect to ConnectionFailed, secure handshake to
        // SecureConnectionNotEstablished, WebSocket handshake to the error's own httpError or
        // InvalidDataFormat.
        try {
            socket.connect(host, port)
        } catch (e: TrustSSLError) {
            resetConnection()
            traceLog(LogLevel.ERROR, String.log(e.logMessage))
            return Result.Failure(HTTPError.ConnectionFailed)
        } catch (e: Throwable) {
            resetConnection()
            return Result.Failure(HTTPError.ConnectionFailed)
        }

        try {
            socket.handshake()
        } catch (e: TrustSSLError) {
            resetConnection()
            traceLog(LogLevel.ERROR, String.log(e.logMessage))
            return Result.Failure(HTTPError.SecureConnectionNotEstablished)
        } catch (e: Throwable) {
            resetConnection()
            return Result.Failure(HTTPError.SecureConnectionNotEstablished)
        }

        try {
            socket.wsHandshake(host, port, path, addressUrl)
        } catch (e: WebSocketError) {
            resetConnection()
            traceLog(LogLevel.ERROR, String.log(e.logMessage))
            return Result.Failure(e.httpError)
        } catch (e: Throwable) {
            resetConnection()
            return Result.Failure(HTTPError.InvalidDataFormat)
        }

        return Result.Success(Unit)
    }

    private fun doClose(): Result<Unit, HTTPError> {
        traceLog(LogLevel.INFO, String.log())

        // ACTIVE is set together with connectionSocket, so the socket is non-null here.
        val socket = synchronized(connectionLock) {
            if (connectionState != ConnectionState.ACTIVE) {
                traceLog(LogLevel.ERROR, String.log(transportLogMessage("Сессия не активна")))
                return Result.Failure(HTTPError.ConnectionFailed)
            }
            connectionSocket!!
        }

        // Sends a close frame and reads the peer's reply, ignoring errors, before the socket is
        // torn down.
        try {
            socket.wsClose()
        } catch (_: Throwable) {}
        try {
            socket.wsReceiveMessage()
        } catch (_: Throwable) {}

        // Rechecked because a concurrent close() may have torn down the session during the
        // close-frame exchange.
        val waitFor = synchronized(connectionLock) {
            if (connectionState != ConnectionState.ACTIVE) {
                traceLog(LogLevel.ERROR, String.log(transportLogMessage("Сессия не активна")))
                return Result.Failure(HTTPError.ConnectionFailed)
            }

            connectionState = ConnectionState.COMPLETE
            // Unlike resetConnection, this closes the socket instead of shutting it down.
            connectionSocket?.close()
            connectionSocket = null

            verifyOperation?.close()
            verifyWaiting
        }

        waitFor?.await()

        synchronized(connectionLock) {
            cryptoSession?.close()
            cryptoSession = null
        }

        disposeHandler(this)
        return Result.Success(Unit)
    }

    private fun doMessage(message: WebSocketMessage): Result<WebSocketMessage, HTTPError> {
        traceLog(LogLevel.INFO, String.log())

        // Each call is one request and reply: one message is sent, then exactly one is read back.
        val socket = synchronized(connectionLock) {
            if (connectionState != ConnectionState.ACTIVE) {
                traceLog(LogLevel.ERROR, String.log(transportLogMessage("Сессия не активна")))
                return Result.Failure(HTTPError.ConnectionFailed)
            }
            connectionSocket!!
        }

        try {
            socket.wsSendMessage(message)
            val responseMessage = socket.wsReceiveMessage()
            return Result.Success(responseMessage)
        } catch (e: WebSocketError) {
            // BadRequest and ConnectionFailed skip the close frame; ConnectionClosed echoes the
            // peer's status code without reading; other errors send their own close description
            // and read one reply.
            if (e != WebSocketError.BadRequest) {
                if (e !is WebSocketError.ConnectionFailed) {
                    try {
                        if (e is WebSocketError.ConnectionClosed) {
                            socket.wsClose(WebSocketCloseDescription(e.description.statusCode))
                        } else {
                            socket.wsClose(e.closeDescription)
                            socket.wsReceiveMessage()
                        }
                    } catch (_: Throwable) {}
                }
            }
            resetConnection()
            traceLog(LogLevel.ERROR, String.log(e.logMessage))
            return Result.Failure(e.httpError)
        } catch (e: Throwable) {
            resetConnection()
            return Result.Failure(HTTPError.InvalidDataFormat)
        }
    }
}
