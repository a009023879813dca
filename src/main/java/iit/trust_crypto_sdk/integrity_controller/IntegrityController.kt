/*
 * Runs a one-time integrity check and fans its single result out to every caller waiting on it.
 * Callers get an operation handle from checkIntegrity, and all their work is queued on one shared
 * serial queue. The check runs in this order: read the cached TN and quickCS from integrity.json,
 * try a quick calculation, fall back to a full calculation, send the values for registration when
 * they differ from the stored CC/CS/SN, save them, and finish. The operations list and the
 * integrityChecking flag are touched only on the queue. integrityChecked is guarded by a lock, so
 * isIntegrityChecked can be read from any thread.
 */
package iit.trust_crypto_sdk.integrity_controller

import android.util.Log
import iit.trust_crypto_sdk.TrustCryptoIntegrityError
import iit.trust_crypto_sdk.integrity_controller.interactor.IntegrityValuesCalculatingInteractor
import iit.trust_crypto_sdk.integrity_controller.interactor.IntegrityValuesSendingInteractor
import iit.trustlib.helper.base64ToByteArray
import iit.trustlib.helper.getChild
import iit.trustlib.helper.indexOrNullOf
import iit.trustlib.helper.priority
import iit.trustlib.helper.toPlainBase64
import iit.trustlib.kotlin.CryptoSupportAccess
import iit.trustlib.kotlin.DispatchQueue
import iit.trustlib.kotlin.LogLevel
import iit.trustlib.kotlin.Result
import iit.trustlib.kotlin.invoke
import iit.trustlib.kotlin.weak
import iit.trustlib.tool.PreferencesStorage
import iit.trustlib.tool.QueueController
import iit.trustlib.tool.getString
import iit.trustlib.tool.set
import iit.trustlib.web.HTTPClient
import iit.trusttool.PreferencesStorageImpl
import java.io.File
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

public class IntegrityController : AutoCloseable {
    private val queue: DispatchQueue

    private val valuesCalculating: IntegrityValuesCalculatingInteractor
    private val valuesQuickCalculating: IntegrityValuesCalculatingInteractor
    private val valuesSending: IntegrityValuesSendingInteractor
    private val valuesStorage: PreferencesStorage

    /**
     * Needed because isIntegrityChecked runs on the caller's thread while finishIntegrityChecking
     * writes the flag on the queue.
     */
    private val integrityCheckedLock: ReentrantLock = ReentrantLock()

    /**
     * Once set to true it is never reset, so every later checkIntegrity completes at once with
     * null.
     */
    private var integrityChecked: Boolean = false
    /**
     * Prevents a second pipeline from starting when several operations are queued during one run.
     */
    private var integrityChecking: Boolean = false

    private var log: (LogLevel, String) -> Unit = { level, message ->
        Log.println(level.priority, "IntegrityController", message)
    }

    /**
     * Callers waiting for the current run; it is emptied when the run finishes, or one entry at a
     * time as callers cancel.
     */
    private var operations: MutableList<IntegrityOperation> = mutableListOf()

    /**
     * Handle returned to the caller; closing it cancels only this caller's wait.
     */
    private class IntegrityOperation(val completion: (TrustCryptoIntegrityError?) -> Unit) : AutoCloseable {
        var closeHandler: (() -> Unit)? = null
        override fun close() {
            closeHandler?.invoke()
        }
    }

    public constructor(deviceSpecification: String,
                       packageFiles: List<String>,
                       registrationServerUrl: String,
                       serialNumber: String,
                       storageDirectory: File,
                       cryptoSupportAccess: CryptoSupportAccess,
                       queueController: QueueController,
                       registrationClient: HTTPClient) {
        // The interactors share this queue, so their callbacks run in series with the controller's
        // state changes.
        queue = queueController.serialQueue

        // The full calculator (flag false); the quick one below differs only by the flag, and only
        // its CS is cached, as quickCS.
        valuesCalculating = IntegrityValuesCalculatingInteractor(queue, false, deviceSpecification, packageFiles.map { File(it) },
            serialNumber, cryptoSupportAccess, queueController)
        valuesQuickCalculating = IntegrityValuesCalculatingInteractor(queue, true, deviceSpecification, packageFiles.map { File(it) },
            serialNumber, cryptoSupportAccess, queueController)
        valuesSending = IntegrityValuesSendingInteractor(registrationServerUrl, queue, registrationClient)

        // Creates the directory first so the storage file can be written inside it.
        storageDirectory.mkdirs()
        valuesStorage = PreferencesStorageImpl(storageDirectory.getChild("integrity.json"), queueController)
    }

