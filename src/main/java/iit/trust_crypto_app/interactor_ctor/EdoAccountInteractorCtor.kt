/*
 * Builds the account authorization, auth token fetching and account info fetching interactors from
 * an InfrastructureManagers receiver. All three receive the error, provider and run managers. The
 * token and info fetching builders also pass the process manager, which the authorization builder
 * leaves out. Each builder returns a new interactor typed as its domain interface.
 */
package iit.trust_crypto_app.interactor_ctor

import idpoint.domain_interactor.edo_account.EdoAccountAuthTokenFetching
import idpoint.domain_interactor.edo_account.EdoAccountAuthorization
import idpoint.domain_interactor.edo_account.EdoAccountInfoFetching
import idpoint.impl_infrastructure.infrastructure.InfrastructureManagers
import idpoint.impl_interactor.edo_account.EdoAccountAuthTokenFetchingInteractor
import idpoint.impl_interactor.edo_account.EdoAccountAuthorizationInteractor
import idpoint.impl_interactor.edo_account.EdoAccountInfoFetchingInteractor

fun InfrastructureManagers.makeEdoAccountAuthorization()
    : EdoAccountAuthorization
{
    return EdoAccountAuthorizationInteractor(
        errorManager = error,
        providerManager = provider,
        runManager = run)
}

fun InfrastructureManagers.makeEdoAccountAuthTokenFetching()
        : EdoAccountAuthTokenFetching
{
    return EdoAccountAuthTokenFetchingInteractor(
        errorManager = error,
        providerManager = provider,
        processManager = process,
        runManager = run)
}

fun InfrastructureManagers.makeEdoAccountInfoFetching()
        : EdoAccountInfoFetching
{
    return EdoAccountInfoFetchingInteractor(
        errorManager = error,
        providerManager = provider,
        processManager = process,
        runManager = run)
}
