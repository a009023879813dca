/*
 * Provides factories for four certificate interactors bound to one workflow handle, each defined
 * on InfrastructureManagers. Each factory forwards the handle and a subset of the receiver's
 * managers to a newly constructed implementation and returns it as its interface type.
 */
package iit.trust_crypto_app.interactor_ctor

import idpoint.domain_interactor.workflow_certificate.WorkflowCertificateFetching
import idpoint.domain_interactor.workflow_certificate.WorkflowCertificateRevoking
import idpoint.domain_interactor.workflow_certificate.WorkflowReissuedCertificatesFetching
import idpoint.domain_interactor.workflow_certificate.WorkflowTransportCertificateReceiving
import idpoint.impl_infrastructure.infrastructure.InfrastructureManagers
import idpoint.impl_interactor.workflow_certificate.WorkflowCertificateFetchingInteractor
import idpoint.impl_interactor.workflow_certificate.WorkflowCertificateRevokingInteractor
import idpoint.impl_interactor.workflow_certificate.WorkflowReissuedCertificatesFetchingInteractor
import idpoint.impl_interactor.workflow_certificate.WorkflowTransportCertificateReceivingInteractor

/**
 * Process is passed second, after error. The reissued-certificates and transport-certificate
 * factories below use the same argument set.
 */
fun InfrastructureManagers.makeWorkflowCertificateFetching(
    workflowHandle: Int
): WorkflowCertificateFetching = WorkflowCertificateFetchingInteractor(
    workflowHandle, error, process, request, run
)

/**
 * This is the only factory in this file that passes storage, and the only one that omits process.
 */
fun InfrastructureManagers.makeWorkflowCertificateRevoking(
    workflowHandle: Int
): WorkflowCertificateRevoking =
    WorkflowCertificateRevokingInteractor(
        workflowHandle,
        error, request, run, storage
    )

fun InfrastructureManagers.makeWorkflowReissuedCertificatesFetching(
    workflowHandle: Int
): WorkflowReissuedCertificatesFetching =
    WorkflowReissuedCertificatesFetchingInteractor(
        workflowHandle, error, process, request, run
    )

fun InfrastructureManagers.makeWorkflowTransportCertificateReceiving(
    workflowHandle: Int
): WorkflowTransportCertificateReceiving =
    WorkflowTransportCertificateReceivingInteractor(
        workflowHandle, error, process, request, run
    )
