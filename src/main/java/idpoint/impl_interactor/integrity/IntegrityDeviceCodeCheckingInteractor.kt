/*
 * Checks a device code against a phone number through IntegrityManager in a background run, then
 * reports back through runManager. The one transaction field marks the latest check: a new call
 * replaces it, cancel closes and clears it, and a result is delivered only while its own handle is
 * still stored.
 */
package idpoint.impl_interactor.integrity

import idpoint.domain_interactor.integrity.IntegrityDeviceCodeChecking
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.IntegrityManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.invoke

internal class IntegrityDeviceCodeCheckingInteractor(
  val errorManager: ErrorManager,
  val integrityManager: IntegrityManager,
  val runManager: RunManager
): IntegrityDeviceCodeChecking {



  override fun checkDeviceCode(
    deviceCode: ByteArray,
    phoneNumber: String,
    completion: (remoteCheck: Boolean?) -> Unit
  ) {

    fun checkDeviceCode(): Boolean? =
      integrityManager().checkDeviceCode(deviceCode, phoneNumber)



    lateinit var transaction: AutoCloseable
    transaction = runManager(background = true) {
      // runCatching keeps an exception off the background run. Completion then gets null either on
      // failure or when the check itself returns null, and errorManager gets the exception, or
      // null on success.
      val result = runCatching { checkDeviceCode() }

      runManager {
        if(transaction !== this.transaction) return@runManager
        this.transaction = null

        completion(result.getOrNull())
        errorManager(result.exceptionOrNull())
      }
    }
    this.transaction = transaction
  }



  override val isActive get() = transaction != null



  override fun cancel() {
    transaction?.close()
    transaction = null
  }



  override fun close() {
    super.close()
  }



  private var transaction: AutoCloseable? = null
}