    override fun close() {
        // Closes the interactors after any queued work; pending operations are not completed here.
        queue {
            valuesCalculating.close()
            valuesQuickCalculating.close()
            valuesSending.close()
        }
    }

    public fun setLogging(logging: (LogLevel, String) -> Unit): AutoCloseable {
        // The swap is queued, so messages logged before it runs still go to the previous logger.
        return queue {
            log = logging
        }
    }

    public fun checkIntegrity(completion: (TrustCryptoIntegrityError?) -> Unit): AutoCloseable {
        val operation = IntegrityOperation(completion)
        // The close handler holds the operation only weakly; if the operation has been collected,
        // closing does nothing.
        val woperation by weak(operation)

        operation.closeHandler = {
            val soperation = woperation
            if (soperation != null) {
                // Cancellation hops to the queue so the operations list is changed only there.
                queue {
                    cancelOperation(soperation)
                }
            }
        }

        // Start is asynchronous; even an already-checked result is delivered from the queue.
        queue {
            startOperation(operation)
        }

        return operation
    }

    public fun isIntegrityChecked(): Boolean {
        integrityCheckedLock.withLock {
            return integrityChecked
        }
    }

    private fun startOperation(operation: IntegrityOperation) {
        // For example, a second caller after a successful run gets null without any recalculation.
        if (isIntegrityChecked()) {
            return operation.completion(null)
        }

        operations.indexOrNullOf(operation)
        operations.add(operation)

        // If a run is already in progress, this returns early and the operation just waits for it.
        beginIntegrityChecking()
    }

    private fun cancelOperation(operation: IntegrityOperation) {
        // False when the operation has already completed or been cancelled, which prevents a
        // second completion call.
        if (!operations.remove(operation)) {
            return
        }

        // The shared calculation stops only when the last waiter leaves; other callers keep
        // waiting for it.
        if (operations.isEmpty()) {
            cancelIntegrityChecking()
        }

        operation.completion(TrustCryptoIntegrityError.Cancelled)
    }

    private fun completeAllOperations(error: TrustCryptoIntegrityError?) {
        // Completions run in registration order and receive the same error, or null on success.
        for (operation in operations) {
            operation.completion(error)
        }
        operations.clear()
    }

    private fun beginIntegrityChecking() {
        if (integrityChecking) {
            return
        }
        log(LogLevel.DEBUG, "IntegrityController: Запуск процедуры контроля целостности")
        integrityChecking = true
        checkIntegrityValues()
    }

    private fun cancelIntegrityChecking() {
        if (!integrityChecking) {
            return
        }
        log(LogLevel.DEBUG, "IntegrityController: Прерывание процедуры контроля целостности")
        // Resetting the flag lets a later startOperation restart the whole pipeline from the
        // beginning.
        integrityChecking = false
        valuesCalculating.cancel()
        valuesQuickCalculating.cancel()
        valuesSending.cancel()
    }

