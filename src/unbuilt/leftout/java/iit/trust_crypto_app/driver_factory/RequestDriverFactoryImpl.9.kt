/*
 * Builds a secure-transported request driver by asking a platform request-controller factory,
 * which must be the Android implementation, for a request controller set up with the given crypto
 * provider, storage, logger and URL session, and then wrapping that controller. The wrapper
 * implements both the driver and the gateway interfaces. It forwards every call to the one
 * controller it holds, with the same arguments in the same order and the same result. Each request
 * call returns the AutoCloseable that the controller gives back and reports its outcome only
 * through the completion passed in, so timing and threading follow the controller. The wrapper
 * keeps no state beyond that controller.
 */
package iit.trust_crypto_app.driver_factory

import idpoint.datasource_request.request_controller.RequestController
import idpoint.datasource_request.request_controller.RequestController.SecureTransportedRequestController
import idpoint.domain.edo.EdoContractorDatedStatus
import idpoint.domain.idpoint.IDPointAuthenticationPurpose
import idpoint.domain.idpoint.IDPointCertificateRequestField
import idpoint.domain.idpoint.IDPointDispatcherCallInfo
import idpoint.domain.idpoint.IDPointPKCS10
import idpoint.domain.idpoint.IDPointPKCS10AndSecretKey
import idpoint.domain.idpoint.IDPointPKCS7
import idpoint.domain.idpoint.IDPointPKCS7AndSecretKey
import idpoint.domain.idpoint.IDPointRegistrationRequisites
import idpoint.domain.idpoint.IDPointTokenAndPhone
import idpoint.domain.idpoint.IDPointWorkflowMainInfo
import idpoint.domain.idpoint.IDPointWorkflowStateInfo
import idpoint.domain.idpoint.IDPointWorkflowStatus
import idpoint.domain.idpoint.IDPointWorkflowWithUnion
import idpoint.domain_gateway.request.EdoRequestError
import idpoint.domain_gateway.request.RequestError
import idpoint.domain_gateway.request.SecureTransportedRequestGateway
import idpoint.domain_gateway.request.SecureTransporting
import idpoint.domain_gateway.request.requests.AccountCertificateRequests
import idpoint.domain_gateway.request.requests.AccountRequests
import idpoint.domain_gateway.request.requests.AccountServiceRequests
import idpoint.domain_gateway.request.requests.AuthenticationRequests
import idpoint.domain_gateway.request.requests.EdoContractorRequests
import idpoint.domain_gateway.request.requests.EdoDocumentRequests
import idpoint.domain_gateway.request.requests.IdentificationRequests
import idpoint.domain_gateway.request.requests.PasswordRecoveryRequests
import idpoint.domain_gateway.request.requests.RegistrationRequests
import idpoint.domain_gateway.request.requests.WorkflowAuthenticationRequests
import idpoint.domain_gateway.request.requests.WorkflowCertificateRequests
import idpoint.domain_gateway.request.requests.WorkflowDocumentRequests
import idpoint.domain_gateway.request.requests.WorkflowRequests
import idpoint.impl_infrastructure.driver.RequestDriverFactory
import idpoint.impl_infrastructure.driver.SecureTransportedRequestDriver
import iit.trustlib.kotlin.Result

/**
 * Holds no fields. Each makeRequestDriver call asks the platform factory again and wraps whatever
 * controller comes back.
 */
class RequestDriverFactoryImpl : RequestDriverFactory {

