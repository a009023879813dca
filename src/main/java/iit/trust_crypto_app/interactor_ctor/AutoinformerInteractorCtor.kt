/*
 * Builds the autoinformer call-requesting and state-listening use cases from
 * InfrastructureManagers, each bound to the IDPointDispatcherTarget the caller passes first.
 */
package iit.trust_crypto_app.interactor_ctor

import idpoint.domain.idpoint.IDPointDispatcherTarget
import idpoint.domain_interactor.autoinformer.AutoinformerCallRequesting
import idpoint.domain_interactor.autoinformer.AutoinformerStateListening
import idpoint.impl_infrastructure.infrastructure.InfrastructureManagers
import idpoint.impl_interactor.autoinformer.AutoinformerCallRequestingInteractor
import idpoint.impl_interactor.autoinformer.AutoinformerStateListeningInteractor

fun InfrastructureManagers.makeAutoinformerCallRequesting(
    dispatcherTarget: IDPointDispatcherTarget
): AutoinformerCallRequesting =
    AutoinformerCallRequestingInteractor(
        dispatcherTarget,
        error,
        provider,
        run
    )

/**
 * Unlike the call-requesting factory, this one also hands over process. Every call constructs a
 * new interactor, so two listeners made for one target are separate objects.
 */
fun InfrastructureManagers.makeAutoinformerStateListening(
    dispatcherTarget: IDPointDispatcherTarget
): AutoinformerStateListening =
    AutoinformerStateListeningInteractor(
        dispatcherTarget,
        error,
        process,
        provider,
        run
    )
