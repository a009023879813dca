/*
 * Builds registration requisites for a phone number in a background run, then delivers them
 * through runManager. The work takes two IntegrityManager steps: it generates a session seed, then
 * derives the requisites from that seed and the phone number. Only the run whose handle is still
 * in transaction may report, so cancel or a newer call silences older runs.
 */
package idpoint.impl_interactor.integrity

import idpoint.domain.idpoint.IDPointRegistrationRequisites
import idpoint.domain_interactor.integrity.IntegrityRegistrationRequisitesCalculating
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.IntegrityManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.invoke

internal class IntegrityRegistrationRequisitesCalculatingInteractor(
  val errorManager: ErrorManager,
  val integrityManager: IntegrityManager,
  val runManager: RunManager
): IntegrityRegistrationRequisitesCalculating {



  override fun calculateRegistrationRequisites(
    phoneNumber: String,
    completion: (IDPointRegistrationRequisites?) -> Unit
  ) {

    fun calculateRegistrationRequisites(): IDPointRegistrationRequisites {
      // A new seed is generated on every call. An exception in either step ends the run with null
      // passed to completion.
      val seed = integrityManager().generateRegistrationSessionSeed()
      return integrityManager().calculateRegistrationRequisites(seed, phoneNumber)
    }



    lateinit var transaction: AutoCloseable
    transaction = runManager(background = true) {
      val result = runCatching { calculateRegistrationRequisites() }

      runManager {
        // A stale run, left over after cancel or replaced by a later call, returns here without
        // calling completion.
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
