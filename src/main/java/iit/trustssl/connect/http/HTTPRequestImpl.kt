/*
 * Runs one HTTP request over a secure socket. performConnect queues connect on the serial queue.
 * connect creates the socket with a certificate callback, connects and handshakes, then writes the
 * request head and an optional file body. It then reads the response into an HTTPResponseProcessor
 * until a final result appears. Under stateLock, a WAIT → ACTIVE → COMPLETE state is shared with
 * close and cancelConnect, which may run on other threads; each step re-checks it and stops once
 * the state leaves ACTIVE. complete reports a result only if the state was not already COMPLETE.
 */
package iit.trustssl.connect.http

import iit.trustssl.TrustSSLError
import iit.trustssl.X509Verifier
import iit.trustssl.connect.Socket
import iit.trustssl.invoke
import java.io.File
import java.io.FileInputStream
import java.util.concurrent.CountDownLatch
import kotlin.math.min

/**
 * Базовая реализация [HTTPRequest].
 *
 * [HTTPRequestImpl] позволяет выполнить HTTP запрос
 * к серверу с использованием протокола защищенного соединения.
 *
 * Имеет акцессоры.
 * - [close] - немедленно закрывает запрос.
 * - [performConnect] - выполнение подключения к серверу.
 * - [cancelConnect] - отмена выполянемого подключения.
 * Метод завершается только после завершения проверки сертификата.
 *
 * При выполнении гарантируется ровно один вызов [completion] с отличным
 * от ошибки `HTTPRequestError.Canceled` [HTTPRequestResult]. В противном случае нет гарантии об вызове какого либо completion`а.
 *
 * Обработка результата происходит в пределах одного [queue], но нет никаких гарантий об границах процесса обработки результатов.
 * Для некоторой вероятности обработки сообщения на чужом [queue] необходимо вызвать [HTTPRequest.cancelConnect]. Вызов блокирует вызываемый поток до завершения обработки
 *
 * @param queue Действительная последовательная очередь обработки сообщений.  Будут произведены вызовы в [responseHandler].
 * @param connectionTimeout Таймаут установки соединения
 * @param message Сообщение запроса, которое мы хотим передать на сервер.
 * @param responseHandler Обработчик получения ответного сообщения. Принимает [HTTP.ResponseHeader], возвращает объект типа [HTTP.BodyReceiving]
 * @param bodySendingProgress Обработчик результата прогресса отправки тела сообщения запроса. Принимает два аргумента, текущее число отправленных байт и размер отправляемого тела.
 * @param bodyReceivingProgress Обработчик результата прогресса отправки тела сообщения ответа сервера. Принимает два аргумента, текущее число принятых байт и ожидаемый размер всего тела.
 * @param completion Обработчик результата [HTTPRequestResult].
 */
