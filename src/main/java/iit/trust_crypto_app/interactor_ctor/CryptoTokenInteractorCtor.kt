/*
 * Builds the four token interactors from an InfrastructureManagers receiver: creating, creating
 * with password generation, deleting and inspecting. Each builder passes the receiver's crypto,
 * error and run managers by name into a new interactor and returns it as its domain interface,
 * which keeps the concrete class hidden from callers.
 */
package iit.trust_crypto_app.interactor_ctor

import idpoint.domain_interactor.crypto_token.CryptoTokenCreating
import idpoint.domain_interactor.crypto_token.CryptoTokenCreatingAndPasswordGenerating
import idpoint.domain_interactor.crypto_token.CryptoTokenDeleting
import idpoint.domain_interactor.crypto_token.CryptoTokenInspecting
import idpoint.impl_infrastructure.infrastructure.InfrastructureManagers
import idpoint.impl_interactor.crypto_token.CryptoTokenCreatingAndPasswordGeneratingInteractor
import idpoint.impl_interactor.crypto_token.CryptoTokenCreatingInteractor
import idpoint.impl_interactor.crypto_token.CryptoTokenDeletingInteractor
import idpoint.impl_interactor.crypto_token.CryptoTokenInspectingInteractor

/**
 * The managers are bound by parameter name. If a constructor parameter is renamed, this call fails
 * to compile rather than quietly handing a manager to the wrong parameter.
 */
fun InfrastructureManagers.makeCryptoTokenCreatingAndPasswordGenerating()
    : CryptoTokenCreatingAndPasswordGenerating
{
    return CryptoTokenCreatingAndPasswordGeneratingInteractor(
        cryptoManager = crypto,
        errorManager = error,
        runManager = run)
}

fun InfrastructureManagers.makeCryptoTokenCreating()
        : CryptoTokenCreating
{
    return CryptoTokenCreatingInteractor(
        cryptoManager = crypto,
        errorManager = error,
        runManager = run)
}

fun InfrastructureManagers.makeCryptoTokenDeleting()
        : CryptoTokenDeleting
{
    return CryptoTokenDeletingInteractor(
        cryptoManager = crypto,
        errorManager = error,
        runManager = run)
}

fun InfrastructureManagers.makeCryptoTokenInspecting()
    : CryptoTokenInspecting
{
    return CryptoTokenInspectingInteractor(
        cryptoManager = crypto,
        errorManager = error,
        runManager = run)
}
