/*
 * Builds the abonent fetching and invitation sending interactors, each a new object given the
 * receiver's edoRequest, error and run managers and returned as its domain interface. Unlike the
 * crypto builders, these pass no crypto manager.
 */
package iit.trust_crypto_app.interactor_ctor

import idpoint.domain_interactor.edo_abonent.EdoAbonentFetching
import idpoint.domain_interactor.edo_abonent.EdoAbonentInvitationSending
import idpoint.impl_infrastructure.infrastructure.InfrastructureManagers
import idpoint.impl_interactor.edo_abonent.EdoAbonentFetchingInteractor
import idpoint.impl_interactor.edo_abonent.EdoAbonentInvitationSendingInteractor

fun InfrastructureManagers.makeEdoAbonentFetching()
    : EdoAbonentFetching
{
    return EdoAbonentFetchingInteractor(
        edoRequestManager = edoRequest,
        errorManager = error,
        runManager = run)
}

fun InfrastructureManagers.makeEdoAbonentInvitationSending()
        : EdoAbonentInvitationSending
{
    return EdoAbonentInvitationSendingInteractor(
        edoRequestManager = edoRequest,
        errorManager = error,
        runManager = run)
}
