/*
 * Builds the crypto-candidate use cases from the same three managers, crypto, error and run,
 * always in that order. None of the factories takes a caller argument. Each call constructs a new
 * interactor, so instances made from one receiver share its crypto manager.
 */
package iit.trust_crypto_app.interactor_ctor

import idpoint.domain_interactor.crypto_candidate.CryptoCandidateApplying
import idpoint.domain_interactor.crypto_candidate.CryptoCandidateGenerating
import idpoint.domain_interactor.crypto_candidate.CryptoCandidateReading
import idpoint.domain_interactor.crypto_candidate.CryptoCandidateRemembering
import idpoint.impl_infrastructure.infrastructure.InfrastructureManagers
import idpoint.impl_interactor.crypto_candidate.CryptoCandidateApplyingInteractor
import idpoint.impl_interactor.crypto_candidate.CryptoCandidateGeneratingInteractor
import idpoint.impl_interactor.crypto_candidate.CryptoCandidateReadingInteractor
import idpoint.impl_interactor.crypto_candidate.CryptoCandidateRememberingInteractor

/**
 * All four factories pass identical arguments, so the returned interfaces differ only in the
 * interactor class each one constructs.
 */
fun InfrastructureManagers.makeCryptoCandidateApplying(): CryptoCandidateApplying =
    CryptoCandidateApplyingInteractor(
        crypto,
        error,
        run
    )

fun InfrastructureManagers.makeCryptoCandidateGenerating(): CryptoCandidateGenerating =
    CryptoCandidateGeneratingInteractor(
        crypto,
        error,
        run
    )

fun InfrastructureManagers.makeCryptoCandidateReading(): CryptoCandidateReading =
    CryptoCandidateReadingInteractor(
        crypto,
        error,
        run
    )

fun InfrastructureManagers.makeCryptoCandidateRemembering(): CryptoCandidateRemembering =
    CryptoCandidateRememberingInteractor(
        crypto,
        error,
        run
    )
