/*
 * Builds the two interactors for the ESIA account-confirmation step from the error, provider and
 * run managers of a shared InfrastructureManagers. Both factories pass the same three managers in
 * the same order and return a new instance on every call, typed as the domain interface.
 */
package iit.trust_crypto_app.interactor_ctor

import idpoint.domain_interactor.account_confirmation.AccountConfirmationESIACodeSending
import idpoint.domain_interactor.account_confirmation.AccountConfirmationESIASessionFetching
import idpoint.impl_infrastructure.infrastructure.InfrastructureManagers
import idpoint.impl_interactor.account_confirmation.AccountConfirmationESIACodeSendingInteractor
import idpoint.impl_interactor.account_confirmation.AccountConfirmationESIASessionFetchingInteractor

fun InfrastructureManagers.makeAccountConfirmationESIACodeSending(): AccountConfirmationESIACodeSending =
        AccountConfirmationESIACodeSendingInteractor(this.error, this.provider, this.run)

fun InfrastructureManagers.makeAccountConfirmationESIASessionFetching(): AccountConfirmationESIASessionFetching =
        AccountConfirmationESIASessionFetchingInteractor(this.error, this.provider, this.run)
