/*
 * Builds the token inspection use case by passing the three factory functions unchanged to
 * TokenInspectionCollaboration. The process behind it calls them and starts inspecting the token
 * during construction, so creating the use case already begins the work.
 */
package idpoint.impl_collaboration.token_inspection

import idpoint.domain_interactor.crypto_token.CryptoTokenInspecting
import idpoint.domain_interactor.integrity.IntegrityRegistrationRequisitesCalculating
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_usecase.token_inspection.TokenInspection

fun assembleTokenInspectionUseCase(
    cryptoTokenInspectingCtor: () -> CryptoTokenInspecting,
    infrastructureRepositoryCtor: () -> InfrastructureRepository,
    integrityRegistrationRequisitesCalculatingCtor: () -> IntegrityRegistrationRequisitesCalculating
): TokenInspection {
    return TokenInspectionCollaboration(
        cryptoTokenInspectingCtor = cryptoTokenInspectingCtor,
        infrastructureRepositoryCtor = infrastructureRepositoryCtor,
        integrityRegistrationRequisitesCalculatingCtor = integrityRegistrationRequisitesCalculatingCtor
    )
}
