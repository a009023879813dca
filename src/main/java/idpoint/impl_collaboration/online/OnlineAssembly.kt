/*
 * Builds the Online use case by handing every setting and factory straight to OnlineCollaboration,
 * so callers see only the Online interface. Each factory is a zero-argument lambda that
 * OnlineCollaboration calls exactly once while it is being constructed, and it owns the instances
 * that result.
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
import idpoint.domain_usecase.online.Online

/**
 * identificationHoldingDuration is compared against differences of systemRepository.timestamp, so
 * it must use the same unit.
 */
fun assembleOnlineUseCase(
  identificationHoldingDuration: Long,
  withoutCheckingSceneConfiguration: Boolean,
  accountFetchingCtor: () -> AccountFetching,
  accountKeysDeletingCtor: () -> AccountKeysDeleting,
  accountNonactiveKeysFetchingCtor: () -> AccountNonactiveKeysFetching,
  cryptoKeysDeletingCtor: () -> CryptoKeysDeleting,
  identificationRepositoryCtor: () -> IdentificationRepository,
  systemRepositoryCtor: () -> SystemRepository,
  timeWaitingCtor: () -> TimeWaiting,
  unionListFetchingCtor: () -> UnionListFetching
): Online {
  return OnlineCollaboration(
    identificationHoldingDuration, withoutCheckingSceneConfiguration,
    accountFetchingCtor, accountKeysDeletingCtor, accountNonactiveKeysFetchingCtor, cryptoKeysDeletingCtor,
    identificationRepositoryCtor, systemRepositoryCtor, timeWaitingCtor, unionListFetchingCtor)
}
