package iit.trust_crypto_app

import idpoint.domain.idpoint.IDPointDispatcherTarget
import idpoint.domain.idpoint.IDPointWorkflowsWithWizard
import idpoint.domain_usecase.UseCaseAssembler
import idpoint.domain_usecase.autoinformer.Autoinformer
import idpoint.domain_usecase.blank.Blank
import idpoint.domain_usecase.bootstrap.Bootstrap
import idpoint.domain_usecase.certificate.Certificate
import idpoint.impl_collaboration.autoinformer.assembleAutoinformerUseCase
import idpoint.impl_collaboration.blank.assembleBlankUseCase
import idpoint.impl_collaboration.bootstrap.assembleBootstrapUseCase
import idpoint.impl_infrastructure.infrastructure.InfrastructureManagers
import idpoint.impl_window.common.common.PresentatorImpl
import iit.trust_crypto_app.interactor_ctor.makeAutoinformerCallRequesting
import iit.trust_crypto_app.interactor_ctor.makeAutoinformerStateListening
import iit.trust_crypto_app.interactor_ctor.makeIntegritySystemHashCalculating
import iit.trust_crypto_app.interactor_ctor.makeIntegritySystemQuickHashCalculating
import iit.trust_crypto_app.interactor_ctor.makeCredentialRepository
import iit.trust_crypto_app.interactor_ctor.makeInfrastructureRepository
import iit.trust_crypto_app.interactor_ctor.makeLifecycleRepository
import iit.trust_crypto_app.interactor_ctor.makePersistenceRepository
import iit.trust_crypto_app.interactor_ctor.makeSystemRepository
import iit.trust_crypto_app.interactor_ctor.makeWorkflowChainFetching
import iit.trust_crypto_app.interactor_ctor.makeWorkflowEntitySource
import iit.trust_crypto_app.interactor_ctor.makeWorkflowFullInfoFetching
import iit.trust_crypto_app.interactor_ctor.makeWorkflowStateListening

// Wires each use case to the interactor constructors built from the infrastructure managers.
@JvmInline
value class UseCaseAssemblerImpl constructor(
    private val managers: InfrastructureManagers,
) : UseCaseAssembler {
    override fun assembleAutoinformer(dispatcherTarget: IDPointDispatcherTarget): Autoinformer =
        assembleAutoinformer_impl(managers, dispatcherTarget)

  /**
   * Kept in the companion so callers holding only the managers can assemble use cases without
   * creating this wrapper. Every argument is passed explicitly.
   */
  companion object {
        // Each factory is passed as a lambda, so no interactor is built until the use case invokes
        // it. The target lambdas use the target the use case passes in rather than capturing
        // dispatcherTarget.
        public fun assembleAutoinformer_impl(managers: InfrastructureManagers, dispatcherTarget: IDPointDispatcherTarget): Autoinformer =
        assembleAutoinformerUseCase(dispatcherTarget, {target ->
        makeAutoinformerCallRequesting(managers, target)
    }, {target ->
        makeAutoinformerStateListening(managers, target)
    }, {-> makeInfrastructureRepository(managers)
    }, {-> makeSystemRepository(managers)
    }
    )

        // The handle lambdas use the handle supplied by the use case, not the captured
        // workflowHandle. A null wizardHandler is forwarded unchanged.
        public fun assembleBlank_impl(managers: InfrastructureManagers, workflowHandle: Int, wizardHandler: ((IDPointWorkflowsWithWizard) -> Unit)?): Blank =
        assembleBlankUseCase(workflowHandle, {-> makeInfrastructureRepository(managers)
    }, {-> makePersistenceRepository(managers)
    }, {handle ->
        makeWorkflowChainFetching(managers, handle)
    }, {handle ->
        makeWorkflowEntitySource(managers, handle)
    }, {handle ->
        makeWorkflowFullInfoFetching(managers, handle)
    }, {handle ->
        makeWorkflowStateListening(managers, handle)
    }, PresentatorImpl, wizardHandler
    )

        // The integrity hash calculators, full and quick, are supplied as separate factories. The
        // bootstrap use case decides when completion is called.
        public fun assembleBootstrap_impl(managers: InfrastructureManagers, completion: () -> Unit): Bootstrap =
        assembleBootstrapUseCase({-> makeCredentialRepository(managers)
    }, {-> makeInfrastructureRepository(managers)
    }, {-> makeIntegritySystemHashCalculating(managers)
    }, {-> makeIntegritySystemQuickHashCalculating(managers)
    }, {-> makeLifecycleRepository(managers)
    }, completion
    )

  }

    /**
     * Delegates to the companion with the wrapped managers, so the instance and static paths share
     * one wiring.
     */
    override fun assembleBlank(workflowHandle: Int, wizardHandler: ((IDPointWorkflowsWithWizard) -> Unit)?): Blank =
        assembleBlank_impl(managers, workflowHandle, wizardHandler)

    override fun assembleBootstrap(completion: () -> Unit): Bootstrap =
        assembleBootstrap_impl(managers, completion)

    override fun assembleCertificate(workflowHandle: Int, wizardHandler: ((IDPointWorkflowsWithWizard) -> Unit)?): Certificate =
        assembleCertificate_impl(managers, workflowHandle, wizardHandler)

}
