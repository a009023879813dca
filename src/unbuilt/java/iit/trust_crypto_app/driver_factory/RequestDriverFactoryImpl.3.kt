package iit.trust_crypto_app.driver_factory

import idpoint.datasource_request.request_controller.RequestController
import idpoint.domain.edo.EdoAbonent
import idpoint.domain.edo.EdoContractorDatedStatus
import idpoint.domain.idpoint.IDPointAuthenticationPurpose
import idpoint.domain.idpoint.IDPointCertificate
import idpoint.domain.idpoint.IDPointCredentials
import idpoint.domain.idpoint.IDPointDispatcherCallInfo
import idpoint.domain.idpoint.IDPointPKCS10
import idpoint.domain.idpoint.IDPointPKCS10AndSecretKey
import idpoint.domain.idpoint.IDPointPKCS7AndSecretKey
import idpoint.domain.idpoint.IDPointRegistrationRequisites
import idpoint.domain.idpoint.IDPointSecretKey
import idpoint.domain.idpoint.IDPointTokenAndPhone
import idpoint.domain.idpoint.IDPointWorkflowMainInfo
import idpoint.domain.idpoint.IDPointWorkflowStateInfo
import idpoint.domain.idpoint.IDPointWorkflowWithUnion
import idpoint.domain_gateway.request.CryptoTransportedRequestGateway
import idpoint.domain_gateway.request.CryptoTransporting
import idpoint.domain_gateway.request.EdoRequestError
import idpoint.domain_gateway.request.RequestError
import idpoint.domain_gateway.request.RequestGateway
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
import idpoint.impl_infrastructure.driver.CryptoTransportedRequestDriver
import idpoint.impl_infrastructure.driver.RequestDriverFactory
import iit.trustlib.kotlin.Result

/*
 * Holds a private wrapper that exposes a crypto-transported request controller through the driver
 * and gateway interfaces, and forwards each request call to that controller.
 */
class RequestDriverFactoryImpl : RequestDriverFactory {

