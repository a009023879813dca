/*
 * Builds the passport scanning use case by handing the identifier, passport data and both
 * factories unchanged to PassportScanningCollaboration. That class calls the factories while it is
 * constructed, and callers receive it only as the PassportScanning interface.
 */
package idpoint.impl_collaboration.passport_scanning

import idpoint.domain.idpoint.IDPointPassportData
import idpoint.domain_interactor.authentication.AuthenticationClientAuthenticating
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_usecase.passport_scanning.PassportScanning

internal fun assemblePassportScanningUseCase(
    clientIdentifier: String,
    passportData: IDPointPassportData,
    authenticationClientAuthenticatingCtor: (String, IDPointPassportData) -> AuthenticationClientAuthenticating,
    infrastructureRepositoryCtor: () -> InfrastructureRepository,
): PassportScanning {
    return PassportScanningCollaboration(
        clientIdentifier,
        passportData,
        authenticationClientAuthenticatingCtor,
        infrastructureRepositoryCtor
    )
}
