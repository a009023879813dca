package iit.trust_crypto_app.driver_factory

import idpoint.datasource_request.request_controller.RequestController
import idpoint.domain.edo.EdoContractorDatedStatus
import idpoint.domain.idpoint.IDPointAuthenticationPurpose
import idpoint.domain.idpoint.IDPointCertificateRequestField
import idpoint.domain.idpoint.IDPointDispatcherCallInfo
import idpoint.domain.idpoint.IDPointPKCS10
import idpoint.domain.idpoint.IDPointPKCS10AndSecretKey
import idpoint.domain.idpoint.IDPointPKCS7AndSecretKey
import idpoint.domain.idpoint.IDPointRegistrationRequisites
import idpoint.domain.idpoint.IDPointTokenAndPhone
import idpoint.domain.idpoint.IDPointWorkflowMainInfo
import idpoint.domain.idpoint.IDPointWorkflowStateInfo
import idpoint.domain.idpoint.IDPointWorkflowWithUnion
import idpoint.domain_gateway.request.EdoRequestError
import idpoint.domain_gateway.request.EdoRequestGateway
import idpoint.domain_gateway.request.RequestError
import idpoint.domain_gateway.request.requests.AccountCertificateRequests
import idpoint.domain_gateway.request.requests.AccountRequests
import idpoint.domain_gateway.request.requests.AccountServiceRequests
import idpoint.domain_gateway.request.requests.AuthenticationRequests
import idpoint.domain_gateway.request.requests.EdoContractorRequests
import idpoint.domain_gateway.request.requests.IdentificationRequests
import idpoint.domain_gateway.request.requests.PasswordRecoveryRequests
import idpoint.domain_gateway.request.requests.RegistrationRequests
import idpoint.domain_gateway.request.requests.WorkflowAuthenticationRequests
import idpoint.domain_gateway.request.requests.WorkflowCertificateRequests
import idpoint.domain_gateway.request.requests.WorkflowDocumentRequests
import idpoint.domain_gateway.request.requests.WorkflowRequests
import idpoint.impl_infrastructure.driver.EdoRequestDriver
import idpoint.impl_infrastructure.driver.RequestDriverFactory

/**
 * Only the nested wrapper is declared here. Because it is private, it can be created only inside
 * this factory, and other code can hold it only as an EdoRequestDriver or an EdoRequestGateway.
 */
