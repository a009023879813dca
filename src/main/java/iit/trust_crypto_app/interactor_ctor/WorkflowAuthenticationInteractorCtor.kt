/*
 * Creates the implementations behind five authentication interfaces for a given workflow handle,
 * each as an InfrastructureManagers extension. Every factory passes the handle first and then a
 * selection of the receiver's managers, and returns a new instance behind its domain interface.
 * The selections differ. Three factories append storage, one inserts process, and one passes only
 * error, request and run. Callers must therefore use the matching factory rather than constructing
 * an implementation with a guessed argument list.
 */
package iit.trust_crypto_app.interactor_ctor

import idpoint.domain_interactor.authentication.AuthenticationAutoCheckingSending
import idpoint.domain_interactor.authentication.AuthenticationEPGUExternalURLFetching
import idpoint.domain_interactor.authentication.AuthenticationMethodsFetching
import idpoint.domain_interactor.authentication.AuthenticationPassportTokenSending
import idpoint.domain_interactor.authentication_esia.AuthenticationESIACodeSending
import idpoint.impl_infrastructure.infrastructure.InfrastructureManagers
import idpoint.impl_interactor.workflow_authentication.WorkflowAuthenticationAutoCheckingSendingInteractor
import idpoint.impl_interactor.workflow_authentication.WorkflowAuthenticationEPGUExternalURLFetchingInteractor
import idpoint.impl_interactor.workflow_authentication.WorkflowAuthenticationESIACodeSendingInteractor
import idpoint.impl_interactor.workflow_authentication.WorkflowAuthenticationMethodsFetchingInteractor
import idpoint.impl_interactor.workflow_authentication.WorkflowAuthenticationPassportTokenSendingInteractor

/**
 * This factory appends storage after run, as the ESIA-code and passport-token factories also do.
 */
fun InfrastructureManagers.makeWorkflowAuthenticationAutoCheckingSending(
    workflowHandle: Int
): AuthenticationAutoCheckingSending =
    WorkflowAuthenticationAutoCheckingSendingInteractor(
        workflowHandle, error, request, run, storage
    )

/**
 * This is the only factory in this file that receives process, placed between error and request.
 * Reordering these positional arguments would break the match with the constructor.
 */
fun InfrastructureManagers.makeWorkflowAuthenticationEPGUExternalURLFetching(
    workflowHandle: Int
): AuthenticationEPGUExternalURLFetching =
    WorkflowAuthenticationEPGUExternalURLFetchingInteractor(
        workflowHandle, error, process, request, run
    )

fun InfrastructureManagers.makeWorkflowAuthenticationESIACodeSending(
    workflowHandle: Int
): AuthenticationESIACodeSending =
    WorkflowAuthenticationESIACodeSendingInteractor(
        workflowHandle, error, request, run, storage
    )

/**
 * This factory gets only error, request and run, unlike the three storage-passing factories around
 * it.
 */
fun InfrastructureManagers.makeWorkflowAuthenticationMethodsFetching(
    workflowHandle: Int
): AuthenticationMethodsFetching =
    WorkflowAuthenticationMethodsFetchingInteractor(
        workflowHandle, error, request, run
    )

fun InfrastructureManagers.makeWorkflowAuthenticationPassportTokenSending(
    workflowHandle: Int
): AuthenticationPassportTokenSending =
    WorkflowAuthenticationPassportTokenSendingInteractor(
        workflowHandle, error, request, run, storage
    )
