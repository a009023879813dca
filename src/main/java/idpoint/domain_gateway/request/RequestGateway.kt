/*
 * Gathers every request group (account, certificate, authentication, Edo, identification, password
 * recovery, registration, union and workflow) into one closeable interface. The simple, secure and
 * crypto gateway variants extend this interface. Transport properties such as requisites,
 * certificate or credentials are not declared here; they come from the mixins that those variants
 * add.
 */
package idpoint.domain_gateway.request

import idpoint.domain_gateway.request.requests.AccountCertificateRequests
import idpoint.domain_gateway.request.requests.AccountRequests
import idpoint.domain_gateway.request.requests.AccountServiceRequests
import idpoint.domain_gateway.request.requests.AuthenticationRequests
import idpoint.domain_gateway.request.requests.EdoAccountRequests
import idpoint.domain_gateway.request.requests.EdoContractorRequests
import idpoint.domain_gateway.request.requests.EdoDocumentRequests
import idpoint.domain_gateway.request.requests.IdentificationRequests
import idpoint.domain_gateway.request.requests.PasswordRecoveryRequests
import idpoint.domain_gateway.request.requests.RegistrationRequests
import idpoint.domain_gateway.request.requests.UnionRequests
import idpoint.domain_gateway.request.requests.WorkflowAuthenticationRequests
import idpoint.domain_gateway.request.requests.WorkflowCertificateRequests
import idpoint.domain_gateway.request.requests.WorkflowDocumentRequests
import idpoint.domain_gateway.request.requests.WorkflowRequests

public interface RequestGateway : AutoCloseable,
    AccountRequests, AccountCertificateRequests, AccountServiceRequests, AuthenticationRequests,
    EdoAccountRequests, EdoContractorRequests, EdoDocumentRequests, IdentificationRequests,
    PasswordRecoveryRequests, RegistrationRequests, UnionRequests, WorkflowAuthenticationRequests,
    WorkflowCertificateRequests, WorkflowDocumentRequests, WorkflowRequests {

    /**
     * It has the same type as this gateway.
     */
    public val persistents: RequestGateway

}