    private fun checkIntegrityValues() {
        // With no stored TN, the full calculation receives null; with no quickCS, it reuses the
        // stored TN.
        val tn = valuesStorage.getString("TN") ?: return calculateIntegrityValues(null)
        val quickCS = valuesStorage.getString("quickCS")?.base64ToByteArray()
        if (quickCS == null) {
            return calculateIntegrityValues(tn)
        }

        log(LogLevel.DEBUG, "IntegrityController: Вычисление значений контроля целостности для проверки")
        valuesQuickCalculating.isActive
        valuesQuickCalculating.calculate(tn) {
            when (it) {
                is Result.Success -> {
                    val cc = valuesStorage.getString("CC")?.base64ToByteArray()
                    val sn = valuesStorage.getString("SN")

                    // A missing stored value is null and never content-equals a computed array, so
                    // any gap forces the full path.
                    if (cc.contentEquals(it.value.CC) && quickCS.contentEquals(it.value.CS) && sn == it.value.SN) {
                        finishIntegrityChecking()
                    } else {
                        calculateIntegrityValues(tn)
                    }
                }

                is Result.Failure -> {
                    log(LogLevel.DEBUG, "IntegrityController: Сбой при быстром вычислении значений для контроля целостности")
                    calculateIntegrityValues(tn)
                }
            }
        }
    }

    /**
     * Stores the new TN before comparing, so later runs reuse it even if sending fails.
     */
    private fun calculateIntegrityValues(tn: String?) {
        log(LogLevel.DEBUG, "IntegrityController: Вычисление значений контроля целостности")
        valuesCalculating.isActive
        valuesCalculating.calculate(tn) {
            when (it) {
                is Result.Success -> {
                    valuesStorage.set("TN", it.value.TN)

                    val cc = valuesStorage.getString("CC")?.base64ToByteArray()
                    val cs = valuesStorage.getString("CS")?.base64ToByteArray()
                    val sn = valuesStorage.getString("SN")

                    // On a first run storage is empty, cc is null, the comparison fails, and the
                    // values go to sendIntegrityValues.
                    if (cc.contentEquals(it.value.CC) && cs.contentEquals(it.value.CS) && sn == it.value.SN) {
                        saveIntegrityValues(it.value)
                    } else {
                        sendIntegrityValues(it.value)
                    }
                }
                is Result.Failure -> {
                    log(LogLevel.DEBUG, "IntegrityController: Сбой при вычислении значений для контроля целостности")
                    finishIntegrityChecking(it.error)
                }
            }
        }
    }

    /**
     * Values are persisted only after a successful send, so a failed send repeats on the next run.
     */
    private fun sendIntegrityValues(values: IntegrityValues) {
        log(LogLevel.DEBUG, "IntegrityController: Отправка значений для регистрации СКЗИ (TN: ${values.TN}")
        valuesSending.isActive
        valuesSending.send(values) {
            when (it) {
                is Result.Success -> {
                    saveIntegrityValues(values)
                }
                is Result.Failure -> {
                    log(LogLevel.DEBUG, "IntegrityController: Сбой при отправке значений для регистрации СКЗИ")
                    finishIntegrityChecking(it.error)
                }
            }
        }
    }

    private fun saveIntegrityValues(values: IntegrityValues) {
        valuesStorage["CC"] = values.CC.toPlainBase64()
        valuesStorage["CS"] = values.CS.toPlainBase64()
        valuesStorage["SN"] = values.SN

        valuesQuickCalculating.isActive
        // Refreshes quickCS for the fast path next time; a failure keeps any older quickCS and
        // still ends in success.
        valuesQuickCalculating.calculate(values.TN) {
            when (it) {
                is Result.Success -> {
                    valuesStorage["quickCS"] = it.value.CS.toPlainBase64()
                    finishIntegrityChecking()
                }
                is Result.Failure -> {
                    log(LogLevel.DEBUG, "IntegrityController: Сбой при быстром вычислении значений для контроля целостности")
                    finishIntegrityChecking()
                }
            }
        }
    }

    /**
     * A non-null error leaves integrityChecked false, so the next checkIntegrity retries the whole
     * pipeline.
     */
    private fun finishIntegrityChecking(error: TrustCryptoIntegrityError? = null) {
        integrityChecking = false
        if (error == null) {
            log(LogLevel.DEBUG, "IntegrityController: Контроль целостности выполнен")
            integrityCheckedLock.withLock {
                integrityChecked = true
            }
        }
        completeAllOperations(error)
    }
}
