/*
 * Keeps an online session current while the process is active and an identification certificate
 * exists: it fetches the account, erases non-active keys, can pick a scene configuration from the
 * union count, and waits for remote synchronization before repeating. Observers registered at
 * construction on the identification and system repositories drive all of this. It also records
 * when the process went inactive and, on return to activity, invokes needsSignoutHandler if that
 * idle span exceeded identificationHoldingDuration. close() cancels the observers and closes the
 * owned helpers.
 */
package idpoint.impl_collaboration.online

import idpoint.domain_interactor.account.AccountFetching
import idpoint.domain_interactor.account_certificate.AccountKeysDeleting
import idpoint.domain_interactor.account_certificate.AccountNonactiveKeysFetching
import idpoint.domain_interactor.crypto_certificate_issuing_request.CryptoKeysDeleting
import idpoint.domain_interactor.repository.IdentificationRepository
import idpoint.domain_interactor.repository.SystemRepository
import idpoint.domain_interactor.system.TimeWaiting
import idpoint.domain_interactor.workflows.UnionListFetching
import idpoint.domain_presentation.common.UserInterfaceSceneConfiguration
import idpoint.domain_usecase.online.Online

class OnlineCollaboration(
  val identificationHoldingDuration: Long,
  val withoutCheckingSceneConfiguration: Boolean,
  accountFetchingCtor: () -> AccountFetching,
  accountKeysDeletingCtor: () -> AccountKeysDeleting,
  accountNonactiveKeysFetchingCtor: () -> AccountNonactiveKeysFetching,
  cryptoKeysDeletingCtor: () -> CryptoKeysDeleting,
  identificationRepositoryCtor: () -> IdentificationRepository,
  systemRepositoryCtor: () -> SystemRepository,
  timeWaitingCtor: () -> TimeWaiting,
  unionListFetchingCtor: () -> UnionListFetching
): Online {
  /**
   * Invoked with HIERARCHICAL when more than one union is found and PLAIN otherwise; while null,
   * the result is dropped.
   */
  override var needsSceneConfigurationChangeHandler: ((userInterfaceSceneConfiguration: UserInterfaceSceneConfiguration) -> Unit)? = null
  override var needsSignoutHandler: (() -> Unit)? = null

  private val accountFetching: AccountFetching
  private val eraseKeysSubprocess: OnlineEraseKeysSubprocess
  private val identificationRepository: IdentificationRepository
  private val identificationChangedObserver: AutoCloseable
  /**
   * Timestamp from systemRepository at which the process became inactive with a certificate
   * present; null means no idle span is being measured.
   */
  private var idleTimeBegin: Long? = null
  private var isProcessActive = false
  private var processActivityChangedObserver: AutoCloseable
  private val systemRepository: SystemRepository
  private val timeWaiting: TimeWaiting
  private val unionListFetching: UnionListFetching

  init {
    eraseKeysSubprocess = OnlineEraseKeysSubprocess(
      accountKeysDeletingCtor,
      accountNonactiveKeysFetchingCtor,
      cryptoKeysDeletingCtor)
    accountFetching = accountFetchingCtor();
    identificationRepository = identificationRepositoryCtor()
    systemRepository = systemRepositoryCtor()
    timeWaiting = timeWaitingCtor()
    // Configured to load two unions, which is enough to tell whether there is more than one.
    unionListFetching = makeMultiunionsChecking(unionListFetchingCtor)
    identificationChangedObserver = identificationRepository
      .addIdentificationChangedObserver { handleIdentificationChanged() }
    processActivityChangedObserver = systemRepository
      .addProcessActivityObserver { handleProcessActivityChanged(it) }
  }

  override fun close() {
    eraseKeysSubprocess.close()
    accountFetching.close()
    timeWaiting.close()
    unionListFetching.close()
    identificationChangedObserver.close()
    processActivityChangedObserver.close()
  }

  override fun forceSceneConfigurationChecking() {
    updateInfo()
  }

  private fun handleIdentificationChanged() {
    updateInfo()
    updateIdleTimeBegin()
  }

  private fun handleProcessActivityChanged(active: Boolean) {
    isProcessActive = active
    updateInfo()
    updateApplicationActivity()
  }

  /**
   * Cancels pending requests first so callbacks from an earlier round cannot overlap the new one.
   * The completion of waitForRemoteSynchronize calls this method again, so the cycle repeats until
   * the certificate is gone or the process is inactive, when the erasing state is reset instead.
   */
  private fun updateInfo() {
    accountFetching.cancel()
    timeWaiting.cancel()
    unionListFetching.cancel()
    if (identificationRepository.identificationCertificate != null && isProcessActive) {
      accountFetching.fetchAccount {}
      eraseKeysSubprocess.eraseKeys()
      if (!withoutCheckingSceneConfiguration) {
        // A null result means the check gave no answer, so the current configuration is kept.
        unionListFetching.checkMultiunions { checkResult ->
          if (checkResult == null) return@checkMultiunions
          val userInterfaceSceneConfiguration =
            if (checkResult) UserInterfaceSceneConfiguration.HIERARCHICAL
            else UserInterfaceSceneConfiguration.PLAIN
          needsSceneConfigurationChangeHandler?.invoke(userInterfaceSceneConfiguration)
        }
      }
      timeWaiting.waitForRemoteSynchronize { updateInfo() }
    } else {
      eraseKeysSubprocess.reset()
    }
  }

  private fun updateIdleTimeBegin() {
    if (isProcessActive) return
    if (identificationRepository.identificationCertificate == null) {
      idleTimeBegin = null
      return
    }
    // Keeps the earliest start so repeated identification changes while idle do not shorten the
    // measured span.
    if (idleTimeBegin != null) return
    idleTimeBegin = systemRepository.timestamp
  }

  private fun updateApplicationActivity() {
    if (identificationRepository.identificationCertificate == null) return
    if (!isProcessActive) {
      idleTimeBegin = systemRepository.timestamp
      return
    }
    // Sign out when the process stayed inactive longer than the holding duration
    var isIdleTimeExpired = false
    // Example: idleTimeBegin 1000, timestamp 5000, duration 3000 gives 1000 < 2000, so sign-out is
    // requested; with timestamp 3500 it is not.
    idleTimeBegin?.let { isIdleTimeExpired =
      it < systemRepository.timestamp - identificationHoldingDuration
    }
    idleTimeBegin = null
    if (isIdleTimeExpired) needsSignoutHandler?.invoke()
  }
}
