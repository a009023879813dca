/*
 * Builds the contractor use cases on the edoRequest manager, which every factory here passes after
 * any caller value, together with error and run. Lifecycle goes to the two list-style fetchers,
 * and process goes to the plain, full-info and status-listening ones. Storage goes to all four
 * factories that take a contractorId or category, while persistence is passed only for invite
 * sending and list fetching.
 */
package iit.trust_crypto_app.interactor_ctor

import idpoint.domain.edo.EdoContractorCategory
import idpoint.domain_interactor.contractor.ContractorFetching
import idpoint.domain_interactor.contractor.ContractorFullInfoFetching
import idpoint.domain_interactor.contractor.ContractorInviteSending
import idpoint.domain_interactor.contractor.ContractorListFetching
import idpoint.domain_interactor.contractor.ContractorStatusListening
import idpoint.domain_interactor.contractor.ContractorsFetching
import idpoint.impl_infrastructure.infrastructure.InfrastructureManagers
import idpoint.impl_interactor.contractor.ContractorFetchingInteractor
import idpoint.impl_interactor.contractor.ContractorFullInfoFetchingInteractor
import idpoint.impl_interactor.contractor.ContractorInviteSendingInteractor
import idpoint.impl_interactor.contractor.ContractorListFetchingInteractor
import idpoint.impl_interactor.contractor.ContractorStatusListeningInteractor
import idpoint.impl_interactor.contractor.ContractorsFetchingInteractor

fun InfrastructureManagers.makeContractorsFetching(): ContractorsFetching =
    ContractorsFetchingInteractor(
        edoRequest,
        error,
        lifecycle,
        process,
        run
    )

/**
 * Takes no contractorId, unlike the full-info and status factories, so no contractor is fixed when
 * this interactor is built.
 */
fun InfrastructureManagers.makeContractorFetching(): ContractorFetching =
    ContractorFetchingInteractor(
        edoRequest,
        error,
        process,
        run
    )

fun InfrastructureManagers.makeContractorFullInfoFetching(contractorId: String): ContractorFullInfoFetching =
    ContractorFullInfoFetchingInteractor(
        contractorId,
        edoRequest,
        error,
        process,
        run,
        storage
    )

/**
 * The contractorId is fixed at construction and passed ahead of the managers. This is one of only
 * two factories here that also passes persistence.
 */
fun InfrastructureManagers.makeContractorInviteSending(contractorId: String): ContractorInviteSending =
    ContractorInviteSendingInteractor(
        contractorId,
        edoRequest,
        error,
        persistence,
        run,
        storage
    )

/**
 * This factory takes the widest set of inputs in the file, eight arguments in all, and is the only
 * one given system.
 */
fun InfrastructureManagers.makeContractorListFetching(category: EdoContractorCategory): ContractorListFetching =
    ContractorListFetchingInteractor(
        category,
        edoRequest,
        error,
        lifecycle,
        persistence,
        run,
        storage,
        system
    )

fun InfrastructureManagers.makeContractorStatusListening(contractorId: String): ContractorStatusListening =
    ContractorStatusListeningInteractor(
        contractorId,
        edoRequest,
        error,
        process,
        run,
        storage
    )
