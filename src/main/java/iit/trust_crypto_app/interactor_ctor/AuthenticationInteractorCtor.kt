/*
 * Builds the authentication use cases by constructing the matching interactor class and returning
 * it as its domain interface, with the caller's values placed first and the needed managers taken
 * from the InfrastructureManagers receiver. Every factory here passes error, provider and run, and
 * all but the client-authenticating one also pass authorization. That one passes identification
 * instead. Each call constructs a new interactor, and instances built from the same receiver share
 * its manager objects.
 */
package iit.trust_crypto_app.interactor_ctor

import idpoint.domain.idpoint.IDPointAuthenticationPurpose
import idpoint.domain.idpoint.IDPointPassportData
import idpoint.domain_interactor.authentication.AuthenticationAutoCheckingSending
import idpoint.domain_interactor.authentication.AuthenticationClientAuthenticating
import idpoint.domain_interactor.authentication.AuthenticationEPGUExternalURLFetching
import idpoint.domain_interactor.authentication.AuthenticationMethodsFetching
import idpoint.domain_interactor.authentication.AuthenticationPassportTokenSending
import idpoint.domain_interactor.authentication.AuthenticationPointsFetching
import idpoint.domain_interactor.authentication_esia.AuthenticationESIACodeSending
import idpoint.domain_interactor.authentication_esia.AuthenticationESIASessionFetching
import idpoint.impl_infrastructure.infrastructure.InfrastructureManagers
import idpoint.impl_interactor.authentication.AuthenticationAutoCheckingSendingInteractor
import idpoint.impl_interactor.authentication.AuthenticationClientAuthenticatingInteractor
import idpoint.impl_interactor.authentication.AuthenticationEPGUExternalURLFetchingInteractor
import idpoint.impl_interactor.authentication.AuthenticationESIACodeSendingInteractor
import idpoint.impl_interactor.authentication.AuthenticationESIASessionFetchingInteractor
import idpoint.impl_interactor.authentication.AuthenticationMethodsFetchingInteractor
import idpoint.impl_interactor.authentication.AuthenticationPassportTokenSendingInteractor
import idpoint.impl_interactor.authentication.AuthenticationPointsFetchingInteractor

/**
 * Six factories in this file, this one included, take an IDPointAuthenticationPurpose and pass it
 * as the first argument. This one follows it with authorization, error, provider and run. The
 * arguments are positional, so any reordering has to follow the interactor constructor's parameter
 * order.
 */
fun InfrastructureManagers.makeAuthenticationAutoCheckingSending(
    authenticationPurpose: IDPointAuthenticationPurpose
): AuthenticationAutoCheckingSending =
    AuthenticationAutoCheckingSendingInteractor(
        authenticationPurpose,
        authorization,
        error,
        provider,
        run
    )

/**
 * This is the only factory here that takes two caller values, and the only one that hands over
 * identification in place of authorization. clientIdentifier and passportData go to the interactor
 * unchanged, so an empty identifier reaches it as is.
 */
fun InfrastructureManagers.makeAuthenticationClientAuthenticating(
    clientIdentifier: String,
    passportData: IDPointPassportData
): AuthenticationClientAuthenticating =
    AuthenticationClientAuthenticatingInteractor(
        clientIdentifier,
        passportData,
        error,
        identification,
        provider,
        run
    )

/**
 * Unlike the other purpose-taking factories, this one also passes process, placed between error
 * and provider.
 */
fun InfrastructureManagers.makeAuthenticationEPGUExternalURLFetching(
    authenticationPurpose: IDPointAuthenticationPurpose
): AuthenticationEPGUExternalURLFetching =
    AuthenticationEPGUExternalURLFetchingInteractor(
        authenticationPurpose,
        authorization,
        error,
        process,
        provider,
        run
    )

/**
 * Takes the same arguments as the auto-checking factory. The ESIA code and session factories build
 * separate interactors, so a caller needing both creates each one.
 */
fun InfrastructureManagers.makeAuthenticationESIACodeSending(
    authenticationPurpose: IDPointAuthenticationPurpose
): AuthenticationESIACodeSending =
    AuthenticationESIACodeSendingInteractor(
        authenticationPurpose,
        authorization,
        error,
        provider,
        run
    )

fun InfrastructureManagers.makeAuthenticationESIASessionFetching(
    authenticationPurpose: IDPointAuthenticationPurpose
): AuthenticationESIASessionFetching =
    AuthenticationESIASessionFetchingInteractor(
        authenticationPurpose,
        authorization,
        error,
        provider,
        run
    )

fun InfrastructureManagers.makeAuthenticationMethodsFetching(
    authenticationPurpose: IDPointAuthenticationPurpose
): AuthenticationMethodsFetching =
    AuthenticationMethodsFetchingInteractor(
        authenticationPurpose,
        authorization,
        error,
        provider,
        run
    )

fun InfrastructureManagers.makeAuthenticationPassportTokenSending(
    authenticationPurpose: IDPointAuthenticationPurpose
): AuthenticationPassportTokenSending =
    AuthenticationPassportTokenSendingInteractor(
        authenticationPurpose,
        authorization,
        error,
        provider,
        run
    )

/**
 * Takes no purpose, so the interactor receives only managers: authorization, error, process,
 * provider and run.
 */
fun InfrastructureManagers.makeAuthenticationPointsFetching(): AuthenticationPointsFetching =
    AuthenticationPointsFetchingInteractor(
        authorization,
        error,
        process,
        provider,
        run
    )
