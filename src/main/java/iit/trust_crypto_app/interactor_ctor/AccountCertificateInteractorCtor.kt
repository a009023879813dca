/*
 * Builds the account-certificate interactors from one shared InfrastructureManagers, with each
 * factory being an extension function that passes a chosen subset of its managers to an
 * implementation class and returns the result as the domain interface. Four of the factories
 * return the same CertificateIssueLaunching type, so the caller picks which issue flow it gets by
 * which factory it calls, not by the type. Every call constructs a new interactor, while the
 * managers themselves are shared by all of them.
 */
package iit.trust_crypto_app.interactor_ctor

import idpoint.domain_interactor.account_certificate.AccountKeysDeleting
import idpoint.domain_interactor.account_certificate.AccountNonactiveKeysFetching
import idpoint.domain_interactor.account_certificate.CertificateIssueLaunching
import idpoint.domain_interactor.account_certificate.CertificateRegistration
import idpoint.impl_infrastructure.infrastructure.InfrastructureManagers
import idpoint.impl_interactor.account_certificate.AccountKeysDeletingInteractor
import idpoint.impl_interactor.account_certificate.AccountNonactiveKeysFetchingInteractor
import idpoint.impl_interactor.account_certificate.CertificateRegistrationInteractor
import idpoint.impl_interactor.account_certificate.OrganizationCertificateIssueLaunchingInteractor
import idpoint.impl_interactor.account_certificate.QualifiedCertificateIssueLaunchingInteractor
import idpoint.impl_interactor.account_certificate.ServiceCertificateIssueLaunchingInteractor
import idpoint.impl_interactor.account_certificate.TransportCertificateReissueLaunchSendingInteractor

/**
 * Arguments are positional, so their order must follow the interactor constructor's parameter
 * order; the same holds for every factory in this file.
 */
fun InfrastructureManagers.makeAccountKeysDeleting(): AccountKeysDeleting =
        AccountKeysDeletingInteractor(this.authorization, this.error, this.process,
                this.provider, this.run)

fun InfrastructureManagers.makeAccountNonactiveKeysFetching(): AccountNonactiveKeysFetching =
        AccountNonactiveKeysFetchingInteractor(this.authorization, this.error, this.process,
                this.provider, this.run)

fun InfrastructureManagers.makeCertificateRegistration(): CertificateRegistration =
        CertificateRegistrationInteractor(this.error, this.process, this.provider, this.run)

/**
 * Unlike the qualified and service variants, this one receives request instead of authorization,
 * provider and storage.
 */
fun InfrastructureManagers.makeOrganizationCertificateIssueLaunching(): CertificateIssueLaunching =
        OrganizationCertificateIssueLaunchingInteractor(this.error, this.persistence,
                this.process,
                this.request, this.run)

/**
 * Takes exactly the same managers, in the same order, as the service variant below; only the
 * implementation class differs.
 */
fun InfrastructureManagers.makeQualifiedCertificateIssueLaunching(): CertificateIssueLaunching =
        QualifiedCertificateIssueLaunchingInteractor(this.authorization, this.error,
                this.persistence,
                this.process, this.provider, this.run, this.storage)

fun InfrastructureManagers.makeServiceCertificateIssueLaunching(): CertificateIssueLaunching =
        ServiceCertificateIssueLaunchingInteractor(this.authorization, this.error,
                this.persistence,
                this.process, this.provider, this.run, this.storage)

/**
 * Shares the request-based wiring of the organization variant, plus storage, and is returned as
 * the same CertificateIssueLaunching interface.
 */
fun InfrastructureManagers.makeTransportCertificateReissueLaunchSending(): CertificateIssueLaunching =
        TransportCertificateReissueLaunchSendingInteractor(this.error, this.persistence,
                this.process,
                this.request, this.run, this.storage)
