/*
 * Runs passport authentication sessions, each as a queued operation that first opens a passport
 * reader and reports detect, connect and check states. Once the reader is ready for commands, the
 * operation opens a WebSocket to the Voskhod server and relays server commands to the passport and
 * its answers back. All changes to the operation list, the certificate copy and each operation's
 * helpers run on one serial queue. Setting certificate restarts every running operation. An
 * operation finishes through completeOperation with the server's string or a mapped
 * AuthenticationError, and closing its handle reports Canceled.
 */
package idpoint.datasource_authentication

import android.util.Log

import idpoint.datasource_authentication.passport_reader.PassportConnectionError
import idpoint.datasource_authentication.passport_reader.PassportConnectionEvent
import idpoint.datasource_authentication.passport_reader.PassportCredential
import idpoint.datasource_authentication.passport_reader.PassportReaderHelper
import idpoint.datasource_authentication.voskhod_connection.VoskhodConnectionError
import idpoint.datasource_authentication.voskhod_connection.VoskhodConnectionHelper
import idpoint.domain.idpoint.IDPointCertificate
import idpoint.domain.idpoint.IDPointPassportData
import idpoint.domain_gateway.authentication.AuthenticationError
import idpoint.domain_gateway.authentication.AuthenticationState
import idpoint.domain_gateway.authentication.CryptoAuthenticationGateway

import iit.trustlib.kotlin.Day
import iit.trustlib.kotlin.HardwareDetector
import iit.trustlib.kotlin.Result
import iit.trustlib.kotlin.invoke
import iit.trustlib.tool.QueueController
import iit.trustlib.web.WebSocketSecureClient

import java.util.Locale

/**
 * voskhodServerUrl is the base that the check path is appended to, and voskhodClient opens each
 * WebSocket with the certificate copy in force at that moment.
 */
class AuthenticationController(
    val voskhodServerUrl: String,
    val voskhodClient: WebSocketSecureClient<IDPointCertificate>,
    queueController: QueueController,
) : CryptoAuthenticationGateway {

    /**
     * The field changes at once, but running operations get the new value only when the queued
     * restart runs, in order with other queued work.
     */
    override var certificate: IDPointCertificate? = null
        set(value) {
            field = value
            operationsQueue {
                updateOperationsCertificate(certificate)
            }
        }
    /**
     * The copy read by the queue. New sockets use it rather than certificate, so each socket sees
     * the value from the last restart that ran.
     */
    private var operationsCertificate: IDPointCertificate? = null

    /**
     * Each call reads queueController.serialQueue again, and the lambda is handed to every
     * PassportReaderHelper.
     */
    private val serialQueueCtor = { queueController.serialQueue }
    /**
     * Helpers get a wrapper that calls this property at log time, so replacing log later also
     * redirects their output.
     */
    var log: (String) -> Unit = { Log.d("AuthenticationController", it) }
    private val operationsQueue = queueController.serialQueue
    /**
     * Operations not yet completed, touched only from operationsQueue.
     */
    private val operations = mutableListOf<AuthenticationOperation>()

    /**
     * Each close only queues a cancel through closeHandler, so the list is not changed inside this
     * loop.
     */
    override fun close() {
        operationsQueue {
            operations.forEach { it.close() }
        }
    }

    private fun updateOperationsCertificate(certificate: IDPointCertificate?) {
        operationsCertificate = certificate
        // Each operation's reader and socket are torn down and a fresh reader started, so an
        // operation already talking to the server begins again from detection.
        operations.forEach { operation ->
            operation_stopAuthentication(operation)
            operation_beginAuthentication(operation)
        }
    }

    override fun authenticateClient(
        clientIdentifier: String,
        passportDetector: HardwareDetector,
        passportData: IDPointPassportData,
        stateHandler: (AuthenticationState) -> Unit,
        completion: (Result<String, AuthenticationError>) -> Unit,
    ): AutoCloseable {
        val operation = AuthenticationOperation(
            clientIdentifier, passportDetector, passportData, stateHandler, completion
        )
        // completeOperation ignores a cancel for an operation that has already finished, so
        // completion runs at most once.
        operation.closeHandler = {
            operationsQueue {
                completeOperation(operation, Result.Failure(AuthenticationError.Canceled))
            }
        }
        // Adding the operation before starting it lets a completion or restart that comes right
        // away find it in the list.
        operationsQueue {
            operations.add(operation)
            operation_beginAuthentication(operation)
        }
        return operation
    }

    private fun completeOperation(
        operation: AuthenticationOperation,
        result: Result<String, AuthenticationError>,
    ) {
        // Helpers are stopped first so late events from them are dropped as orphans.
        operation_stopAuthentication(operation)
        // remove returns false for a second completion, such as a cancel after success, and that
        // call is then silent.
        if (operations.remove(operation)) {
            operation.completion(result)
        }
    }

    /**
     * Each attempt gets a new reader. Storing it on the operation lets the identity check below
     * ignore events from a reader that was replaced or closed.
     */
    private fun operation_beginAuthentication(operation: AuthenticationOperation) {
        val passportReader = PassportReaderHelper(operationsQueue, serialQueueCtor)
            .also { it.log = { this.log(it) } }
        operation.lifecyclePassportReader = passportReader
        passportReader.connect(
            operation.passportDetector, operation.passportData.toPassportCredential()
        ) { event ->
            // connection orphan
            if (passportReader != operation.lifecyclePassportReader) return@connect
            when (event) {
                PassportConnectionEvent.Detect -> operation.stateHandler(AuthenticationState.DETECTING)
                PassportConnectionEvent.Connect -> operation.stateHandler(AuthenticationState.CONNECTING)
                is PassportConnectionEvent.ReadyForCommand -> {
                    // Once the passport is ready, the MRZ and its command size limit go to the
                    // server, which drives the check.
                    operation.stateHandler(AuthenticationState.CHECKING)
                    operation_connectWithVockhod(
                        operation, event.mrz, event.maxCommandLength
                    )
                }
                is PassportConnectionEvent.Failure -> completeOperation(operation, Result.Failure(event.error.toAuthenticationError()))
            }
        }
    }

    private fun operation_connectWithVockhod(
        operation: AuthenticationOperation, authenticationMRZ: String, maxCommandLength: Int
    ) {
        // clientIdentifier is put into the query as it stands.
        val url = "${voskhodServerUrl}/passportCheckWS?consumer_id=${operation.clientIdentifier}&type=android"
        val webSocket = voskhodClient.webSocket(url, operationsCertificate)
        val connectionHelper = VoskhodConnectionHelper(webSocket, operationsQueue).also { it.log = { log(it) } }
        operation.lifecycleVoskhodConnection = connectionHelper
        // The first callback passes each server command to the current reader. A null answer ends
        // the operation with ConfirmationProcessFailed, and a non-null one goes back to the
        // server.
        connectionHelper.connect(authenticationMRZ, maxCommandLength, { command, answerHandler ->
            // connection orphan
            if (connectionHelper != operation.lifecycleVoskhodConnection) return@connect
            // transceive command
            operation.lifecyclePassportReader?.transceiveExternalCommand(command) {
                if (it == null) {
                    completeOperation(
                        operation,
                        Result.Failure(AuthenticationError.ConfirmationProcessFailed)
                    )
                    return@transceiveExternalCommand
                }
                answerHandler(it)
            }
        }, {
            // connection orphan
            if (connectionHelper != operation.lifecycleVoskhodConnection) return@connect
            // The server's final result ends the operation: a success carries its string value,
            // and a failure is mapped through VoskhodConnectionError.toAuthenticationError.
            when(it) {
                is Result.Success -> {
                    completeOperation(operation, Result.Success(it.value))
                }
                is Result.Failure -> {
                    val error = it.error.toAuthenticationError()
                    completeOperation(operation, Result.Failure(error))
                }
            }
        })
    }

    /**
     * The fields are cleared before close is called, so any callback fired during close fails the
     * identity check and returns early.
     */
    private fun operation_stopAuthentication(operation: AuthenticationOperation) {
        val passportReader = operation.lifecyclePassportReader
        operation.lifecyclePassportReader = null
        passportReader?.close()
        val voskhodConnection = operation.lifecycleVoskhodConnection
        operation.lifecycleVoskhodConnection = null
        voskhodConnection?.close()
    }

    /**
     * Holds the caller's inputs and the helpers of the current attempt. close itself does nothing
     * but run closeHandler.
     */
    private class AuthenticationOperation(
        val clientIdentifier: String,
        val passportDetector: HardwareDetector,
        val passportData: IDPointPassportData,
        val stateHandler: (AuthenticationState) -> Unit,
        val completion: (Result<String, AuthenticationError>) -> Unit,
    ) : AutoCloseable {
        var lifecyclePassportReader: PassportReaderHelper? = null
        var lifecycleVoskhodConnection: VoskhodConnectionHelper? = null
        /**
         * Set by authenticateClient right after construction.
         */
        var closeHandler: (() -> Unit)? = null
        override fun close() {
            closeHandler?.invoke()
        }
    }
}