    /**
     * All five parameters are nullable, but only platformRequestControllerFactory is acted on
     * here, through the cast below. cryptoProvider, storage, logger and customURLSession go to the
     * platform factory exactly as given, null included.
     */
    override fun makeRequestDriver(
        platformRequestControllerFactory: PlatformRequestControllerFactory?,
        cryptoProvider: ByteArray?,
        storage: Storage?,
        logger: Logger?,
        customURLSession: URLSession?
    ): SecureTransportedRequestDriver {
        // This local shadows the parameter with the narrowed type. A null argument, or any factory
        // other than AndroidPlatformRequestControllerFactory, makes this cast throw, and no driver
        // is built.
        val platformRequestControllerFactory: AndroidPlatformRequestControllerFactory = platformRequestControllerFactory as AndroidPlatformRequestControllerFactory

        // Named arguments pass the four remaining inputs straight through. The platform factory
        // decides what a null crypto provider, storage, logger or session means.
        val requestController: RequestController = platformRequestControllerFactory.makePlatformRequestController(
            cryptoProvider = cryptoProvider,
            storage = storage,
            logger = logger,
            customURLSession = customURLSession,
        )

        // Narrows the general RequestController to the secure-transported kind that the wrapper
        // needs. If the factory returns another RequestController subtype, this cast throws and
        // the new controller is never wrapped.
        val driver: SecureTransportedRequestController = requestController as SecureTransportedRequestController

        // Callers receive only the SecureTransportedRequestDriver type, although the same object
        // also satisfies SecureTransportedRequestGateway.
        return SecureTransportedRequestControllerWrapper(driver)
    }

