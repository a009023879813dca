/*
 * Builds the session checking, closing and opening interactors, each as a new object given the
 * receiver's crypto, error and run managers and returned as its domain interface. The builders
 * share one argument set and keep no state. Nothing here fixes an order of opening, checking and
 * closing, so any such order rests with the interactors or their callers.
 */
package iit.trust_crypto_app.interactor_ctor

import idpoint.domain_interactor.crypto_session.CryptoSessionChecking
import idpoint.domain_interactor.crypto_session.CryptoSessionClosing
import idpoint.domain_interactor.crypto_session.CryptoSessionOpening
import idpoint.impl_infrastructure.infrastructure.InfrastructureManagers
import idpoint.impl_interactor.crypto_session.CryptoSessionCheckingInteractor
import idpoint.impl_interactor.crypto_session.CryptoSessionClosingInteractor
import idpoint.impl_interactor.crypto_session.CryptoSessionOpeningInteractor

fun InfrastructureManagers.makeCryptoSessionChecking()
    : CryptoSessionChecking
{
    return CryptoSessionCheckingInteractor(
        cryptoManager = crypto,
        errorManager = error,
        runManager = run)
}

fun InfrastructureManagers.makeCryptoSessionClosing()
        : CryptoSessionClosing
{
    return CryptoSessionClosingInteractor(
            cryptoManager = crypto,
            errorManager = error,
            runManager = run)
}

fun InfrastructureManagers.makeCryptoSessionOpening()
        : CryptoSessionOpening
{
    return CryptoSessionOpeningInteractor(
        cryptoManager = crypto,
        errorManager = error,
        runManager = run)
}
