/*
 * Calculates a registration code with its remote rand hash in a background run, then hands it back
 * through runManager. The calculation uses remoteRand together with the session handle and phone
 * number taken from the given requisites. It shares the same transaction pattern: the stored
 * handle marks the one live calculation, and cancel or a newer call makes any earlier result be
 * discarded.
 */
package idpoint.impl_interactor.integrity

import idpoint.domain.idpoint.IDPointRegistrationCodeAndRemoteRandHash
import idpoint.domain.idpoint.IDPointRegistrationRequisites
import idpoint.domain_interactor.integrity.IntegrityRegistrationCodeCalculating
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.IntegrityManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.invoke

internal class IntegrityRegistrationCodeCalculatingInteractor(
  val errorManager: ErrorManager,
  val integrityManager: IntegrityManager,
  val runManager: RunManager
): IntegrityRegistrationCodeCalculating {



  override fun calculateRegistrationCode(
    requisites: IDPointRegistrationRequisites,
    remoteRand: String,
    completion: (IDPointRegistrationCodeAndRemoteRandHash?) -> Unit
  ) {

    // Argument order is remoteRand, then sessionHandle, then phoneNumber.
    fun calculateRegistrationCode(): IDPointRegistrationCodeAndRemoteRandHash =
      integrityManager().calculateRegistrationCode(
        remoteRand,
        requisites.sessionHandle,
        requisites.phoneNumber
      )



    lateinit var transaction: AutoCloseable
    transaction = runManager(background = true) {
      val result = runCatching { calculateRegistrationCode() }

      runManager {
        if(transaction !== this.transaction) return@runManager
        this.transaction = null

        // A thrown exception turns into a null completion, and that exception is then passed to
        // errorManager.
        completion(result.getOrNull())
        errorManager(result.exceptionOrNull())
      }
    }
    // Stored only after scheduling, so isActive turns true once this call returns.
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
