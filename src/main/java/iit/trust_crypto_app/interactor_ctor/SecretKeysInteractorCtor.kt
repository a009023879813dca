/*
 * Builds the secret-key interactors from the receiver. The reencrypting and sending builders take
 * a forNewKeys flag from the caller and pass it straight to the constructor. Fetching takes no
 * flag.
 */
package iit.trust_crypto_app.interactor_ctor

import idpoint.domain_interactor.secret_keys.SecretKeysFetching
import idpoint.domain_interactor.secret_keys.SecretKeysReencrypting
import idpoint.domain_interactor.secret_keys.SecretKeysSending
import idpoint.impl_infrastructure.infrastructure.InfrastructureManagers
import idpoint.impl_interactor.secret_keys.SecretKeysFetchingInteractor
import idpoint.impl_interactor.secret_keys.SecretKeysReencryptingInteractor
import idpoint.impl_interactor.secret_keys.SecretKeysSendingInteractor

fun InfrastructureManagers.makeSecretKeysFetching(): SecretKeysFetching =
    SecretKeysFetchingInteractor(
        authorizationManager = authorization,
        errorManager = error,
        processManager = process,
        providerManager = provider,
        runManager = run,
    )

/**
 * The only builder here that uses crypto. It omits authorization, provider and process, and does
 * not check forNewKeys before passing it on.
 */
fun InfrastructureManagers.makeSecretKeysReencrypting(forNewKeys: Boolean): SecretKeysReencrypting =
    SecretKeysReencryptingInteractor(
        forNewKeys = forNewKeys,
        cryptoManager = crypto,
        errorManager = error,
        runManager = run,
    )

/**
 * Passes the same managers as makeSecretKeysFetching, plus the caller's forNewKeys flag.
 */
fun InfrastructureManagers.makeSecretKeysSending(forNewKeys: Boolean): SecretKeysSending =
    SecretKeysSendingInteractor(
        forNewKeys = forNewKeys,
        authorizationManager = authorization,
        errorManager = error,
        processManager = process,
        providerManager = provider,
        runManager = run,
    )
