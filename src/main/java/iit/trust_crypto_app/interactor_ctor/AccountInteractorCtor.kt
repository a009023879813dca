/*
 * Builds the core account interactors (checking, creating, deleting, EDO auth token fetching and
 * fetching) from a shared InfrastructureManagers, each as a fresh instance behind its domain
 * interface. Arguments are positional, so each list must keep the implementation constructor's
 * parameter order.
 */
package iit.trust_crypto_app.interactor_ctor

import idpoint.domain_interactor.account.AccountChecking
import idpoint.domain_interactor.account.AccountCreating
import idpoint.domain_interactor.account.AccountDeleting
import idpoint.domain_interactor.account.AccountEdoAuthTokenFetching
import idpoint.domain_interactor.account.AccountFetching
import idpoint.impl_infrastructure.infrastructure.InfrastructureManagers
import idpoint.impl_interactor.account.AccountCheckingInteractor
import idpoint.impl_interactor.account.AccountCreatingInteractor
import idpoint.impl_interactor.account.AccountDeletingInteractor
import idpoint.impl_interactor.account.AccountEdoAuthTokenFetchingInteractor
import idpoint.impl_interactor.account.AccountFetchingInteractor

fun InfrastructureManagers.makeAccountChecking(): AccountChecking =
        AccountCheckingInteractor(this.error, this.persistence, this.process, this.provider,
                this.run)

fun InfrastructureManagers.makeAccountCreating(): AccountCreating =
        AccountCreatingInteractor(this.error, this.provider, this.run)

/**
 * This is the only factory in this file that passes no error manager; the interactor gets just
 * provider and run.
 */
fun InfrastructureManagers.makeAccountDeleting(): AccountDeleting =
        AccountDeletingInteractor(this.provider, this.run)

/**
 * Uses request rather than provider, unlike the other factories in this file.
 */
fun InfrastructureManagers.makeAccountEdoAuthTokenFetching(): AccountEdoAuthTokenFetching =
        AccountEdoAuthTokenFetchingInteractor(this.error, this.process, this.request, this.run)

fun InfrastructureManagers.makeAccountFetching(): AccountFetching =
        AccountFetchingInteractor(this.authorization, this.error, this.provider, this.run)
