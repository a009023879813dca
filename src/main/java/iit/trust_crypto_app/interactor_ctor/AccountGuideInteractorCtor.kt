/*
 * Builds the account-guide interactors from a shared InfrastructureManagers, passing each
 * implementation the managers it needs and returning it as its domain interface. A new interactor
 * is made on every call.
 */
package iit.trust_crypto_app.interactor_ctor

import idpoint.domain_interactor.account_guide.AccountAgreementAccepting
import idpoint.domain_interactor.account_guide.AccountGuideContentFetching
import idpoint.domain_interactor.account_guide.AccountGuidesFetching
import idpoint.impl_infrastructure.infrastructure.InfrastructureManagers
import idpoint.impl_interactor.account_guide.AccountAgreementAcceptingInteractor
import idpoint.impl_interactor.account_guide.AccountGuideContentFetchingInteractor
import idpoint.impl_interactor.account_guide.AccountGuidesFetchingInteractor

fun InfrastructureManagers.makeAccountAgreementAccepting(): AccountAgreementAccepting =
        AccountAgreementAcceptingInteractor(this.authorization, this.error, this.provider, this.run)

/**
 * The guide string is bound at construction, so a separate interactor is needed for each guide;
 * this is also the only factory here that receives remoteResource.
 */
fun InfrastructureManagers.makeAccountGuideContentFetching(guide: String): AccountGuideContentFetching =
        AccountGuideContentFetchingInteractor(guide, this.error, this.provider,
                this.remoteResource, this.run)

fun InfrastructureManagers.makeAccountGuidesFetching(): AccountGuidesFetching =
        AccountGuidesFetchingInteractor(this.error, this.persistence, this.process, this.provider,
                this.run)
