/*
 * Builds the interactors for certificate issuing and reissuing requests, each as an
 * InfrastructureManagers extension keyed by a workflow handle. The handle always comes first,
 * followed by error, request and run. The three request-sending factories also append storage,
 * while the two info-fetching ones stop at run. No factory in this file passes process. Each call
 * returns a new implementation instance exposed only through its domain interface.
 */
package iit.trust_crypto_app.interactor_ctor

import idpoint.domain_interactor.workflow_certificate_issuing_request.WorkflowCertificateIssuingRequestInfoFetching
import idpoint.domain_interactor.workflow_certificate_issuing_request.WorkflowCertificateReissuingRequestSending
import idpoint.domain_interactor.workflow_certificate_issuing_request.WorkflowCertificatesIssuingRequestInfoFetching
import idpoint.domain_interactor.workflow_certificate_issuing_request.WorkflowCertificatesIssuingRequestSending
import idpoint.domain_interactor.workflow_certificate_issuing_request.WorkflowTransportCertificateReissuingRequestSending
import idpoint.impl_infrastructure.infrastructure.InfrastructureManagers
import idpoint.impl_interactor.workflow_certificate_issuing_request.WorkflowCertificateIssuingRequestInfoFetchingInteractor
import idpoint.impl_interactor.workflow_certificate_issuing_request.WorkflowCertificateReissuingRequestSendingInteractor
import idpoint.impl_interactor.workflow_certificate_issuing_request.WorkflowCertificatesIssuingRequestInfoFetchingInteractor
import idpoint.impl_interactor.workflow_certificate_issuing_request.WorkflowCertificatesIssuingRequestSendingInteractor
import idpoint.impl_interactor.workflow_certificate_issuing_request.WorkflowTransportCertificateReissuingRequestSendingInteractor

/**
 * This factory omits storage, like the plural info-fetching factory below.
 */
fun InfrastructureManagers.makeWorkflowCertificateIssuingRequestInfoFetching(
    workflowHandle: Int
): WorkflowCertificateIssuingRequestInfoFetching =
    WorkflowCertificateIssuingRequestInfoFetchingInteractor(
        workflowHandle, error, request, run
    )

/**
 * Storage is appended last, after run. The positional order has to match the interactor's
 * constructor.
 */
fun InfrastructureManagers.makeWorkflowCertificateReissuingRequestSending(
    workflowHandle: Int
): WorkflowCertificateReissuingRequestSending =
    WorkflowCertificateReissuingRequestSendingInteractor(
        workflowHandle, error, request, run, storage
    )

/**
 * This factory takes the same error, request and run trio as the single-request info factory
 * above.
 */
fun InfrastructureManagers.makeWorkflowCertificatesIssuingRequestInfoFetching(
    workflowHandle: Int
): WorkflowCertificatesIssuingRequestInfoFetching =
    WorkflowCertificatesIssuingRequestInfoFetchingInteractor(
        workflowHandle, error, request, run
    )

/**
 * This factory adds storage, as the reissuing and transport-reissuing senders do.
 */
fun InfrastructureManagers.makeWorkflowCertificatesIssuingRequestSending(
    workflowHandle: Int
): WorkflowCertificatesIssuingRequestSending =
    WorkflowCertificatesIssuingRequestSendingInteractor(
        workflowHandle, error, request, run, storage
    )

/**
 * The transport variant receives exactly the same managers as the other two sending factories.
 */
fun InfrastructureManagers.makeWorkflowTransportCertificateReissuingRequestSending(
    workflowHandle: Int
): WorkflowTransportCertificateReissuingRequestSending =
    WorkflowTransportCertificateReissuingRequestSendingInteractor(
        workflowHandle, error, request, run, storage
    )
