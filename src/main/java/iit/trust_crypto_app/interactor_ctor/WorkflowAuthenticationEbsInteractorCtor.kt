/*
 * Builds the EBS authentication interactors, plus one ESIA session fetcher, as extensions on
 * InfrastructureManagers that each take an integer workflow handle. Every function passes that
 * handle unchanged as the first constructor argument. It then passes a fixed subset of the
 * receiver's managers in a fixed order and returns the new object typed as its domain interface,
 * so callers depend only on the interface. Each call constructs a fresh interactor, and nothing is
 * cached here.
 */
package iit.trust_crypto_app.interactor_ctor

import idpoint.domain_interactor.authentication_ebs.AuthenticationEBSConfirmationCodeSending
import idpoint.domain_interactor.authentication_ebs.AuthenticationEBSSessionCodeSending
import idpoint.domain_interactor.authentication_ebs.AuthenticationEBSSessionFetching
import idpoint.domain_interactor.authentication_ebs.AuthenticationEBSVerificationTokenSending
import idpoint.domain_interactor.authentication_esia.AuthenticationESIASessionFetching
import idpoint.impl_infrastructure.infrastructure.InfrastructureManagers
import idpoint.impl_interactor.workflow_authentication.WorkflowAuthenticationESIASessionFetchingInteractor
import idpoint.impl_interactor.workflow_authentication_ebs.WorkflowAuthenticationEBSConfirmationCodeSendingInteractor
import idpoint.impl_interactor.workflow_authentication_ebs.WorkflowAuthenticationEBSSessionCodeSendingInteractor
import idpoint.impl_interactor.workflow_authentication_ebs.WorkflowAuthenticationEBSSessionFetchingInteractor
import idpoint.impl_interactor.workflow_authentication_ebs.WorkflowAuthenticationEBSVerificationTokenSendingInteractor

/**
 * This is the only factory in this file that also passes storage. The arguments are positional, so
 * their order must match the interactor's constructor exactly.
 */
fun InfrastructureManagers.makeWorkflowAuthenticationEBSConfirmationCodeSending(
    workflowHandle: Int
): AuthenticationEBSConfirmationCodeSending =
    WorkflowAuthenticationEBSConfirmationCodeSendingInteractor(
        workflowHandle, error, request, run, storage
    )

fun InfrastructureManagers.makeWorkflowAuthenticationEBSSessionCodeSending(
    workflowHandle: Int
): AuthenticationEBSSessionCodeSending =
    WorkflowAuthenticationEBSSessionCodeSendingInteractor(
        workflowHandle, error, request, run
    )

/**
 * This factory passes the same error, request and run trio as the session-code and
 * verification-token factories.
 */
fun InfrastructureManagers.makeWorkflowAuthenticationEBSSessionFetching(
    workflowHandle: Int
): AuthenticationEBSSessionFetching =
    WorkflowAuthenticationEBSSessionFetchingInteractor(
        workflowHandle, error, request, run
    )

fun InfrastructureManagers.makeWorkflowAuthenticationEBSVerificationTokenSending(
    workflowHandle: Int
): AuthenticationEBSVerificationTokenSending =
    WorkflowAuthenticationEBSVerificationTokenSendingInteractor(
        workflowHandle, error, request, run
    )

/**
 * This factory sits among the EBS factories but builds its interactor from the
 * workflow_authentication package, passing only error, request and run.
 */
fun InfrastructureManagers.makeWorkflowAuthenticationESIASessionFetching(
    workflowHandle: Int
): AuthenticationESIASessionFetching =
    WorkflowAuthenticationESIASessionFetchingInteractor(
        workflowHandle, error, request, run
    )
