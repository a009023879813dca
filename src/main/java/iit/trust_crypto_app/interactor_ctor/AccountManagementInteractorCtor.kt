/*
 * Builds the account-management interactors from a shared InfrastructureManagers, returning each
 * new instance as its domain interface. The system-info sender differs from the rest: besides the
 * environment manager, it takes a SystemInfo value that the private systemInfo property assembles
 * from device and application details read through app-level helper functions. The other factories
 * pass only managers, positionally and in constructor order.
 */
package iit.trust_crypto_app.interactor_ctor

import idpoint.domain_interactor.account_management.AccountCapabilitiesFetching
import idpoint.domain_interactor.account_management.AccountEnvironmentInfoFetching
import idpoint.domain_interactor.account_management.AccountInfoFetching
import idpoint.domain_interactor.account_management.AccountNotificationDeviceTokenSending
import idpoint.domain_interactor.account_management.AccountSystemInfoSending
import idpoint.impl_infrastructure.infrastructure.InfrastructureManagers
import idpoint.impl_interactor.account_management.AccountCapabilitiesFetchingInteractor
import idpoint.impl_interactor.account_management.AccountEnvironmentInfoFetchingInteractor
import idpoint.impl_interactor.account_management.AccountInfoFetchingInteractor
import idpoint.impl_interactor.account_management.AccountNotificationDeviceTokenSendingInteractor
import idpoint.impl_interactor.account_management.AccountSystemInfoSendingInteractor

import iit.trust_crypto_app.TrustCryptoConfiguration
import iit.trust_crypto_app.getApplicationVersionName
import iit.trust_crypto_app.getDeviceName
import iit.trust_crypto_app.getPlatformLabel
import iit.trust_crypto_app.getSystemVersion

fun InfrastructureManagers.makeAccountCapabilitiesFetching(): AccountCapabilitiesFetching =
        AccountCapabilitiesFetchingInteractor(this.error, this.persistence, this.request, this.run)

fun InfrastructureManagers.makeAccountEnvironmentInfoFetching(): AccountEnvironmentInfoFetching =
        AccountEnvironmentInfoFetchingInteractor(this.error, this.provider, this.run)

fun InfrastructureManagers.makeAccountInfoFetching(): AccountInfoFetching =
        AccountInfoFetchingInteractor(this.authorization, this.error, this.process, this.provider,
                this.run)

fun InfrastructureManagers.makeAccountNotificationDeviceTokenSending(): AccountNotificationDeviceTokenSending =
        AccountNotificationDeviceTokenSendingInteractor(this.authorization, this.error,
                this.provider,
                this.run)

/**
 * TrustCryptoConfiguration.systemInfo resolves to the private extension on the companion object
 * below, so the device and application details are collected each time this factory runs.
 */
fun InfrastructureManagers.makeAccountSystemInfoSending(): AccountSystemInfoSending =
        AccountSystemInfoSendingInteractor(TrustCryptoConfiguration.systemInfo, this.environment,
                this.error, this.provider, this.run)

/**
 * This property is declared with a getter and no backing field, so every read calls all four
 * helper functions again and builds a new SystemInfo. The arguments, including the literal true,
 * are positional and must follow the SystemInfo constructor's order.
 */
private val TrustCryptoConfiguration.Companion.systemInfo: AccountSystemInfoSendingInteractor.SystemInfo
    get() =
        AccountSystemInfoSendingInteractor.SystemInfo(
                getDeviceName(),
                true,
                getPlatformLabel(),
                getSystemVersion(),
                getApplicationVersionName()
        )
