/*
 * Builds the Profile use case by handing the three factory lambdas unchanged to
 * ProfileCollaboration, which calls each of them exactly once while its properties are being
 * initialized.
 */
package idpoint.impl_collaboration.profile

import idpoint.domain_interactor.account_guide.AccountGuidesFetching
import idpoint.domain_interactor.account_management.AccountCapabilitiesFetching
import idpoint.domain_interactor.repository.PersistenceRepository
import idpoint.domain_usecase.profile.Profile

fun assembleProfileUseCase(
  accountCapabilitiesFetchingCtor: () -> AccountCapabilitiesFetching,
  accountGuidesFetchingCtor: () -> AccountGuidesFetching,
  persistenceRepositoryCtor: () -> PersistenceRepository,
): Profile {
  return ProfileCollaboration(
    accountCapabilitiesFetchingCtor = accountCapabilitiesFetchingCtor,
    accountGuidesFetchingCtor = accountGuidesFetchingCtor,
    persistenceRepositoryCtor = persistenceRepositoryCtor)
}
