/*
 * Drives a password update as a chain of callbacks: the password subprocess prepares a candidate,
 * the secret keys are re-encrypted with it, and the finalize subprocess applies it before
 * completion(true) is called. All four subprocesses are built from the same factory functions
 * given to the constructor. The current step is one shared property, which the finalize and
 * password subprocesses also write through callbacks set in init. A failure at any stage sets a
 * flag and the Failure step, and only then do the RepeatChangePassword and DeleteData commands
 * act. The flow starts inside the constructor, and close releases all four subprocesses.
 */
package idpoint.impl_collaboration.password_update.process

import idpoint.domain_interactor.account.AccountDeleting
import idpoint.domain_interactor.crypto_candidate.CryptoCandidateApplying
import idpoint.domain_interactor.crypto_candidate.CryptoCandidateGenerating
import idpoint.domain_interactor.crypto_candidate.CryptoCandidateReading
import idpoint.domain_interactor.crypto_candidate.CryptoCandidateRemembering
import idpoint.domain_interactor.crypto_token.CryptoTokenDeleting
import idpoint.domain_interactor.repository.AuthorizationRepository
import idpoint.domain_interactor.repository.CredentialRepository
import idpoint.domain_interactor.repository.EdoAuthorizationRepository
import idpoint.domain_interactor.repository.EdoCredentialRepository
import idpoint.domain_interactor.repository.EdoIdentificationRepository
import idpoint.domain_interactor.repository.IdentificationRepository
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_interactor.repository.LifecycleRepository
import idpoint.domain_interactor.repository.PersistenceRepository
import idpoint.domain_interactor.secret_keys.SecretKeysFetching
import idpoint.domain_interactor.secret_keys.SecretKeysReencrypting
import idpoint.domain_interactor.secret_keys.SecretKeysSending
import idpoint.domain_usecase.password_update.PasswordUpdateCommand
import idpoint.domain_usecase.password_update.PasswordUpdateStep
import idpoint.impl_common.subprocess.DeleteDataSubprocess
import idpoint.impl_common.subprocess.SecretKeysReencryptionSubprocess

/**
 * Every dependency arrives as a factory function, not an instance. The two secret-key factories
 * take a Boolean argument, and completion is also handed to the finalize subprocess when data is
 * deleted.
 */