    /**
     * A nested (not inner) class, so it keeps no reference to the factory. Its only state is the
     * controller, and every member below reads from or forwards to it. The controller is taken as
     * the crypto-transported controller type, but the members cast it to narrower request
     * interfaces with an unchecked `as`. Construction succeeds whatever the controller implements.
     * A missing interface shows up as a ClassCastException only when the matching member is first
     * used.
     */
    private class CryptoTransportedRequestControllerWrapper(
        private val controller: RequestController.CryptoTransportedRequestController
    ) : CryptoTransportedRequestDriver, CryptoTransportedRequestGateway {

        /**
         * These getters run on every access and are not cached, so they always reflect the
         * controller's current certificate and credentials. The cast needs the controller to
         * implement CryptoTransporting.
         */
        override val certificate: IDPointCertificate
            get() = (controller as CryptoTransporting).certificate
        override val credentials: IDPointCredentials
            get() = (controller as CryptoTransporting).credentials
        /**
         * The controller must itself be a RequestGateway. Persistents come from the controller's
         * own gateway view, not from this wrapper.
         */
        override val persistents: RequestGateway
            get() = (controller as RequestGateway).persistents

        /**
         * The hash is the controller's hash, so two wrappers around the same controller hash
         * alike.
         */
        override fun hashCode(): Int {
            return controller.hashCode()
        }

        /**
         * Each request method passes its arguments through in the same order and returns the
         * controller's AutoCloseable unchanged. The completion is handed over without wrapping, so
         * when, how often and on which thread it runs is up to the controller. Closing the
         * returned handle acts directly on the controller's request.
         */
        override fun sendAbonentInvitation(
            abonent: EdoAbonent,
            completion: (Result<Unit, EdoRequestError>) -> Unit
        ): AutoCloseable {
            return (controller as EdoContractorRequests).sendAbonentInvitation(abonent, completion)
        }

        override fun sendAccountESIAAuthorizationCode(
            code: String,
            requisites: IDPointTokenAndPhone,
            completion: (Result<Unit, RequestError>) -> Unit
        ): AutoCloseable {
            // Needs AccountRequests on the controller. Both arguments are forwarded unchanged, so
            // any checks on the code or the token and phone happen in the controller, not here.
            return (controller as AccountRequests).sendAccountESIAAuthorizationCode(code, requisites, completion)
        }

        override fun sendAccountSecretKeys(
            secretKeys: List<IDPointSecretKey>,
            newKeys: Boolean,
            completion: (Result<Unit, RequestError>) -> Unit
        ): AutoCloseable {
            // The secret key list and the newKeys flag go through as given. An empty list is still
            // forwarded, because nothing here checks it.
            return (controller as AccountCertificateRequests).sendAccountSecretKeys(secretKeys, newKeys, completion)
        }

        /**
         * The certificate "Begin" calls take only a completion. The workflow they start comes back
         * through the IDPointWorkflowWithUnion result, not through any state kept in this wrapper.
         */
        override fun sendAccountTLSCertificateReissuingBegin(completion: (Result<IDPointWorkflowWithUnion, RequestError>) -> Unit): AutoCloseable {
            return (controller as AccountCertificateRequests).sendAccountTLSCertificateReissuingBegin(completion)
        }

        override fun sendAuthenticationEBSAuthorizationSessionCode(
            sessionCode: String,
            authenticationPurpose: IDPointAuthenticationPurpose,
            completion: (Result<String, RequestError>) -> Unit
        ): AutoCloseable {
            // The non-workflow authentication calls all cast to AuthenticationRequests and carry
            // the purpose argument unchanged. The Workflow* variants further down cast to a
            // different interface and take a workflow handle instead.
            return (controller as AuthenticationRequests).sendAuthenticationEBSAuthorizationSessionCode(
                sessionCode,
                authenticationPurpose,
                completion
            )
        }

        override fun sendAuthenticationEBSConfirmationCode(
            confirmationCode: String,
            authenticationPurpose: IDPointAuthenticationPurpose,
            completion: (Result<IDPointWorkflowStateInfo, RequestError>) -> Unit
        ): AutoCloseable {
            return (controller as AuthenticationRequests).sendAuthenticationEBSConfirmationCode(
                confirmationCode,
                authenticationPurpose,
                completion
            )
        }

        override fun sendAuthenticationEBSVerificationToken(
            verificationToken: String,
            authenticationPurpose: IDPointAuthenticationPurpose,
            completion: (Result<String, RequestError>) -> Unit
        ): AutoCloseable {
            return (controller as AuthenticationRequests).sendAuthenticationEBSVerificationToken(
                verificationToken,
                authenticationPurpose,
                completion
            )
        }

        override fun sendAuthenticationESIAAuthorizationCode(
            code: String,
            authenticationPurpose: IDPointAuthenticationPurpose,
            completion: (Result<IDPointWorkflowStateInfo, RequestError>) -> Unit
        ): AutoCloseable {
            return (controller as AuthenticationRequests).sendAuthenticationESIAAuthorizationCode(
                code,
                authenticationPurpose,
                completion
            )
        }

        override fun sendAuthenticationPassportToken(
            passportToken: String,
            authenticationPurpose: IDPointAuthenticationPurpose,
            completion: (Result<IDPointWorkflowStateInfo, RequestError>) -> Unit
        ): AutoCloseable {
            return (controller as AuthenticationRequests).sendAuthenticationPassportToken(
                passportToken,
                authenticationPurpose,
                completion
            )
        }

        override fun sendAutoinformerCallRequest(
            phoneNumber: String,
            completion: (Result<IDPointDispatcherCallInfo, RequestError>) -> Unit
        ): AutoCloseable {
            return (controller as AccountServiceRequests).sendAutoinformerCallRequest(phoneNumber, completion)
        }

        override fun sendAutomaticAuthentication(
            authenticationPurpose: IDPointAuthenticationPurpose,
            completion: (Result<IDPointWorkflowStateInfo, RequestError>) -> Unit
        ): AutoCloseable {
            return (controller as AuthenticationRequests).sendAutomaticAuthentication(authenticationPurpose, completion)
        }

        override fun sendClientESIAAuthorizationCode(
            code: String,
            authorizationSession: String,
            completion: (Result<AccountRequests.ClientPhoneAndOrganizations, RequestError>) -> Unit
        ): AutoCloseable {
            return (controller as AccountRequests).sendClientESIAAuthorizationCode(
                code,
                authorizationSession,
                completion
            )
        }

        /**
         * The method name is used exactly as the EdoContractorRequests interface declares it. It
         * must stay spelled this way for the override and the delegated call to match.
         */
        override fun sendContractorInvintation(
            contractorId: String,
            completion: (Result<EdoContractorDatedStatus, EdoRequestError>) -> Unit
        ): AutoCloseable {
            return (controller as EdoContractorRequests).sendContractorInvintation(contractorId, completion)
        }

        override fun sendFnsCertificateIssuingBegin(completion: (Result<IDPointWorkflowWithUnion, RequestError>) -> Unit): AutoCloseable {
            return (controller as AccountCertificateRequests).sendFnsCertificateIssuingBegin(completion)
        }

        /**
         * The handle-to-request map is forwarded as the same object. An empty map is also sent on,
         * with no check here.
         */
        override fun sendIdentificationCertificatesIssuingRequest(
            handlesWithRequests: Map<Int, IDPointPKCS10AndSecretKey>,
            completion: (Result<Unit, RequestError>) -> Unit
        ): AutoCloseable {
            return (controller as IdentificationRequests).sendIdentificationCertificatesIssuingRequest(
                handlesWithRequests,
                completion
            )
        }

        override fun sendIdentificationRecoveryBegin(completion: (Result<Unit, RequestError>) -> Unit): AutoCloseable {
            return (controller as IdentificationRequests).sendIdentificationRecoveryBegin(completion)
        }

        override fun sendIdentificationTLSCertificateIssuingRequest(
            request: IDPointPKCS10,
            completion: (Result<Unit, RequestError>) -> Unit
        ): AutoCloseable {
            return (controller as IdentificationRequests).sendIdentificationTLSCertificateIssuingRequest(
                request,
                completion
            )
        }

        /**
         * acceptingTime is passed through as a raw Long with no conversion, so its unit is
         * whatever the controller expects.
         */
        override fun sendLicenseAgreementAccepting(
            acceptingTime: Long,
            completion: (Result<Unit, RequestError>) -> Unit
        ): AutoCloseable {
            return (controller as AccountServiceRequests).sendLicenseAgreementAccepting(acceptingTime, completion)
        }

        override fun sendNotificationToken(
            deviceToken: String,
            deviceType: String,
            completion: (Result<Unit, RequestError>) -> Unit
        ): AutoCloseable {
            return (controller as AccountServiceRequests).sendNotificationToken(deviceToken, deviceType, completion)
        }

        override fun sendOrganizationCertificateIssuingBegin(completion: (Result<IDPointWorkflowWithUnion, RequestError>) -> Unit): AutoCloseable {
            return (controller as AccountCertificateRequests).sendOrganizationCertificateIssuingBegin(completion)
        }

        override fun sendPasswordRecoveryBegin(completion: (Result<Unit, RequestError>) -> Unit): AutoCloseable {
            return (controller as PasswordRecoveryRequests).sendPasswordRecoveryBegin(completion)
        }

        /**
         * codeHandle is passed next to the code unchanged. The wrapper neither checks nor keeps it
         * between calls.
         */
        override fun sendPasswordRecoveryCode(
            code: String,
            codeHandle: Int,
            completion: (Result<Unit, RequestError>) -> Unit
        ): AutoCloseable {
            return (controller as PasswordRecoveryRequests).sendPasswordRecoveryCode(code, codeHandle, completion)
        }

        override fun sendPasswordRecoveryCompleted(completion: (Result<IDPointWorkflowStateInfo, RequestError>) -> Unit): AutoCloseable {
            return (controller as PasswordRecoveryRequests).sendPasswordRecoveryCompleted(completion)
        }

        override fun sendPasswordRecoveryInterrupted(completion: (Result<Unit, RequestError>) -> Unit): AutoCloseable {
            return (controller as PasswordRecoveryRequests).sendPasswordRecoveryInterrupted(completion)
        }

        override fun sendQualifiedCertificateIssuingBegin(
            requisites: IDPointTokenAndPhone,
            completion: (Result<IDPointWorkflowWithUnion, RequestError>) -> Unit
        ): AutoCloseable {
            return (controller as AccountCertificateRequests).sendQualifiedCertificateIssuingBegin(
                requisites,
                completion
            )
        }

        /**
         * The session handle array is passed by reference, and no copy is made here. Changing it
         * after the call can affect what the controller sees.
         */
        override fun sendRegistrationAutoinformerCallRequest(
            registrationSessionHandle: ByteArray,
            completion: (Result<IDPointDispatcherCallInfo, RequestError>) -> Unit
        ): AutoCloseable {
            return (controller as RegistrationRequests).sendRegistrationAutoinformerCallRequest(
                registrationSessionHandle,
                completion
            )
        }

        override fun sendRegistrationRequisites(
            registrationRequisites: IDPointRegistrationRequisites,
            completion: (Result<Unit, RequestError>) -> Unit
        ): AutoCloseable {
            return (controller as RegistrationRequests).sendRegistrationRequisites(registrationRequisites, completion)
        }

        override fun sendServiceCertificateIssuingBegin(
            requisites: IDPointTokenAndPhone,
            completion: (Result<IDPointWorkflowWithUnion, RequestError>) -> Unit
        ): AutoCloseable {
            return (controller as AccountCertificateRequests).sendServiceCertificateIssuingBegin(
                requisites,
                completion
            )
        }

        /**
         * The initialization flag is forwarded as given. This wrapper makes no difference between
         * first and later system info sends.
         */
        override fun sendSystemInfo(
            systemInfo: AccountServiceRequests.SystemInfo,
            initialization: Boolean,
            completion: (Result<Unit, RequestError>) -> Unit
        ): AutoCloseable {
            return (controller as AccountServiceRequests).sendSystemInfo(systemInfo, initialization, completion)
        }

        override fun sendWorkflowAuthenticationEBSAuthorizationSessionCode(
            sessionCode: String,
            workflowHandle: Int,
            completion: (Result<String, RequestError>) -> Unit
        ): AutoCloseable {
            // The workflow authentication calls need WorkflowAuthenticationRequests. Which
            // workflow they act on depends only on the Int handle the caller supplies, since this
            // wrapper stores no handle.
            return (controller as WorkflowAuthenticationRequests).sendWorkflowAuthenticationEBSAuthorizationSessionCode(
                sessionCode,
                workflowHandle,
                completion
            )
        }

        override fun sendWorkflowAuthenticationEBSConfirmationCode(
            confirmationCode: String,
            workflowHandle: Int,
            completion: (Result<IDPointWorkflowStateInfo, RequestError>) -> Unit
        ): AutoCloseable {
            return (controller as WorkflowAuthenticationRequests).sendWorkflowAuthenticationEBSConfirmationCode(
                confirmationCode,
                workflowHandle,
                completion
            )
        }

        override fun sendWorkflowAuthenticationEBSVerificationToken(
            verificationToken: String,
            workflowHandle: Int,
            completion: (Result<String, RequestError>) -> Unit
        ): AutoCloseable {
            return (controller as WorkflowAuthenticationRequests).sendWorkflowAuthenticationEBSVerificationToken(
                verificationToken,
                workflowHandle,
                completion
            )
        }

        override fun sendWorkflowAuthenticationESIAAuthorizationCode(
            code: String,
            workflowHandle: Int,
            completion: (Result<IDPointWorkflowStateInfo, RequestError>) -> Unit
        ): AutoCloseable {
            return (controller as WorkflowAuthenticationRequests).sendWorkflowAuthenticationESIAAuthorizationCode(
                code,
                workflowHandle,
                completion
            )
        }

        override fun sendWorkflowAuthenticationPassportToken(
            passportToken: String,
            workflowHandle: Int,
            completion: (Result<IDPointWorkflowStateInfo, RequestError>) -> Unit
        ): AutoCloseable {
            return (controller as WorkflowAuthenticationRequests).sendWorkflowAuthenticationPassportToken(
                passportToken,
                workflowHandle,
                completion
            )
        }

        override fun sendWorkflowAutomaticAuthentication(
            workflowHandle: Int,
            completion: (Result<IDPointWorkflowStateInfo, RequestError>) -> Unit
        ): AutoCloseable {
            return (controller as WorkflowAuthenticationRequests).sendWorkflowAutomaticAuthentication(
                workflowHandle,
                completion
            )
        }

        /**
         * Unlike most calls here, the workflow handle comes before the request payload. The same
         * order is kept in the delegated call, so reordering parameters in one place must be
         * matched in the other.
         */
        override fun sendWorkflowCertificateIssuingRequest(
            workflowHandle: Int,
            request: IDPointPKCS10AndSecretKey,
            completion: (Result<IDPointWorkflowStateInfo, RequestError>) -> Unit
        ): AutoCloseable {
            return (controller as WorkflowCertificateRequests).sendWorkflowCertificateIssuingRequest(
                workflowHandle,
                request,
                completion
            )
        }

        override fun sendWorkflowCertificateReissuingRequest(
            workflowHandle: Int,
            pkcs7AndSecretKey: IDPointPKCS7AndSecretKey,
            completion: (Result<IDPointWorkflowStateInfo, RequestError>) -> Unit
        ): AutoCloseable {
            return (controller as WorkflowCertificateRequests).sendWorkflowCertificateReissuingRequest(
                workflowHandle,
                pkcs7AndSecretKey,
                completion
            )
        }

        /**
         * Revoke is the only workflow certificate call whose result is IDPointWorkflowMainInfo
         * rather than IDPointWorkflowStateInfo.
         */
        override fun sendWorkflowCertificateRevoke(
            workflowHandle: Int,
            completion: (Result<IDPointWorkflowMainInfo, RequestError>) -> Unit
        ): AutoCloseable {
            return (controller as WorkflowCertificateRequests).sendWorkflowCertificateRevoke(
                workflowHandle,
                completion
            )
        }
    }
}
