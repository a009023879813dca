/*
 * Exposes a TokenInspectionProcess through the TokenInspection interface. Closing, finishing and
 * the step observer are all forwarded to the one process it owns, which is built from the factory
 * functions when this object is constructed.
 */
package idpoint.impl_collaboration.token_inspection

import idpoint.domain_interactor.crypto_token.CryptoTokenInspecting
import idpoint.domain_interactor.integrity.IntegrityRegistrationRequisitesCalculating
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_usecase.token_inspection.TokenInspection
import idpoint.domain_usecase.token_inspection.TokenInspectionStep

class TokenInspectionCollaboration(
    cryptoTokenInspectingCtor: () -> CryptoTokenInspecting,
    infrastructureRepositoryCtor: () -> InfrastructureRepository,
    integrityRegistrationRequisitesCalculatingCtor: () -> IntegrityRegistrationRequisitesCalculating
) : TokenInspection {

    override fun close() = process.close()

    /**
     * No observer is stored here; assigning one goes through the process setter, which immediately
     * reports the current step.
     */
    override var stepChangeObserver: ((step: TokenInspectionStep) -> Unit)?
        get() = process.stepChangeObserver
        set(value) {
            process.stepChangeObserver = value
        }

    override fun finish() = process.finish()

    /**
     * Constructing the process starts token inspection right away.
     */
    private val process = TokenInspectionProcess(
        cryptoTokenInspectingCtor = cryptoTokenInspectingCtor,
        infrastructureRepositoryCtor = infrastructureRepositoryCtor,
        integrityRegistrationRequisitesCalculatingCtor = integrityRegistrationRequisitesCalculatingCtor
    )
}
