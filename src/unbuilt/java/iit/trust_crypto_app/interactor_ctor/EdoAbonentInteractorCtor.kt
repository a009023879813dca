package iit.trust_crypto_app.interactor_ctor

import idpoint.domain_interactor.edo_abonent.EdoAbonentFetching
import idpoint.domain_interactor.edo_abonent.EdoAbonentInvitationSending
import idpoint.impl_infrastructure.infrastructure.InfrastructureManagers
import idpoint.impl_interactor.edo_abonent.EdoAbonentFetchingInteractor
import idpoint.impl_interactor.edo_abonent.EdoAbonentInvitationSendingInteractor

/**
 * Both abonent interactors are given edoRequest rather than crypto. Each call yields a fresh
 * instance.
 */
fun InfrastructureManagers.makeEdoAbonentFetching()
    : EdoAbonentFetching
{
    return EdoAbonentFetchingInteractor(
        edoRequest = edoRequest,
        error = error,
        run = run)
}

fun InfrastructureManagers.makeEdoAbonentInvitationSending()
        : EdoAbonentInvitationSending
{
    return EdoAbonentInvitationSendingInteractor(
        edoRequest = edoRequest,
        error = error,
        run = run)
}
