package iit.trust_crypto_app.driver_factory

import idpoint.datasource_request.request_controller.RequestController
import idpoint.domain.edo.EdoAbonent
import idpoint.domain.edo.EdoForm
import idpoint.domain.edo.EdoLoginAndPassword
import idpoint.domain.edo.EdoRegion
import idpoint.domain.edo.EdoUnit
import idpoint.domain.idpoint.IDPointAuthenticationMethodWithDescription
import idpoint.domain.idpoint.IDPointCertificateAndSecretKey
import idpoint.domain.idpoint.IDPointCertificateIssuing
import idpoint.domain.idpoint.IDPointCertificateRequestField
import idpoint.domain.idpoint.IDPointCertificateRequestInfo
import idpoint.domain.idpoint.IDPointDispatcherCallInfo
import idpoint.domain.idpoint.IDPointFileWithSigningInfo
import idpoint.domain.idpoint.IDPointSecretKey
import idpoint.domain.idpoint.IDPointTokenAndPhone
import idpoint.domain.idpoint.IDPointUnionWithActiveWorkflow
import idpoint.domain.idpoint.IDPointUnionWithMainInfo
import idpoint.domain.idpoint.IDPointWorkflowCategory
import idpoint.domain.idpoint.IDPointWorkflowFilter
import idpoint.domain.idpoint.IDPointWorkflowStateInfo
import idpoint.domain.idpoint.IDPointWorkflowTaskInfo
import idpoint.domain.idpoint.IDPointWorkflowWithFullInfo
import idpoint.domain.idpoint.IDPointWorkflowWithMainInfo
import idpoint.domain.idpoint.IDPointWorkflowWithUnion
import idpoint.domain.idpoint.IDPointWorkflowsWithWizard
import idpoint.domain_gateway.request.EdoRequestError
import idpoint.domain_gateway.request.EdoRequestGateway
import idpoint.domain_gateway.request.RequestError
import idpoint.domain_gateway.request.RequestGateway
import idpoint.domain_gateway.request.requests.EdoAccountRequests
import idpoint.impl_infrastructure.driver.EdoRequestDriver
import idpoint.impl_infrastructure.driver.RequestDriverFactory
import iit.trustlib.kotlin.Result

/**
 * Holds the adapter that lets one EDO request controller serve as both the EDO request driver and
 * the EDO request gateway.
 */
class RequestDriverFactoryImpl : RequestDriverFactory {

