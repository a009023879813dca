package iit.trust_crypto_app

import idpoint.domain.idpoint.IDPointAuthenticationPurpose
import idpoint.domain.idpoint.IDPointWorkflowsWithWizard
import idpoint.domain_usecase.UseCaseAssembler
import idpoint.domain_usecase.edo_unauthorization.EdoUnauthorization
import idpoint.domain_usecase.external.External
import idpoint.domain_usecase.folder.Folder
import idpoint.domain_usecase.outer_authentication.OuterAuthentication
import idpoint.impl_collaboration.edo_unauthorization.assembleEdoUnauthorizationUseCase
import idpoint.impl_collaboration.esia_authentication.assembleEsiaAuthenticationUseCase
import idpoint.impl_collaboration.external.assembleExternalUseCase
import idpoint.impl_collaboration.folder.assembleFolderUseCase
import idpoint.impl_infrastructure.infrastructure.InfrastructureManagers
import idpoint.impl_window.common.common.PresentatorImpl
import iit.trust_crypto_app.interactor_ctor.makeAuthenticationESIASessionFetching
import iit.trust_crypto_app.interactor_ctor.makeEdoAuthorizationRepository
import iit.trust_crypto_app.interactor_ctor.makeEdoCredentialRepository
import iit.trust_crypto_app.interactor_ctor.makeEdoIdentificationRepository
import iit.trust_crypto_app.interactor_ctor.makeInfrastructureRepository
import iit.trust_crypto_app.interactor_ctor.makeLifecycleRepository
import iit.trust_crypto_app.interactor_ctor.makePersistenceRepository
import iit.trust_crypto_app.interactor_ctor.makeSystemRepository
import iit.trust_crypto_app.interactor_ctor.makeTimeWaiting
import iit.trust_crypto_app.interactor_ctor.makeWorkflowAuthenticationESIASessionFetching
import iit.trust_crypto_app.interactor_ctor.makeWorkflowChainFetching
import iit.trust_crypto_app.interactor_ctor.makeWorkflowEntitySource
import iit.trust_crypto_app.interactor_ctor.makeWorkflowFullInfoFetching
import iit.trust_crypto_app.interactor_ctor.makeWorkflowStateListening
import iit.trust_crypto_app.interactor_ctor.makeUnionEntitySource
import iit.trust_crypto_app.interactor_ctor.makeUnionWorkflowListFetching
import iit.trust_crypto_app.interactor_ctor.makeUnionWorkflowListSource

// Assembles use cases from infrastructure managers: EDO unauthorization, ESIA authentication,
// external and folder use cases, each backed by a static implementation function.
@JvmInline
value class UseCaseAssemblerImpl(val managers: InfrastructureManagers) : UseCaseAssembler {

    /**
     * These static helpers take managers explicitly, so they can be called without an instance of
     * the value class; the overrides below only forward this.managers.
     */
    companion object {

        @JvmStatic
        fun assembleEdoUnauthorization_impl(
            managers: InfrastructureManagers,
            completion: () -> Unit
        ): EdoUnauthorization {
            // Each repository is passed as a lambda, so it is built only when the use case calls
            // it, and every call runs the make function again.
            return assembleEdoUnauthorizationUseCase(
                { makeEdoAuthorizationRepository(managers) },
                { makeEdoCredentialRepository(managers) },
                { makeEdoIdentificationRepository(managers) },
                { makeInfrastructureRepository(managers) },
                { makeLifecycleRepository(managers) },
                { makePersistenceRepository(managers) },
                { makeTimeWaiting(managers) },
                completion
            )
        }

        @JvmStatic
        fun assembleEsiaAuthentication_impl(
            managers: InfrastructureManagers,
            authenticationPurpose: IDPointAuthenticationPurpose
        ): OuterAuthentication {
            return assembleEsiaAuthenticationUseCase(
                authenticationPurpose,
                { authenticationPurpose ->
                    makeAuthenticationESIASessionFetching(managers, authenticationPurpose)
                },
                { makeInfrastructureRepository(managers) }
            )
        }

        @JvmStatic
        fun assembleEsiaAuthentication_impl_2(
            managers: InfrastructureManagers,
            workflowHandle: Int
        ): OuterAuthentication {
            return assembleEsiaAuthenticationUseCase(
                workflowHandle,
                { workflowHandle ->
                    makeWorkflowAuthenticationESIASessionFetching(managers, workflowHandle)
                },
                { makeInfrastructureRepository(managers) }
            )
        }

        @JvmStatic
        fun assembleExternal_impl(
            managers: InfrastructureManagers,
            workflowHandle: Int,
            wizardHandler: ((IDPointWorkflowsWithWizard) -> Unit)?
        ): External {
            return assembleExternalUseCase(
                workflowHandle,
                { makeInfrastructureRepository(managers) },
                { makePersistenceRepository(managers) },
                { makeTimeWaiting(managers) },
                { workflowHandle -> makeWorkflowChainFetching(managers, workflowHandle) },
                { workflowHandle -> makeWorkflowEntitySource(managers, workflowHandle) },
                { workflowHandle -> makeWorkflowFullInfoFetching(managers, workflowHandle) },
                { workflowHandle -> makeWorkflowStateListening(managers, workflowHandle) },
                PresentatorImpl,
                wizardHandler
            )
        }

        @JvmStatic
        fun assembleFolder_impl(managers: InfrastructureManagers, unionHandle: Int): Folder {
            return assembleFolderUseCase(
                unionHandle,
                { makeSystemRepository(managers) },
                { makeTimeWaiting(managers) },
                { unionHandle -> makeUnionEntitySource(managers, unionHandle) },
                { unionHandle -> makeUnionWorkflowListFetching(managers, unionHandle) },
                { unionHandle, mapper -> makeUnionWorkflowListSource(managers, unionHandle, mapper) },
                PresentatorImpl
            )
        }
    }

    override fun assembleEsiaAuthentication(authenticationPurpose: IDPointAuthenticationPurpose): OuterAuthentication {
        return assembleEsiaAuthentication_impl(this.managers, authenticationPurpose)
    }

    /**
     * This overload is chosen by the Int argument and builds the workflow-based session fetching
     * instead of the purpose-based one.
     */
    override fun assembleEsiaAuthentication(workflowHandle: Int): OuterAuthentication {
        return assembleEsiaAuthentication_impl_2(this.managers, workflowHandle)
    }

    override fun assembleExternal(
        workflowHandle: Int,
        wizardHandler: ((IDPointWorkflowsWithWizard) -> Unit)?
    ): External {
        return assembleExternal_impl(this.managers, workflowHandle, wizardHandler)
    }

    override fun assembleFolder(unionHandle: Int): Folder {
        return assembleFolder_impl(this.managers, unionHandle)
    }

}