class RequestDriverFactoryImpl : RequestDriverFactory {
    // Forwards each driver and gateway request to the underlying request controller.
    private class EdoRequestControllerWrapper(
        private val controller: RequestController.EdoRequestController
    ) : EdoRequestDriver, EdoRequestGateway {
        /**
         * Every override below follows one rule. It casts the controller to the single request
         * interface that declares the method, then returns that call's AutoCloseable unchanged.
         * The wrapper keeps no state of its own, never closes the returned handle and never
         * invokes the completion itself, so cancellation and result delivery are entirely up to
         * the controller.
         */
        override fun sendAuthenticationEBSAuthorizationSessionCode(
            sessionCode: String,
            authenticationPurpose: IDPointAuthenticationPurpose,
            completion: (iit.trustlib.kotlin.Result<String, RequestError>) -> Unit
        ): AutoCloseable {
            // The cast is checked only at run time. If the controller does not implement
            // AuthenticationRequests, this call throws ClassCastException before any request is
            // sent, and the completion is never called. Creating the wrapper checks none of the
            // cast interfaces, so a controller missing one fails only on the methods that need it.
            return (controller as AuthenticationRequests)
                .sendAuthenticationEBSAuthorizationSessionCode(
                    sessionCode,
                    authenticationPurpose,
                    completion
                )
        }

        override fun sendAuthenticationEBSConfirmationCode(
            confirmationCode: String,
            authenticationPurpose: IDPointAuthenticationPurpose,
            completion: (iit.trustlib.kotlin.Result<IDPointWorkflowStateInfo, RequestError>) -> Unit
        ): AutoCloseable {
            return (controller as AuthenticationRequests)
                .sendAuthenticationEBSConfirmationCode(
                    confirmationCode,
                    authenticationPurpose,
                    completion
                )
        }

        override fun sendAuthenticationEBSVerificationToken(
            verificationToken: String,
            authenticationPurpose: IDPointAuthenticationPurpose,
            completion: (iit.trustlib.kotlin.Result<String, RequestError>) -> Unit
        ): AutoCloseable {
            return (controller as AuthenticationRequests)
                .sendAuthenticationEBSVerificationToken(
                    verificationToken,
                    authenticationPurpose,
                    completion
                )
        }

        override fun sendAuthenticationESIAAuthorizationCode(
            code: String,
            authenticationPurpose: IDPointAuthenticationPurpose,
            completion: (iit.trustlib.kotlin.Result<IDPointWorkflowStateInfo, RequestError>) -> Unit
        ): AutoCloseable {
            return (controller as AuthenticationRequests)
                .sendAuthenticationESIAAuthorizationCode(
                    code,
                    authenticationPurpose,
                    completion
                )
        }

        override fun sendAuthenticationPassportToken(
            passportToken: String,
            authenticationPurpose: IDPointAuthenticationPurpose,
            completion: (iit.trustlib.kotlin.Result<IDPointWorkflowStateInfo, RequestError>) -> Unit
        ): AutoCloseable {
            return (controller as AuthenticationRequests)
                .sendAuthenticationPassportToken(
                    passportToken,
                    authenticationPurpose,
                    completion
                )
        }

        /**
         * This call goes through AccountServiceRequests rather than AuthenticationRequests. A
         * controller that implements the authentication interfaces but not this one still fails
         * here.
         */
        override fun sendAutoinformerCallRequest(
            phoneNumber: String,
            completion: (iit.trustlib.kotlin.Result<IDPointDispatcherCallInfo, RequestError>) -> Unit
        ): AutoCloseable {
            return (controller as AccountServiceRequests)
                .sendAutoinformerCallRequest(phoneNumber, completion)
        }

        override fun sendAutomaticAuthentication(
            authenticationPurpose: IDPointAuthenticationPurpose,
            completion: (iit.trustlib.kotlin.Result<IDPointWorkflowStateInfo, RequestError>) -> Unit
        ): AutoCloseable {
            return (controller as AuthenticationRequests)
                .sendAutomaticAuthentication(authenticationPurpose, completion)
        }

        override fun sendClientESIAAuthorizationCode(
            code: String,
            authorizationSession: String,
            completion: (iit.trustlib.kotlin.Result<AccountRequests.ClientPhoneAndOrganizations, RequestError>) -> Unit
        ): AutoCloseable {
            // The result type is nested in AccountRequests, the same interface this call is cast
            // to.
            return (controller as AccountRequests)
                .sendClientESIAAuthorizationCode(code, authorizationSession, completion)
        }

        /**
         * This is the only method here whose completion carries EdoRequestError rather than
         * RequestError. The error arrives exactly as the controller reports it, with no mapping to
         * the other error type.
         */
        override fun sendContractorInvintation(
            contractorId: String,
            completion: (iit.trustlib.kotlin.Result<EdoContractorDatedStatus, EdoRequestError>) -> Unit
        ): AutoCloseable {
            return (controller as EdoContractorRequests)
                .sendContractorInvintation(contractorId, completion)
        }

        override fun sendFnsCertificateIssuingBegin(
            completion: (iit.trustlib.kotlin.Result<IDPointWorkflowWithUnion, RequestError>) -> Unit
        ): AutoCloseable {
            return (controller as AccountCertificateRequests)
                .sendFnsCertificateIssuingBegin(completion)
        }

        /**
         * The handle-keyed map is forwarded as given. An empty map is not filtered out, and no key
         * is checked here.
         */
        override fun sendIdentificationCertificatesIssuingRequest(
            handlesWithRequests: Map<Int, IDPointPKCS10AndSecretKey>,
            completion: (iit.trustlib.kotlin.Result<Unit, RequestError>) -> Unit
        ): AutoCloseable {
            return (controller as IdentificationRequests)
                .sendIdentificationCertificatesIssuingRequest(handlesWithRequests, completion)
        }

        override fun sendIdentificationRecoveryBegin(
            completion: (iit.trustlib.kotlin.Result<Unit, RequestError>) -> Unit
        ): AutoCloseable {
            return (controller as IdentificationRequests)
                .sendIdentificationRecoveryBegin(completion)
        }

        /**
         * This takes a bare IDPointPKCS10 with no secret key, unlike the other issuing requests,
         * and goes through the same IdentificationRequests cast.
         */
        override fun sendIdentificationTLSCertificateIssuingRequest(
            request: IDPointPKCS10,
            completion: (iit.trustlib.kotlin.Result<Unit, RequestError>) -> Unit
        ): AutoCloseable {
            return (controller as IdentificationRequests)
                .sendIdentificationTLSCertificateIssuingRequest(request, completion)
        }

        /**
         * acceptingTime is forwarded as a raw Long. The wrapper applies no unit conversion and no
         * range check.
         */
        override fun sendLicenseAgreementAccepting(
            acceptingTime: Long,
            completion: (iit.trustlib.kotlin.Result<Unit, RequestError>) -> Unit
        ): AutoCloseable {
            return (controller as AccountServiceRequests)
                .sendLicenseAgreementAccepting(acceptingTime, completion)
        }

        override fun sendNotificationToken(
            deviceToken: String,
            deviceType: String,
            completion: (iit.trustlib.kotlin.Result<Unit, RequestError>) -> Unit
        ): AutoCloseable {
            return (controller as AccountServiceRequests)
                .sendNotificationToken(deviceToken, deviceType, completion)
        }

        override fun sendOrganizationCertificateIssuingBegin(
            completion: (iit.trustlib.kotlin.Result<IDPointWorkflowWithUnion, RequestError>) -> Unit
        ): AutoCloseable {
            return (controller as AccountCertificateRequests)
                .sendOrganizationCertificateIssuingBegin(completion)
        }

        override fun sendPasswordRecoveryBegin(
            completion: (iit.trustlib.kotlin.Result<Unit, RequestError>) -> Unit
        ): AutoCloseable {
            return (controller as PasswordRecoveryRequests)
                .sendPasswordRecoveryBegin(completion)
        }

        /**
         * The code and the codeHandle it belongs to travel together unchanged. Pairing them
         * correctly is the caller's job.
         */
        override fun sendPasswordRecoveryCode(
            code: String,
            codeHandle: Int,
            completion: (iit.trustlib.kotlin.Result<Unit, RequestError>) -> Unit
        ): AutoCloseable {
            return (controller as PasswordRecoveryRequests)
                .sendPasswordRecoveryCode(code, codeHandle, completion)
        }

        override fun sendPasswordRecoveryCompleted(
            completion: (iit.trustlib.kotlin.Result<IDPointWorkflowStateInfo, RequestError>) -> Unit
        ): AutoCloseable {
            return (controller as PasswordRecoveryRequests)
                .sendPasswordRecoveryCompleted(completion)
        }

        override fun sendPasswordRecoveryInterrupted(
            completion: (iit.trustlib.kotlin.Result<Unit, RequestError>) -> Unit
        ): AutoCloseable {
            return (controller as PasswordRecoveryRequests)
                .sendPasswordRecoveryInterrupted(completion)
        }

        override fun sendQualifiedCertificateIssuingBegin(
            requisites: IDPointTokenAndPhone,
            completion: (iit.trustlib.kotlin.Result<IDPointWorkflowWithUnion, RequestError>) -> Unit
        ): AutoCloseable {
            return (controller as AccountCertificateRequests)
                .sendQualifiedCertificateIssuingBegin(requisites, completion)
        }

        /**
         * The session handle array is passed by reference, with no copy made here.
         */
        override fun sendRegistrationAutoinformerCallRequest(
            registrationSessionHandle: ByteArray,
            completion: (iit.trustlib.kotlin.Result<IDPointDispatcherCallInfo, RequestError>) -> Unit
        ): AutoCloseable {
            return (controller as RegistrationRequests)
                .sendRegistrationAutoinformerCallRequest(registrationSessionHandle, completion)
        }

        override fun sendRegistrationRequisites(
            registrationRequisites: IDPointRegistrationRequisites,
            completion: (iit.trustlib.kotlin.Result<Unit, RequestError>) -> Unit
        ): AutoCloseable {
            return (controller as RegistrationRequests)
                .sendRegistrationRequisites(registrationRequisites, completion)
        }

        override fun sendServiceCertificateIssuingBegin(
            requisites: IDPointTokenAndPhone,
            completion: (iit.trustlib.kotlin.Result<IDPointWorkflowWithUnion, RequestError>) -> Unit
        ): AutoCloseable {
            return (controller as AccountCertificateRequests)
                .sendServiceCertificateIssuingBegin(requisites, completion)
        }

        /**
         * The initialization flag is forwarded untouched, so the controller alone decides how the
         * two modes differ.
         */
        override fun sendSystemInfo(
            systemInfo: AccountServiceRequests.SystemInfo,
            initialization: Boolean,
            completion: (iit.trustlib.kotlin.Result<Unit, RequestError>) -> Unit
        ): AutoCloseable {
            return (controller as AccountServiceRequests)
                .sendSystemInfo(systemInfo, initialization, completion)
        }

        /**
         * Each Workflow authentication method mirrors an authentication method above. It takes a
         * workflowHandle in place of an authenticationPurpose and casts to
         * WorkflowAuthenticationRequests, a separate interface, so the controller must implement
         * both sets.
         */
        override fun sendWorkflowAuthenticationEBSAuthorizationSessionCode(
            sessionCode: String,
            workflowHandle: Int,
            completion: (iit.trustlib.kotlin.Result<String, RequestError>) -> Unit
        ): AutoCloseable {
            return (controller as WorkflowAuthenticationRequests)
                .sendWorkflowAuthenticationEBSAuthorizationSessionCode(
                    sessionCode,
                    workflowHandle,
                    completion
                )
        }

        override fun sendWorkflowAuthenticationEBSConfirmationCode(
            confirmationCode: String,
            workflowHandle: Int,
            completion: (iit.trustlib.kotlin.Result<IDPointWorkflowStateInfo, RequestError>) -> Unit
        ): AutoCloseable {
            return (controller as WorkflowAuthenticationRequests)
                .sendWorkflowAuthenticationEBSConfirmationCode(
                    confirmationCode,
                    workflowHandle,
                    completion
                )
        }

        override fun sendWorkflowAuthenticationEBSVerificationToken(
            verificationToken: String,
            workflowHandle: Int,
            completion: (iit.trustlib.kotlin.Result<String, RequestError>) -> Unit
        ): AutoCloseable {
            return (controller as WorkflowAuthenticationRequests)
                .sendWorkflowAuthenticationEBSVerificationToken(
                    verificationToken,
                    workflowHandle,
                    completion
                )
        }

        override fun sendWorkflowAuthenticationESIAAuthorizationCode(
            code: String,
            workflowHandle: Int,
            completion: (iit.trustlib.kotlin.Result<IDPointWorkflowStateInfo, RequestError>) -> Unit
        ): AutoCloseable {
            return (controller as WorkflowAuthenticationRequests)
                .sendWorkflowAuthenticationESIAAuthorizationCode(
                    code,
                    workflowHandle,
                    completion
                )
        }

        override fun sendWorkflowAuthenticationPassportToken(
            passportToken: String,
            workflowHandle: Int,
            completion: (iit.trustlib.kotlin.Result<IDPointWorkflowStateInfo, RequestError>) -> Unit
        ): AutoCloseable {
            return (controller as WorkflowAuthenticationRequests)
                .sendWorkflowAuthenticationPassportToken(
                    passportToken,
                    workflowHandle,
                    completion
                )
        }

        override fun sendWorkflowAutomaticAuthentication(
            workflowHandle: Int,
            completion: (iit.trustlib.kotlin.Result<IDPointWorkflowStateInfo, RequestError>) -> Unit
        ): AutoCloseable {
            return (controller as WorkflowAuthenticationRequests)
                .sendWorkflowAutomaticAuthentication(workflowHandle, completion)
        }

        /**
         * This sends one request under a workflow. The plural variant further down takes a map
         * keyed by Int, and both go through WorkflowCertificateRequests.
         */
        override fun sendWorkflowCertificateIssuingRequest(
            workflowHandle: Int,
            request: IDPointPKCS10AndSecretKey,
            completion: (iit.trustlib.kotlin.Result<IDPointWorkflowStateInfo, RequestError>) -> Unit
        ): AutoCloseable {
            return (controller as WorkflowCertificateRequests)
                .sendWorkflowCertificateIssuingRequest(workflowHandle, request, completion)
        }

        override fun sendWorkflowCertificateReissuingRequest(
            workflowHandle: Int,
            pkcs7AndSecretKey: IDPointPKCS7AndSecretKey,
            completion: (iit.trustlib.kotlin.Result<IDPointWorkflowStateInfo, RequestError>) -> Unit
        ): AutoCloseable {
            return (controller as WorkflowCertificateRequests)
                .sendWorkflowCertificateReissuingRequest(
                    workflowHandle,
                    pkcs7AndSecretKey,
                    completion
                )
        }

        /**
         * Unlike its siblings, this completion yields IDPointWorkflowMainInfo rather than
         * IDPointWorkflowStateInfo.
         */
        override fun sendWorkflowCertificateRevoke(
            workflowHandle: Int,
            completion: (iit.trustlib.kotlin.Result<IDPointWorkflowMainInfo, RequestError>) -> Unit
        ): AutoCloseable {
            return (controller as WorkflowCertificateRequests)
                .sendWorkflowCertificateRevoke(workflowHandle, completion)
        }

        override fun sendWorkflowCertificatesIssuingRequest(
            workflowHandle: Int,
            requests: Map<Int, IDPointPKCS10AndSecretKey>,
            completion: (iit.trustlib.kotlin.Result<IDPointWorkflowStateInfo, RequestError>) -> Unit
        ): AutoCloseable {
            return (controller as WorkflowCertificateRequests)
                .sendWorkflowCertificatesIssuingRequest(workflowHandle, requests, completion)
        }

        /**
         * The organization fields are forwarded as one map keyed by
         * IDPointCertificateRequestField. Missing or empty values are not checked here.
         */
        override fun sendWorkflowClientOrganization(
            workflowHandle: Int,
            organization: Map<IDPointCertificateRequestField, String>,
            completion: (iit.trustlib.kotlin.Result<IDPointWorkflowStateInfo, RequestError>) -> Unit
        ): AutoCloseable {
            return (controller as WorkflowRequests)
                .sendWorkflowClientOrganization(workflowHandle, organization, completion)
        }

        /**
         * Document contents are forwarded as the caller's Int-keyed map of arrays, with no copy
         * made here.
         */
        override fun sendWorkflowDecryptedDocuments(
            workflowHandle: Int,
            decryptedDocuments: Map<Int, ByteArray>,
            completion: (iit.trustlib.kotlin.Result<IDPointWorkflowStateInfo, RequestError>) -> Unit
        ): AutoCloseable {
            return (controller as WorkflowDocumentRequests)
                .sendWorkflowDecryptedDocuments(workflowHandle, decryptedDocuments, completion)
        }

        /**
         * The autosign flag and the signature map are passed through unchanged. The two document
         * methods share the WorkflowDocumentRequests cast.
         */
        override fun sendWorkflowDocumentSigns(
            workflowHandle: Int,
            documentsSigns: Map<Int, ByteArray>,
            autosign: Boolean,
            completion: (iit.trustlib.kotlin.Result<IDPointWorkflowStateInfo, RequestError>) -> Unit
        ): AutoCloseable {
            return (controller as WorkflowDocumentRequests)
                .sendWorkflowDocumentSigns(workflowHandle, documentsSigns, autosign, completion)
        }
    }
}