/**
 * Failure and PassportConnectionLost both become PassportConnectionFailed, and UnsupportedPassport
 * becomes BadPassport.
 */
private fun PassportConnectionError.toAuthenticationError(): AuthenticationError = when(this) {
    PassportConnectionError.Canceled ->
        AuthenticationError.Canceled
    PassportConnectionError.Failure,
    PassportConnectionError.PassportConnectionLost ->
        AuthenticationError.PassportConnectionFailed
    PassportConnectionError.InvalidAuthenticationCredentials ->
        AuthenticationError.InvalidAuthenticationCredentials
    PassportConnectionError.PassportReadingNotAvailable ->
        AuthenticationError.PassportReadingNotAvailable
    PassportConnectionError.PassportNotDetected ->
        AuthenticationError.PassportNotDetected
    PassportConnectionError.PassportAuthenticationFailure ->
        AuthenticationError.PassportAuthenticationFailure
    PassportConnectionError.UnsupportedPassport ->
        AuthenticationError.BadPassport
}

/**
 * ConnectionFailed and VoskhodFailed both become ConfirmationConnectionFailed, and
 * InvalidAuthentication becomes InvalidAuthenticationCredentials.
 */
private fun VoskhodConnectionError.toAuthenticationError(): AuthenticationError = when(this){
    VoskhodConnectionError.Canceled ->
        AuthenticationError.Canceled
    VoskhodConnectionError.BadPassport ->
        AuthenticationError.BadPassport
    VoskhodConnectionError.ConnectionFailed,
    VoskhodConnectionError.VoskhodFailed ->
        AuthenticationError.ConfirmationConnectionFailed
    VoskhodConnectionError.InvalidAuthentication ->
        AuthenticationError.InvalidAuthenticationCredentials
}

// YYMMDD, as used in the MRZ
private fun Day.toPassportCredentialDate() =
    "%02d%02d%02d".format(Locale.US, year % 100, month, day)

/**
 * The number is passed unchanged, and both dates use the two-digit form: year 1985, month 3, day 7
 * gives 85 % 100 = 85 and "850307".
 */
internal fun IDPointPassportData.toPassportCredential() = PassportCredential(
    number,
    dayOfBirth.toPassportCredentialDate(),
    expiryDate.toPassportCredentialDate()
)