    /**
     * Forwards EDO, identification, password recovery, registration and
     * workflow requests to the request controller it holds.
     */
    private class EdoRequestControllerWrapper(
        private val controller: RequestController.EdoRequestController,
    ) : EdoRequestDriver, EdoRequestGateway {
        /**
         * These three properties are getters, not stored copies, so every read goes to the
         * controller and sees its current authorization state and token.
         */
        override val persistents: RequestGateway
            get() = controller.persistents
        override val edoAuthorized: Boolean
            get() = controller.edoAuthorized
        override val edoAuthToken: String?
            get() = controller.edoAuthToken

        /**
         * The hash code is taken from the wrapped controller, so two wrappers around the same
         * controller hash alike. Equality is left as the default, which compares instances.
         */
        override fun hashCode(): Int = controller.hashCode()

        /**
         * Every method below passes its arguments and completion to the controller's method of the
         * same name unchanged. It returns the controller's AutoCloseable as is, so closing it acts
         * directly on the controller's request.
         */
        override fun fetchUnionList(
            listOffset: Int,
            listSize: Int,
            completion: (Result<Pair<List<IDPointUnionWithActiveWorkflow>, Boolean>, RequestError>) -> Unit
        ): AutoCloseable = controller.fetchUnionList(listOffset, listSize, completion)

        /**
         * This overload picks workflows by category and an optional filter. A null filter is
         * passed on as null, not replaced with a default.
         */
        override fun fetchWorkflowList(
            category: IDPointWorkflowCategory,
            filter: IDPointWorkflowFilter?,
            listOffset: Int,
            listSize: Int,
            completion: (Result<Pair<List<IDPointWorkflowWithMainInfo>, Boolean>, RequestError>) -> Unit
        ): AutoCloseable = controller.fetchWorkflowList(
            category,
            filter,
            listOffset,
            listSize,
            completion
        )

        /**
         * This overload picks workflows by union handle. Its result also carries that union's main
         * info, which is why it is a Triple rather than a Pair.
         */
        override fun fetchWorkflowList(
            unionHandle: Int,
            listOffset: Int,
            listSize: Int,
            completion: (Result<Triple<List<IDPointWorkflowWithMainInfo>, Boolean, IDPointUnionWithMainInfo>, RequestError>) -> Unit
        ): AutoCloseable = controller.fetchWorkflowList(
            unionHandle,
            listOffset,
            listSize,
            completion
        )

        override fun fetchWorkflowMain(
            workflowHandle: Int,
            completion: (Result<IDPointWorkflowWithUnion, RequestError>) -> Unit
        ): AutoCloseable = controller.fetchWorkflowMain(workflowHandle, completion)

        /**
         * This looks up the main info by external id, separately from findWorkflow below. Each
         * maps to its own controller method, so the two must stay distinct.
         */
        override fun fetchWorkflowMain(
            externalId: String,
            completion: (Result<IDPointWorkflowWithUnion, RequestError>) -> Unit
        ): AutoCloseable = controller.fetchWorkflowMain(externalId, completion)

        override fun fetchWorkflowFull(
            workflowHandle: Int,
            completion: (Result<Triple<IDPointWorkflowWithFullInfo, IDPointWorkflowTaskInfo, IDPointUnionWithMainInfo>, RequestError>) -> Unit
        ): AutoCloseable = controller.fetchWorkflowFull(workflowHandle, completion)

        override fun fetchWorkflowState(
            workflowHandle: Int,
            completion: (Result<IDPointWorkflowStateInfo, RequestError>) -> Unit
        ): AutoCloseable = controller.fetchWorkflowState(workflowHandle, completion)

        override fun fetchWorkflowTask(
            workflowHandle: Int,
            completion: (Result<IDPointWorkflowTaskInfo, RequestError>) -> Unit
        ): AutoCloseable = controller.fetchWorkflowTask(workflowHandle, completion)

        override fun fetchWorkflowChain(
            workflowHandle: Int,
            completion: (Result<IDPointWorkflowsWithWizard, RequestError>) -> Unit
        ): AutoCloseable = controller.fetchWorkflowChain(workflowHandle, completion)

        override fun fetchWorkflowAuthenticationEBSAuthorizationSession(
            workflowHandle: Int,
            completion: (Result<String, RequestError>) -> Unit
        ): AutoCloseable = controller.fetchWorkflowAuthenticationEBSAuthorizationSession(
            workflowHandle,
            completion
        )

        override fun fetchWorkflowAuthenticationEPGUExternalURL(
            workflowHandle: Int,
            completion: (Result<String, RequestError>) -> Unit
        ): AutoCloseable = controller.fetchWorkflowAuthenticationEPGUExternalURL(
            workflowHandle,
            completion
        )

        override fun fetchWorkflowAuthenticationESIAAuthorizationSession(
            workflowHandle: Int,
            completion: (Result<String, RequestError>) -> Unit
        ): AutoCloseable = controller.fetchWorkflowAuthenticationESIAAuthorizationSession(
            workflowHandle,
            completion
        )

        override fun fetchWorkflowAuthenticationMethods(
            workflowHandle: Int,
            completion: (Result<List<IDPointAuthenticationMethodWithDescription>, RequestError>) -> Unit
        ): AutoCloseable = controller.fetchWorkflowAuthenticationMethods(
            workflowHandle,
            completion
        )

        /**
         * The success value may be null, and that null reaches the completion as is. The wrapper
         * does not turn it into an error, and the same holds for every other nullable result here.
         */
        override fun fetchWorkflowCertificateAndSecretKey(
            workflowHandle: Int,
            completion: (Result<IDPointCertificateAndSecretKey?, RequestError>) -> Unit
        ): AutoCloseable = controller.fetchWorkflowCertificateAndSecretKey(
            workflowHandle,
            completion
        )

        override fun fetchWorkflowCertificateRequestInfo(
            workflowHandle: Int,
            completion: (Result<IDPointCertificateRequestInfo?, RequestError>) -> Unit
        ): AutoCloseable = controller.fetchWorkflowCertificateRequestInfo(
            workflowHandle,
            completion
        )

        override fun fetchWorkflowCertificatesRequestInfo(
            workflowHandle: Int,
            completion: (Result<Map<Int, IDPointCertificateRequestInfo>, RequestError>) -> Unit
        ): AutoCloseable = controller.fetchWorkflowCertificatesRequestInfo(
            workflowHandle,
            completion
        )

        override fun fetchWorkflowClientOrganizations(
            workflowHandle: Int,
            completion: (Result<List<Map<IDPointCertificateRequestField, String>>, RequestError>) -> Unit
        ): AutoCloseable = controller.fetchWorkflowClientOrganizations(workflowHandle, completion)

        override fun fetchWorkflowDocuments(
            workflowHandle: Int,
            completion: (Result<List<IDPointFileWithSigningInfo>, RequestError>) -> Unit
        ): AutoCloseable = controller.fetchWorkflowDocuments(workflowHandle, completion)

        /**
         * Either the list itself or the whole value may be null on success. Callers must handle
         * both cases.
         */
        override fun fetchWorkflowReissuedCertificatesAndSecretKeys(
            workflowHandle: Int,
            completion: (Result<List<IDPointCertificateAndSecretKey>?, RequestError>) -> Unit
        ): AutoCloseable = controller.fetchWorkflowReissuedCertificatesAndSecretKeys(
            workflowHandle,
            completion
        )

        override fun fetchWorkflowReissuedTLSCertificate(
            workflowHandle: Int,
            completion: (Result<IDPointCertificateIssuing?, RequestError>) -> Unit
        ): AutoCloseable = controller.fetchWorkflowReissuedTLSCertificate(workflowHandle, completion)

        override fun findWorkflow(
            externalId: String,
            completion: (Result<IDPointWorkflowWithUnion, RequestError>) -> Unit
        ): AutoCloseable = controller.findWorkflow(externalId, completion)

        /**
         * The identification calls take no workflow handle. Only the completion is forwarded.
         */
        override fun fetchIdentificationCertificatesRequestInfo(
            completion: (Result<Map<Int, IDPointCertificateRequestInfo>, RequestError>) -> Unit
        ): AutoCloseable = controller.fetchIdentificationCertificatesRequestInfo(completion)

        override fun fetchIdentificationChain(
            completion: (Result<IDPointWorkflowsWithWizard, RequestError>) -> Unit
        ): AutoCloseable = controller.fetchIdentificationChain(completion)

        override fun fetchIdentificationState(completion: (Result<IDPointWorkflowStateInfo, RequestError>) -> Unit): AutoCloseable =
            controller.fetchIdentificationState(completion)

        override fun fetchIdentificationIssuedTLSCertificate(
            completion: (Result<Pair<IDPointCertificateIssuing, Boolean>, RequestError>) -> Unit
        ): AutoCloseable = controller.fetchIdentificationIssuedTLSCertificate(completion)

        override fun fetchIdentificationTLSCertificateRequestInfo(
            completion: (Result<IDPointCertificateRequestInfo, RequestError>) -> Unit
        ): AutoCloseable = controller.fetchIdentificationTLSCertificateRequestInfo(completion)

        override fun fetchPasswordRecoveryAvailability(completion: (Result<Boolean, RequestError>) -> Unit): AutoCloseable =
            controller.fetchPasswordRecoveryAvailability(completion)

        override fun fetchPasswordRecoveryCodeHandle(completion: (Result<Int, RequestError>) -> Unit): AutoCloseable =
            controller.fetchPasswordRecoveryCodeHandle(completion)

        override fun fetchPasswordRecoveryState(completion: (Result<IDPointWorkflowStateInfo, RequestError>) -> Unit): AutoCloseable =
            controller.fetchPasswordRecoveryState(completion)

        /**
         * The same array reference goes to the controller. The wrapper makes no copy, so changes
         * the caller makes to the array afterwards are not isolated from the request.
         */
        override fun fetchPasswordRecoveryDecryptedPassword(
            encryptedPassword: ByteArray,
            completion: (Result<String, RequestError>) -> Unit
        ): AutoCloseable = controller.fetchPasswordRecoveryDecryptedPassword(
            encryptedPassword,
            completion
        )

        /**
         * Both byte arrays are forwarded by reference in the given order: the remote hash first,
         * then the session handle.
         */
        override fun fetchRegistrationCode(
            remoteRandHash: ByteArray,
            registrationSessionHandle: ByteArray,
            completion: (Result<ByteArray?, RequestError>) -> Unit
        ): AutoCloseable = controller.fetchRegistrationCode(
            remoteRandHash,
            registrationSessionHandle,
            completion
        )

        override fun fetchRegistrationToken(
            registrationSessionHandle: ByteArray,
            completion: (Result<String?, RequestError>) -> Unit
        ): AutoCloseable = controller.fetchRegistrationToken(registrationSessionHandle, completion)

        override fun fetchRegistrationAutoinformerCallState(
            registrationSessionHandle: ByteArray,
            completion: (Result<IDPointDispatcherCallInfo, RequestError>) -> Unit
        ): AutoCloseable = controller.fetchRegistrationAutoinformerCallState(
            registrationSessionHandle,
            completion
        )

        /**
         * From here the EDO calls report failures as EdoRequestError, while the other calls use
         * RequestError. The wrapper keeps that split and never converts between the two.
         */
        override fun fetchEdoAccount(completion: (Result<EdoAccountRequests.EdoAccountInfo?, EdoRequestError>) -> Unit): AutoCloseable =
            controller.fetchEdoAccount(completion)

        override fun fetchEdoAuthToken(
            requisites: EdoLoginAndPassword,
            completion: (Result<String?, EdoRequestError>) -> Unit
        ): AutoCloseable = controller.fetchEdoAuthToken(requisites, completion)

        override fun fetchDocumentFlowExternal(
            documentFlowId: String,
            completion: (Result<String?, EdoRequestError>) -> Unit
        ): AutoCloseable = controller.fetchDocumentFlowExternal(documentFlowId, completion)

        override fun fetchRegionList(completion: (Result<List<EdoRegion>?, EdoRequestError>) -> Unit): AutoCloseable =
            controller.fetchRegionList(completion)

        override fun fetchUnitList(completion: (Result<List<EdoUnit>?, EdoRequestError>) -> Unit): AutoCloseable =
            controller.fetchUnitList(completion)

        override fun generateDocument(
            form: EdoForm,
            completion: (Result<String?, EdoRequestError>) -> Unit
        ): AutoCloseable = controller.generateDocument(form, completion)

        override fun sendAbonentInvitation(
            abonent: EdoAbonent,
            completion: (Result<Unit, EdoRequestError>) -> Unit
        ): AutoCloseable = controller.sendAbonentInvitation(abonent, completion)

        /**
         * This is sent as an account request with RequestError, not an EDO one, even though it
         * sits among the send calls.
         */
        override fun sendAccountESIAAuthorizationCode(
            code: String,
            requisites: IDPointTokenAndPhone,
            completion: (Result<Unit, RequestError>) -> Unit
        ): AutoCloseable = controller.sendAccountESIAAuthorizationCode(
            code,
            requisites,
            completion
        )

        override fun sendAccountTLSCertificateReissuingBegin(completion: (Result<IDPointWorkflowWithUnion, RequestError>) -> Unit): AutoCloseable =
            controller.sendAccountTLSCertificateReissuingBegin(completion)

        /**
         * Null entries in secretKeys are allowed by the type and are forwarded in place, so the
         * list keeps its length and positions.
         */
        override fun sendAccountSecretKeys(
            secretKeys: List<IDPointSecretKey?>,
            newKeys: Boolean,
            completion: (Result<Unit, RequestError>) -> Unit
        ): AutoCloseable = controller.sendAccountSecretKeys(secretKeys, newKeys, completion)
    }
}