class HTTPRequestImpl(
    val queue: SerialQueue,
    val connectionTimeout: Double = 10.0,

    val message: HTTP.RequestMessage,
    val responseHandler: (HTTP.ResponseHeader) -> HTTP.BodyReceiving? = { null },
    val bodySendingProgress: ((Int, Int) -> Unit)? = null,
    val bodyReceivingProgress: ((Int, Int?) -> Unit)? = null,

    val completion: (HTTPRequestResult) -> Unit
) : HTTPRequest {

    companion object {
        /**
         * 1 shl 20 = 1,048,576 bytes; used as the file chunk size and as the limit for one socket
         * read.
         */
        private const val RESPONSE_BUFFER_LENGTH = 1 shl 20
    }


    // Holds the socket only while ACTIVE; whichever of close, cancelConnect or complete clears it
    // first is the one that closes or shuts it down.
    private var socket: Socket? = null
    // The verifier's handle for the certificate check in progress; cancelConnect closes it to
    // abort that check.
    private var verifyOperation: AutoCloseable? = null
    // Counted down by the certificate callback after its check returns, so cancelConnect can wait
    // for a running check to finish.
    private var verifyWaiting: CountDownLatch? = null

    // COMPLETE is terminal: no code moves the state out of it.
    private enum class State {
        WAIT,
        ACTIVE,
        COMPLETE
    }

    private val stateLock = Any()
    private var state: State = State.WAIT

    // Marks COMPLETE without calling completion, so connect stops at its next state check and no
    // result is reported.
    override fun close() { synchronized(stateLock) { if ( state != State.COMPLETE ) {
        state = State.COMPLETE

        socket?.close()
        socket = null
    } } }



    override fun performConnect(address: HTTPRequest.Address, credential: HTTPRequest.Credential?, verifier: X509Verifier) {
        // Runs connect on queue, so socket I/O and every handler call happen there.
        queue.schedule { connect(address, credential, verifier) }
    }
    override fun cancelConnect() {
        val verifyWaiting: CountDownLatch?
        val socket: Socket?
        synchronized(stateLock) {
            if ( state == State.COMPLETE ) return

            state = State.COMPLETE

            socket = this.socket
            // Only shuts the socket down under the lock; the close is deferred to the queue below.
            socket?.shutdown()
            this.socket = null

            verifyOperation?.close()

            verifyWaiting = this.verifyWaiting
        }
        // Blocks the caller until a certificate callback that is still running has resumed.
        verifyWaiting?.await()

        // The socket is closed on queue, after connect has stopped using it.
        queue.schedule {
            socket?.close()
            // Canceled is delivered here directly, because the state is already COMPLETE and
            // complete would drop it.
            completion(HTTPRequestResult.Failure(HTTPRequestError.Canceled))
        }
    }


    private fun connect(
        address: HTTPRequest.Address,
        credential: HTTPRequest.Credential?,
        verifier: X509Verifier
    ) {
        // A repeated performConnect, or a close or cancel made before this task runs, leaves the
        // state other than WAIT, so the task does nothing.
        synchronized(stateLock) { if ( state != State.WAIT ) { return } }


        // Stays null if no certificate callback ran; false lets a handshake failure be reported as
        // an unverified certificate.
        var lastVerificationResult: Boolean? = null
        val socket: Socket
        try {
            // The callback blocks its thread until the verifier answers, then returns that answer
            // as accept or reject.
            socket = Socket(credential?.x509, credential?.pkey) { x509 ->
                val latch = CountDownLatch(1)

                var isAccept = false

                synchronized(stateLock) {
                    // Outside ACTIVE (after a cancel or close), the certificate is rejected
                    // without calling the verifier.
                    if ( state != State.ACTIVE ) return@Socket false

                    val currentWaiting = verifyWaiting
                    verifyWaiting = CountDownLatch(1)

                    val currentOperation = verifyOperation
                    verifyOperation = verifier(x509) { verification ->
                        isAccept = verification

                        latch.countDown()
                    }
                }

                // Waits outside the lock so that cancelConnect can take it, close verifyOperation
                // and read verifyWaiting in the meantime.
                latch.await()


                synchronized(stateLock) {
                    verifyOperation = null

                    // Releases a cancelConnect that is waiting on this check.
                    verifyWaiting?.countDown()
                    verifyWaiting = null
                }


                isAccept.also { lastVerificationResult = it }
            }
        } catch (e: Throwable) {
            // State is still WAIT here, so complete reports the failure.
            complete(
                HTTPRequestResult.Failure(
                    HTTPRequestError.ConnectionFailed(e as? TrustSSLError)
                )
            )

            return
        }


        synchronized(stateLock) {
            // A cancel or close during socket creation discards the new socket without reporting
            // anything.
            if ( state != State.WAIT ) { socket.close(); return }

            state = State.ACTIVE

            this.socket = socket
        }


        try {
            socket.timeout = connectionTimeout
            socket.connect(address.host, address.port)
        } catch (e: Throwable) {
            complete(
                HTTPRequestResult.Failure(
                    HTTPRequestError.ConnectionFailed(e.takeIf { it is TrustSSLError } as? TrustSSLError)
                )
            )

            return
        }


        synchronized(stateLock) {
            // Stops before the handshake if the request was canceled or closed while connecting.
            if ( state != State.ACTIVE ) return
        }


        try {
            socket.handshake()
        } catch (e: Throwable) {
            complete(
                HTTPRequestResult.Failure(
                    if ( lastVerificationResult == false ) {
                        HTTPRequestError.SecureConnectionCertificateUnverified
                    }
                    else {
                        HTTPRequestError.SecureConnectionNotEstablished(e.takeIf { it is TrustSSLError } as? TrustSSLError)
                    }
                )
            )

            return
        }


        synchronized(stateLock) {
            if ( state != State.ACTIVE ) return
        }

        sendRequest(socket)
    }

    private fun sendRequest(socket: Socket) {
        // false means the write failed (already reported) or the state left ACTIVE.
        if ( !sendRequestData(message.toRequest(), socket) ) return


        val body = message.body
        // Only a SourceFile body is streamed here, after the head bytes.
        if (
            body is HTTP.RequestBody.SourceFile &&
            !sendRequestFile(body.file, body.range, socket)
        ) return


        receiveResponse(socket)
    }
    private fun sendRequestData(messageData: ByteArray, socket: Socket) = try {
        socket.write(messageData)

        synchronized(stateLock) { state == State.ACTIVE }
    } catch (e: Throwable) {
        complete(
            HTTPRequestResult.Failure(
                HTTPRequestError.ConnectionFailed(e.takeIf { it is TrustSSLError } as? TrustSSLError)
            )
        )

        false
    }
    // Returns true only if every chunk was written and the state is still ACTIVE.
    private fun sendRequestFile(file: File, fileRange: IntRange, socket: Socket): Boolean = try {
        val fileInput = try {
            FileInputStream(file)
        } catch (e: Throwable) {
            complete(HTTPRequestResult.Failure(HTTPRequestError.FileFailed))

            return false
        }

        fileInput.use { stream ->
            val buffer = ByteArray(RESPONSE_BUFFER_LENGTH)

            // Reading starts at the beginning of the requested range
            stream.channel.position(fileRange.first.toLong())

            var offset = 0
            // Example: a range of 100..199 has a count of 100, so reading starts at byte 100 and
            // asks for at most 100 bytes in total.
            while ( offset < fileRange.count() ) {
                val read = stream.read(
                    buffer,
                    0,
                    min(fileRange.count() - offset, RESPONSE_BUFFER_LENGTH)
                )

                if ( read == 0 ) {
                    break
                }
                // End of file before the range is covered is reported as FileFailed.
                if ( read < 0 ) {
                    complete(HTTPRequestResult.Failure(HTTPRequestError.FileFailed))

                    return false
                }


                try {
                    socket.write(buffer, read)

                    offset += read

                    // After the first full chunk of a 3,000,000-byte range, this reports (1048576,
                    // 3000000).
                    bodySendingProgress?.invoke(offset, fileRange.count())
                } catch (e: Throwable) {
                    complete(
                        HTTPRequestResult.Failure(
                            HTTPRequestError.ConnectionFailed(e.takeIf { it is TrustSSLError } as? TrustSSLError)
                        )
                    )

                    return false
                }
            }

            Unit
        }

        synchronized(stateLock) { state == State.ACTIVE }
    } catch ( _: Throwable ) {
        complete(HTTPRequestResult.Failure(HTTPRequestError.FileFailed))

        false
    }


    private fun receiveResponse(socket: Socket) {
        // use closes the processor however the loop ends, including the early return.
        HTTPResponseProcessor().use { responseProcessor ->
            while ( true ) {
                val response = try {
                    socket.read(RESPONSE_BUFFER_LENGTH)
                } catch (e: Throwable) {
                    complete(
                        HTTPRequestResult.Failure(
                            HTTPRequestError.ConnectionFailed(e.takeIf { it is TrustSSLError } as? TrustSSLError)
                        )
                    )

                    break
                }


                // Appending and result handling run under stateLock, so responseHandler, progress
                // and completion calls hold it; a cancelConnect on another thread waits until they
                // return.
                val isContinue = synchronized(stateLock) {
                    // Leaves without reporting: a cancel or close has already taken care of the
                    // result.
                    if ( state != State.ACTIVE ) return


                    val handle = responseProcessor.append(response)

                    handleResponseAppending(handle, responseProcessor)
                }

                if ( !isContinue ) break

            }
        }
    }

    // Returns true to keep reading, false once a result has been reported.
    private fun handleResponseAppending(result: HTTPResponseProcessor.ProcessingResult, responseProcessor: HTTPResponseProcessor): Boolean {
        when ( result ) {
            HTTPResponseProcessor.ProcessingResult.ResponseProgress -> {

            }
            is HTTPResponseProcessor.ProcessingResult.BodyProgress -> {
                bodyReceivingProgress?.invoke(result.currentSize, result.waitedSize)
            }
            is HTTPResponseProcessor.ProcessingResult.NeedsReceiveBody -> {
                // The handler's choice is passed back to the processor, and its next result is
                // handled recursively.
                val handler = responseHandler.invoke(result.responseHeader)

                return handleResponseAppending(
                    responseProcessor.setReceiveBody(handler),
                    responseProcessor
                )
            }
            HTTPResponseProcessor.ProcessingResult.InvalidResponse -> {
                complete(HTTPRequestResult.Failure(HTTPRequestError.InvalidHTTPResponse))

                return false
            }
            HTTPResponseProcessor.ProcessingResult.InvalidBody -> {
                complete(HTTPRequestResult.Failure(HTTPRequestError.InvalidHTTPBody))

                return false
            }
            HTTPResponseProcessor.ProcessingResult.BodyFileFailed -> {
                complete(HTTPRequestResult.Failure(HTTPRequestError.FileFailed))

                return false
            }
            is HTTPResponseProcessor.ProcessingResult.Complete -> {
                complete(HTTPRequestResult.Message(result.response))

                return false
            }
        }

        // ResponseProgress and BodyProgress fall through to here to continue reading.
        return true
    }


    private fun complete(result: HTTPRequestResult) {
        // Reentrant if already held, as it is when called from handleResponseAppending.
        synchronized(stateLock) {
            if ( state == State.COMPLETE ) return

            state = State.COMPLETE

            socket?.close()
            socket = null
        }

        // completion is called outside the lock when reached from connect, but inside it when
        // reached from receiveResponse.
        completion(result)
    }
}
