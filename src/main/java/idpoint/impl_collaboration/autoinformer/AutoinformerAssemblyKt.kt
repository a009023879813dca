/*
 * Builds the Autoinformer use case by passing the dispatcher target and factory functions straight
 * to AutoinformerCollaboration, which calls each factory once while it is constructed. The JvmName
 * annotation fixes the Java-facing class name, so non-Kotlin callers reach this top-level function
 * as AutoinformerAssemblyKt.assembleAutoinformerUseCase.
 */
@file:JvmName("AutoinformerAssemblyKt")

package idpoint.impl_collaboration.autoinformer

import idpoint.domain.idpoint.IDPointDispatcherTarget
import idpoint.domain_interactor.autoinformer.AutoinformerCallRequesting
import idpoint.domain_interactor.autoinformer.AutoinformerStateListening
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_interactor.repository.SystemRepository
import idpoint.domain_usecase.autoinformer.Autoinformer

fun assembleAutoinformerUseCase(
    dispatcherTarget: IDPointDispatcherTarget,
    autoinformerCallRequestingCtor: (IDPointDispatcherTarget) -> AutoinformerCallRequesting,
    autoinformerStateListeningCtor: (IDPointDispatcherTarget) -> AutoinformerStateListening,
    infrastructureRepositoryCtor: () -> InfrastructureRepository,
    systemRepositoryCtor: () -> SystemRepository
): Autoinformer {
    // Callers receive only the Autoinformer interface, not the internal implementing class.
    return AutoinformerCollaboration(
        dispatcherTarget = dispatcherTarget,
        autoinformerCallRequestingCtor = autoinformerCallRequestingCtor,
        autoinformerStateListeningCtor = autoinformerStateListeningCtor,
        infrastructureRepositoryCtor = infrastructureRepositoryCtor,
        systemRepositoryCtor = systemRepositoryCtor
    )
}