internal class PasswordUpdateProcess(
  accountDeletingCtor                : () -> AccountDeleting,
  authorizationRepositoryCtor        : () -> AuthorizationRepository,
  credentialRepositoryCtor           : () -> CredentialRepository,
  cryptoCandidateApplyingCtor        : () -> CryptoCandidateApplying,
  cryptoCandidateGeneratingCtor      : () -> CryptoCandidateGenerating,
  cryptoCandidateReadingCtor         : () -> CryptoCandidateReading,
  cryptoCandidateRememberingCtor     : () -> CryptoCandidateRemembering,
  cryptoTokenDeletingCtor            : () -> CryptoTokenDeleting,
  edoAuthorizationRepositoryCtor     : () -> EdoAuthorizationRepository,
  edoCredentialRepositoryCtor        : () -> EdoCredentialRepository,
  edoIdentificationRepositoryCtor    : () -> EdoIdentificationRepository,
  identificationRepositoryCtor       : () -> IdentificationRepository,
  infrastructureRepositoryCtor       : () -> InfrastructureRepository,
  lifecycleRepositoryCtor            : () -> LifecycleRepository,
  persistenceRepositoryCtor          : () -> PersistenceRepository,
  secretKeysFetchingCtor             : () -> SecretKeysFetching,
  secretKeysReencryptingCtor         : (Boolean) -> SecretKeysReencrypting,
  secretKeysSendingCtor              : (Boolean) -> SecretKeysSending,
  val completion                     : (Boolean) -> Unit,
) : AutoCloseable {

  /**
   * The setter replays the current step at once. The flow has already started in init, so an
   * observer attached after construction still learns the step reached so far.
   */
  var stepChangeObserver: ((PasswordUpdateStep) -> Unit)? = null
    set(value) {
      field = value
      value?.invoke(step)
    }

  /**
   * Set only by failure() and cleared before a retry or deletion starts, so a second
   * RepeatChangePassword or DeleteData is ignored until the next failure.
   */
  private var failed = false
  private val deleteDataSubprocess = DeleteDataSubprocess(
    accountDeletingCtor,
    authorizationRepositoryCtor,
    credentialRepositoryCtor,
    cryptoTokenDeletingCtor,
    edoAuthorizationRepositoryCtor,
    edoCredentialRepositoryCtor,
    infrastructureRepositoryCtor,
    lifecycleRepositoryCtor,
    persistenceRepositoryCtor,
  )

  private val finalizeSubprocess = PasswordUpdateFinalizeSubprocess(
    credentialRepositoryCtor,
    cryptoCandidateApplyingCtor,
    edoCredentialRepositoryCtor,
    edoIdentificationRepositoryCtor,
    identificationRepositoryCtor,
    infrastructureRepositoryCtor,
    lifecycleRepositoryCtor,
  )

  private val passwordSubprocess = PasswordUpdatePasswordSubprocess(
    cryptoCandidateGeneratingCtor,
    cryptoCandidateReadingCtor,
    cryptoCandidateRememberingCtor,
    edoIdentificationRepositoryCtor,
    identificationRepositoryCtor,
    infrastructureRepositoryCtor,
  )

  private val reencodingSubprocess = SecretKeysReencryptionSubprocess(
    newKeys = false,
    credentialRepositoryCtor,
    infrastructureRepositoryCtor,
    secretKeysFetchingCtor,
    secretKeysReencryptingCtor,
    secretKeysSendingCtor,
  )

  /**
   * Every assignment notifies the observer, even when the value is unchanged.
   */
  private var step: PasswordUpdateStep = PasswordUpdateStep.Prepare
    set(value) {
      field = value
      stepChangeObserver?.invoke(value)
    }

  init {
    // Subprocess steps go through the step setter so the observer hears them too. These callbacks
    // are set before changePassword runs, so the first steps are not lost.
    finalizeSubprocess.updateStep = { step = it }
    passwordSubprocess.updateSubstep = { step = it }

    // The observer is still null at this point, which is why its setter replays the step.
    changePassword()
  }

  override fun close() {
    deleteDataSubprocess.close()
    finalizeSubprocess.close()
    passwordSubprocess.close()
    reencodingSubprocess.close()
  }

  /**
   * RepeatChangePassword and DeleteData do nothing unless the process is in the failed state.
   */
  fun command(command: PasswordUpdateCommand) {
    when (command) {
      is PasswordUpdateCommand.Candidate      -> passwordSubprocess.handleCandidateCommand(command.subcommand)
      PasswordUpdateCommand.RepeatChangePassword -> repeatChangePassword()
      PasswordUpdateCommand.DeleteData -> deleteData()
      PasswordUpdateCommand.UpdatePassword -> passwordSubprocess.confirmChangePassword()
      PasswordUpdateCommand.CancelUpdatePassword -> passwordSubprocess.cancelChangePassword()
      PasswordUpdateCommand.Finish -> finalizeSubprocess.finish()
    }
  }

  private fun changePassword() {
    // A Ready result carries a candidate that may be null, and it goes straight to key
    // re-encryption.
    passwordSubprocess.prepareCandidate { result ->
      when (result) {
        is PasswordUpdatePasswordSubprocess.Result.Ready -> reencodingKeys(result.candidate)
        PasswordUpdatePasswordSubprocess.Result.Failure -> failure()
      }
    }
  }

  private fun reencodingKeys(candidate: String?) {
    // The step is set before re-encryption starts, so the observer sees it before any callback can
    // report a result.
    step = PasswordUpdateStep.ReencryptingKeys
    reencodingSubprocess.reencodingKeys(candidate) { ok ->
      when (ok) {
        // Finalization gets the same candidate, and completion(true) is reached only after both
        // re-encryption and finalization report success. The inner ok shadows the outer one.
        true -> finalizeSubprocess.finalize(candidate) { ok ->
          if (ok) completion(true) else failure()
        }
        else -> failure()
      }
    }
  }

  private fun failure() {
    failed = true
    step = PasswordUpdateStep.Failure
  }

  /**
   * A retry restarts from candidate preparation, not from the stage that failed.
   */
  private fun repeatChangePassword() {
    if (!failed) return
    failed = false
    changePassword()
  }

  private fun deleteData() {
    if (!failed) return
    failed = false
    deleteDataSubprocess.deleteData {
      // Once deletion reports back, completion is passed to the finalize subprocess's stop rather
      // than called here.
      finalizeSubprocess.stop(completion)
    }
    // The step is set after deletion has been started, so a deletion callback that runs
    // synchronously reaches stop before the DeleteData step is published.
    step = PasswordUpdateStep.DeleteData
  }
}
