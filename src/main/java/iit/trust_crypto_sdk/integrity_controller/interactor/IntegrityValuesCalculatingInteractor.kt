package iit.trust_crypto_sdk.integrity_controller.interactor

import iit.trust_crypto_sdk.TrustCryptoIntegrityError
import iit.trust_crypto_sdk.integrity_controller.IntegrityValues
import iit.trust_integrity_calculator.calculateApkFilesChecksum
import iit.trust_integrity_calculator.calculatePlainFilesChecksum
import iit.trust_integrity_calculator.calculateValueCC
import iit.trustlib.helper.stringRepresentation
import iit.trustlib.kotlin.CryptoSupport
import iit.trustlib.kotlin.CryptoSupportAccess
import iit.trustlib.kotlin.DispatchQueue
import iit.trustlib.kotlin.HashCalculator
import iit.trustlib.kotlin.HashCalculatorError
import iit.trustlib.kotlin.RandGeneratorError
import iit.trustlib.kotlin.Result
import iit.trustlib.kotlin.invoke
import iit.trustlib.tool.QueueController
import java.io.File

/**
 * Number of random bytes a new TN is made of; it is sent as 32 hex digits.
 */
private const val TN_RANDOM_LENGTH = 16

/**
 * Calculates the integrity values CC, CS, SN and TN of the installed package.
 *
 * - CS is the checksum of the package files. The full calculation hashes the contents of the APK
 *   entries; the quick one hashes the raw file bytes, which needs no decompression.
 * - CC is the device code, the hash of TN and deviceSpecification.
 * - SN is the serial number as given.
 * - TN is the one passed to calculate, or a new random value when none is stored yet.
 *
 * Hashing runs on the concurrent queue with a support session of cryptoSupportAccess; state and
 * completion stay on queue, the caller's serial queue. At most one calculation runs at a time.
 */
internal class IntegrityValuesCalculatingInteractor(
    private val queue: DispatchQueue,
    private val isQuick: Boolean,
    private val deviceSpecification: String,
    private val packageFiles: List<File>,
    private val serialNumber: String,
    private val cryptoSupportAccess: CryptoSupportAccess,
    queueController: QueueController,
) : AutoCloseable {
    private val processQueue: DispatchQueue = queueController.concurrentQueue

    /**
     * The running calculation; touched on queue only.
     */
    private var operation: Operation? = null

    private class Operation {
        @Volatile
        var isCancelled = false
    }

    /**
     * True while a calculation runs and its completion has not been called.
     */
    val isActive: Boolean
        get() = operation != null

    /**
     * Must be called on queue. A calculation still running is cancelled first, so its completion is
     * never called. completion runs on queue.
     */
    fun calculate(tn: String?, completion: (Result<IntegrityValues, TrustCryptoIntegrityError>) -> Unit) {
        cancel()

        val operation = Operation()
        this.operation = operation

        processQueue {
            val result = calculateValues(tn, operation)
            queue {
                // A cancelled or replaced calculation drops its result.
                if (this.operation !== operation) return@queue
                this.operation = null
                completion(result)
            }
        }
    }

    /**
     * Must be called on queue. The hashing stops at its next chunk and no completion follows.
     */
    fun cancel() {
        operation?.isCancelled = true
        operation = null
    }

    override fun close() {
        cancel()
    }

    private fun calculateValues(tn: String?, operation: Operation): Result<IntegrityValues, TrustCryptoIntegrityError> {
        val support = try {
            cryptoSupportAccess.captureCryptoSupport()
        } catch (e: Throwable) {
            null
        } ?: return Result.Failure(TrustCryptoIntegrityError.CryptoFailed)

        return try {
            support.use {
                val valueTN = tn ?: support.random(TN_RANDOM_LENGTH).stringRepresentation
                val valueCC = support.calculateValueCC(valueTN, deviceSpecification)
                val valueCS = support.calculateChecksum(operation)
                Result.Success(IntegrityValues(CC = valueCC, CS = valueCS, SN = serialNumber, TN = valueTN))
            }
        } catch (e: HashCalculatorError.DataCollectingFailed) {
            // Reading a package file failed, or the calculation was cancelled.
            Result.Failure(
                if (operation.isCancelled) TrustCryptoIntegrityError.Cancelled
                else TrustCryptoIntegrityError.HashCalculatingFailed
            )
        } catch (e: HashCalculatorError.HashCalculatingFailed) {
            Result.Failure(TrustCryptoIntegrityError.CryptoFailed)
        } catch (e: RandGeneratorError) {
            Result.Failure(TrustCryptoIntegrityError.CryptoFailed)
        } catch (e: Throwable) {
            Result.Failure(TrustCryptoIntegrityError.HashCalculatingFailed)
        }
    }

    /**
     * Package files are fed in list order. A cancelled operation makes the next chunk throw, which
     * the calculator reports as DataCollectingFailed.
     */
    private fun CryptoSupport.calculateChecksum(operation: Operation): ByteArray {
        val files = packageFiles
        val checkedCalculator = object : HashCalculator {
            override fun calculate(dataCollector: ((ByteArray, Int?) -> Unit) -> Unit): ByteArray =
                this@calculateChecksum.calculate { dataReceive ->
                    dataCollector { chunk, length ->
                        if (operation.isCancelled) throw InterruptedException("Integrity calculation cancelled")
                        dataReceive(chunk, length)
                    }
                }

            override fun close() {}
        }
        return if (isQuick) {
            checkedCalculator.calculatePlainFilesChecksum(files)
        } else {
            checkedCalculator.calculateApkFilesChecksum(files)
        }
    }
}
