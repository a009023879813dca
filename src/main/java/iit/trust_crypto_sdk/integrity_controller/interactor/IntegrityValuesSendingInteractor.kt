package iit.trust_crypto_sdk.integrity_controller.interactor

import iit.trust_crypto_sdk.TrustCryptoIntegrityError
import iit.trust_crypto_sdk.integrity_controller.IntegrityValues
import iit.trustlib.helper.encodeToJson
import iit.trustlib.helper.stringRepresentation
import iit.trustlib.kotlin.DispatchQueue
import iit.trustlib.kotlin.Result
import iit.trustlib.kotlin.invoke
import iit.trustlib.web.HTTPClient
import iit.trustlib.web.HTTPError
import iit.trustlib.web.HTTPInput
import iit.trustlib.web.HTTPOutput

/**
 * Registers the integrity values of the cryptographic module (SKZI) at the registration server.
 *
 * The values go in one PUT to registrationServerUrl as a JSON object, with the same fields as
 * the IDPoint client registration: CC and CS as lowercase hex, SN and TN as text. Any 2xx answer
 * means the server accepted them.
 *
 * State and completion stay on queue, the caller's serial queue. At most one sending runs at a
 * time.
 */
internal class IntegrityValuesSendingInteractor(
    private val registrationServerUrl: String,
    private val queue: DispatchQueue,
    private val registrationClient: HTTPClient,
) : AutoCloseable {
    /**
     * The running transfer; touched on queue only.
     */
    private var transfer: AutoCloseable? = null

    /**
     * True while a sending runs and its completion has not been called.
     */
    val isActive: Boolean
        get() = transfer != null

    /**
     * Must be called on queue. A sending still running is cancelled first, so its completion is
     * never called. completion runs on queue.
     */
    fun send(values: IntegrityValues, completion: (Result<Unit, TrustCryptoIntegrityError>) -> Unit) {
        cancel()

        val body = mapOf(
            "CS" to values.CS.stringRepresentation,
            "CC" to values.CC.stringRepresentation,
            "SN" to values.SN,
            "TN" to values.TN,
        ).encodeToJson()
        val input = HTTPInput(
            method = "PUT",
            url = registrationServerUrl,
            headers = mapOf(
                "Accept" to listOf("application/json"),
                "Content-Type" to listOf("application/json"),
            ),
            data = body.toByteArray(Charsets.UTF_8),
        )

        lateinit var transfer: AutoCloseable
        transfer = registrationClient.transfer(input) { result ->
            queue {
                // A cancelled or replaced sending drops its result.
                if (this.transfer !== transfer) return@queue
                this.transfer = null
                completion(result.toSendingResult())
            }
        }
        this.transfer = transfer
    }

    /**
     * Must be called on queue. No completion follows.
     */
    fun cancel() {
        val transfer = transfer ?: return
        this.transfer = null
        transfer.close()
    }

    override fun close() {
        cancel()
    }

    private fun Result<HTTPOutput, HTTPError>.toSendingResult(): Result<Unit, TrustCryptoIntegrityError> =
        when (this) {
            is Result.Success ->
                if (value.statusCode in 200 until 300) Result.Success(Unit)
                else Result.Failure(TrustCryptoIntegrityError.InvalidHTTPAnswer(value.statusCode))
            is Result.Failure ->
                if (error == HTTPError.Canceled) Result.Failure(TrustCryptoIntegrityError.Cancelled)
                else Result.Failure(TrustCryptoIntegrityError.ConnectionFailed)
        }
}