    /**
     * Because this is a data class, equals, hashCode and toString come from the single controller
     * field, so two wrappers around equal controllers compare equal. Every override below is a
     * one-line delegation, which makes this the single place to add logic that intercepts calls.
     */
    private data class SecureTransportedRequestControllerWrapper(
        private val controller: SecureTransportedRequestController
    ) : SecureTransportedRequestDriver, SecureTransportedRequestGateway{
        /**
         * Every forward below follows the same pattern: arguments go to the controller method of
         * the same name in the same order, and the completion lambda is handed over as the same
         * object. The returned AutoCloseable is the controller's own, so closing it adds no step
         * from the wrapper.
         */
        override fun sendAuthenticationESIAAuthorizationCode(
            code: String,
            authenticationPurpose: IDPointAuthenticationPurpose,
            completion: (Result<IDPointWorkflowStateInfo, RequestError>) -> Unit
        ): AutoCloseable {
            return controller.sendAuthenticationESIAAuthorizationCode(code, authenticationPurpose, completion)
        }

        override fun sendAuthenticationPassportToken(
            passportToken: String,
            authenticationPurpose: IDPointAuthenticationPurpose,
            completion: (Result<IDPointWorkflowStateInfo, RequestError>) -> Unit
        ): AutoCloseable {
            return controller.sendAuthenticationPassportToken(passportToken, authenticationPurpose, completion)
        }

        /**
         * Needs only a phone number. The registration variant further down takes a session-handle
         * byte array instead, and both complete with IDPointDispatcherCallInfo.
         */
        override fun sendAutoinformerCallRequest(
            phoneNumber: String,
            completion: (Result<IDPointDispatcherCallInfo, RequestError>) -> Unit
        ): AutoCloseable {
            return controller.sendAutoinformerCallRequest(phoneNumber, completion)
        }

        override fun sendAutomaticAuthentication(
            authenticationPurpose: IDPointAuthenticationPurpose,
            completion: (Result<IDPointWorkflowStateInfo, RequestError>) -> Unit
        ): AutoCloseable {
            return controller.sendAutomaticAuthentication(authenticationPurpose, completion)
        }

        /**
         * Unlike the authentication calls above, this one succeeds with
         * AccountRequests.ClientPhoneAndOrganizations. code and authorizationSession are both
         * Strings, so their order here must match the controller's.
         */
        override fun sendClientESIAAuthorizationCode(
            code: String,
            authorizationSession: String,
            completion: (Result<AccountRequests.ClientPhoneAndOrganizations, RequestError>) -> Unit
        ): AutoCloseable {
            return controller.sendClientESIAAuthorizationCode(code, authorizationSession, completion)
        }

        /**
         * One of two forwards whose completion carries EdoRequestError instead of RequestError, so
         * handlers for this call must expect that error type.
         */
        override fun sendContractorInvintation(
            contractorId: String,
            completion: (Result<EdoContractorDatedStatus, EdoRequestError>) -> Unit
        ): AutoCloseable {
            return controller.sendContractorInvintation(contractorId, completion)
        }

        /**
         * This forward and the organization variant take no request data, while the qualified and
         * service variants take IDPointTokenAndPhone. All four succeed with
         * IDPointWorkflowWithUnion.
         */
        override fun sendFnsCertificateIssuingBegin(completion: (Result<IDPointWorkflowWithUnion, RequestError>) -> Unit): AutoCloseable {
            return controller.sendFnsCertificateIssuingBegin(completion)
        }

        /**
         * The map from Int keys to PKCS#10-plus-key entries is passed on as the same reference. An
         * empty map is forwarded without any check here.
         */
        override fun sendIdentificationCertificatesIssuingRequest(
            handlesWithRequests: Map<Int, IDPointPKCS10AndSecretKey>,
            completion: (Result<Unit, RequestError>) -> Unit
        ): AutoCloseable {
            return controller.sendIdentificationCertificatesIssuingRequest(handlesWithRequests, completion)
        }

        override fun sendIdentificationRecoveryBegin(completion: (Result<Unit, RequestError>) -> Unit): AutoCloseable {
            return controller.sendIdentificationRecoveryBegin(completion)
        }

        override fun sendIdentificationTLSCertificateIssuingRequest(
            request: IDPointPKCS10,
            completion: (Result<Unit, RequestError>) -> Unit
        ): AutoCloseable {
            return controller.sendIdentificationTLSCertificateIssuingRequest(request, completion)
        }

        /**
         * acceptingTime is a Long that the wrapper neither converts nor validates.
         */
        override fun sendLicenseAgreementAccepting(
            acceptingTime: Long,
            completion: (Result<Unit, RequestError>) -> Unit
        ): AutoCloseable {
            return controller.sendLicenseAgreementAccepting(acceptingTime, completion)
        }

        /**
         * deviceToken and deviceType are both Strings, so swapping them would still compile. The
         * order here must match the controller's parameter order.
         */
        override fun sendNotificationToken(
            deviceToken: String,
            deviceType: String,
            completion: (Result<Unit, RequestError>) -> Unit
        ): AutoCloseable {
            return controller.sendNotificationToken(deviceToken, deviceType, completion)
        }

        override fun sendOrganizationCertificateIssuingBegin(completion: (Result<IDPointWorkflowWithUnion, RequestError>) -> Unit): AutoCloseable {
            return controller.sendOrganizationCertificateIssuingBegin(completion)
        }

        override fun sendPasswordRecoveryBegin(completion: (Result<Unit, RequestError>) -> Unit): AutoCloseable {
            return controller.sendPasswordRecoveryBegin(completion)
        }

        /**
         * codeHandle is an Int kept apart from the String code and is forwarded without any range
         * check.
         */
        override fun sendPasswordRecoveryCode(
            code: String,
            codeHandle: Int,
            completion: (Result<Unit, RequestError>) -> Unit
        ): AutoCloseable {
            return controller.sendPasswordRecoveryCode(code, codeHandle, completion)
        }

        /**
         * Of the four password-recovery calls, only this one succeeds with
         * IDPointWorkflowStateInfo. Begin, code and interrupted complete with Unit.
         */
        override fun sendPasswordRecoveryCompleted(completion: (Result<IDPointWorkflowStateInfo, RequestError>) -> Unit): AutoCloseable {
            return controller.sendPasswordRecoveryCompleted(completion)
        }

        override fun sendPasswordRecoveryInterrupted(completion: (Result<Unit, RequestError>) -> Unit): AutoCloseable {
            return controller.sendPasswordRecoveryInterrupted(completion)
        }

        override fun sendQualifiedCertificateIssuingBegin(
            requisites: IDPointTokenAndPhone,
            completion: (Result<IDPointWorkflowWithUnion, RequestError>) -> Unit
        ): AutoCloseable {
            return controller.sendQualifiedCertificateIssuingBegin(requisites, completion)
        }

        override fun sendRegistrationAutoinformerCallRequest(
            registrationSessionHandle: ByteArray,
            completion: (Result<IDPointDispatcherCallInfo, RequestError>) -> Unit
        ): AutoCloseable {
            // The registration session handle is a ByteArray passed as the same array object.
            return controller.sendRegistrationAutoinformerCallRequest(registrationSessionHandle, completion)
        }

        override fun sendRegistrationRequisites(
            registrationRequisites: IDPointRegistrationRequisites,
            completion: (Result<Unit, RequestError>) -> Unit
        ): AutoCloseable {
            return controller.sendRegistrationRequisites(registrationRequisites, completion)
        }

        override fun sendServiceCertificateIssuingBegin(
            requisites: IDPointTokenAndPhone,
            completion: (Result<IDPointWorkflowWithUnion, RequestError>) -> Unit
        ): AutoCloseable {
            return controller.sendServiceCertificateIssuingBegin(requisites, completion)
        }

        /**
         * The initialization flag travels alongside systemInfo, and the wrapper does not branch on
         * it.
         */
        override fun sendSystemInfo(
            systemInfo: AccountServiceRequests.SystemInfo,
            initialization: Boolean,
            completion: (Result<Unit, RequestError>) -> Unit
        ): AutoCloseable {
            return controller.sendSystemInfo(systemInfo, initialization, completion)
        }

        /**
         * This call and the verification-token call complete with a String, while the
         * confirmation-code call completes with IDPointWorkflowStateInfo.
         */
        override fun sendWorkflowAuthenticationEBSAuthorizationSessionCode(
            sessionCode: String,
            workflowHandle: Int,
            completion: (Result<String, RequestError>) -> Unit
        ): AutoCloseable {
            return controller.sendWorkflowAuthenticationEBSAuthorizationSessionCode(sessionCode, workflowHandle, completion)
        }

        override fun sendWorkflowAuthenticationEBSConfirmationCode(
            confirmationCode: String,
            workflowHandle: Int,
            completion: (Result<IDPointWorkflowStateInfo, RequestError>) -> Unit
        ): AutoCloseable {
            return controller.sendWorkflowAuthenticationEBSConfirmationCode(confirmationCode, workflowHandle, completion)
        }

        override fun sendWorkflowAuthenticationEBSVerificationToken(
            verificationToken: String,
            workflowHandle: Int,
            completion: (Result<String, RequestError>) -> Unit
        ): AutoCloseable {
            return controller.sendWorkflowAuthenticationEBSVerificationToken(verificationToken, workflowHandle, completion)
        }

        override fun sendWorkflowAuthenticationESIAAuthorizationCode(
            code: String,
            workflowHandle: Int,
            completion: (Result<IDPointWorkflowStateInfo, RequestError>) -> Unit
        ): AutoCloseable {
            return controller.sendWorkflowAuthenticationESIAAuthorizationCode(code, workflowHandle, completion)
        }

        override fun sendWorkflowAuthenticationPassportToken(
            passportToken: String,
            workflowHandle: Int,
            completion: (Result<IDPointWorkflowStateInfo, RequestError>) -> Unit
        ): AutoCloseable {
            return controller.sendWorkflowAuthenticationPassportToken(passportToken, workflowHandle, completion)
        }

        /**
         * Every sendWorkflow call takes an Int workflowHandle. The wrapper never creates or checks
         * these handles; it only passes them on.
         */
        override fun sendWorkflowAutomaticAuthentication(
            workflowHandle: Int,
            completion: (Result<IDPointWorkflowStateInfo, RequestError>) -> Unit
        ): AutoCloseable {
            return controller.sendWorkflowAutomaticAuthentication(workflowHandle, completion)
        }

        override fun sendWorkflowCertificateIssuingRequest(
            workflowHandle: Int,
            request: IDPointPKCS10AndSecretKey,
            completion: (Result<IDPointWorkflowStateInfo, RequestError>) -> Unit
        ): AutoCloseable {
            // The single-request form: one IDPointPKCS10AndSecretKey for the workflow. The plural
            // form further down takes a map of them.
            return controller.sendWorkflowCertificateIssuingRequest(workflowHandle, request, completion)
        }

        override fun sendWorkflowCertificateReissuingRequest(
            workflowHandle: Int,
            pkcs7AndSecretKey: IDPointPKCS7AndSecretKey,
            completion: (Result<IDPointWorkflowStateInfo, RequestError>) -> Unit
        ): AutoCloseable {
            return controller.sendWorkflowCertificateReissuingRequest(workflowHandle, pkcs7AndSecretKey, completion)
        }

        /**
         * Unlike the other certificate workflow calls, which succeed with
         * IDPointWorkflowStateInfo, the revoke call succeeds with IDPointWorkflowMainInfo.
         */
        override fun sendWorkflowCertificateRevoke(
            workflowHandle: Int,
            completion: (Result<IDPointWorkflowMainInfo, RequestError>) -> Unit
        ): AutoCloseable {
            return controller.sendWorkflowCertificateRevoke(workflowHandle, completion)
        }

        override fun sendWorkflowCertificatesIssuingRequest(
            workflowHandle: Int,
            requests: Map<Int, IDPointPKCS10AndSecretKey>,
            completion: (Result<IDPointWorkflowStateInfo, RequestError>) -> Unit
        ): AutoCloseable {
            // Sends one workflowHandle with a map of Int keys to requests. The map reference is
            // forwarded unchanged, and an empty map is not rejected here.
            return controller.sendWorkflowCertificatesIssuingRequest(workflowHandle, requests, completion)
        }

        override fun sendWorkflowClientOrganization(
            workflowHandle: Int,
            organization: Map<IDPointCertificateRequestField, String>,
            completion: (Result<IDPointWorkflowStateInfo, RequestError>) -> Unit
        ): AutoCloseable {
            // Certificate-request fields are keyed by IDPointCertificateRequestField with String
            // values. The wrapper does not check which fields are present.
            return controller.sendWorkflowClientOrganization(workflowHandle, organization, completion)
        }

        override fun sendWorkflowDecryptedDocuments(
            workflowHandle: Int,
            decryptedDocuments: Map<Int, ByteArray>,
            completion: (Result<IDPointWorkflowStateInfo, RequestError>) -> Unit
        ): AutoCloseable {
            // decryptedDocuments has the same Map<Int, ByteArray> type as documentsSigns below, so
            // mixing them up would compile. Each goes to its own controller method.
            return controller.sendWorkflowDecryptedDocuments(workflowHandle, decryptedDocuments, completion)
        }

        override fun sendWorkflowDocumentSigns(
            workflowHandle: Int,
            documentsSigns: Map<Int, ByteArray>,
            autosign: Boolean,
            completion: (Result<IDPointWorkflowStateInfo, RequestError>) -> Unit
        ): AutoCloseable {
            // autosign sits between documentsSigns and completion, keeping the controller's
            // positional order.
            return controller.sendWorkflowDocumentSigns(workflowHandle, documentsSigns,autosign, completion)
        }


        override fun sendWorkflowStatus(
            workflowHandle: Int,
            status: IDPointWorkflowStatus,
            message: String?,
            completion: (Result<IDPointWorkflowStateInfo, RequestError>) -> Unit
        ): AutoCloseable {
            // message is nullable, and a null reaches the controller as null. status is forwarded
            // as the given IDPointWorkflowStatus value.
            return controller.sendWorkflowStatus(workflowHandle, status, message, completion)
        }

        override fun sendWorkflowTLSCertificateReissuingRequest(
            workflowHandle: Int,
            pkcs7: IDPointPKCS7,
            completion: (Result<IDPointWorkflowStateInfo, RequestError>) -> Unit
        ): AutoCloseable {
            // The TLS reissuing form takes a bare IDPointPKCS7. The certificate reissuing form
            // above takes IDPointPKCS7AndSecretKey.
            return controller.sendWorkflowTLSCertificateReissuingRequest(workflowHandle, pkcs7, completion)
        }

        /**
         * The only forward with no completion and no AutoCloseable. A null phone is passed on as
         * null, and returning this Unit call simply yields Unit.
         */
        override fun setRequisites(phone: IDPointTokenAndPhone?) {
            return controller.setRequisites(phone)
        }

        override fun signDocumentFlow(
            documentFlowId: String,
            certificateId: String,
            completion: (Result<Unit, EdoRequestError>) -> Unit
        ): AutoCloseable {
            // The second EdoRequestError call. documentFlowId and certificateId are both Strings
            // in this order, so swapping them would still compile.
            return controller.signDocumentFlow(documentFlowId, certificateId, completion)
        }
    }
}
