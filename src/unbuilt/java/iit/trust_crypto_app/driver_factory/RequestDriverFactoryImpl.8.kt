package iit.trust_crypto_app.driver_factory

import idpoint.datasource_request.request_controller.RequestController
import idpoint.domain.edo.EdoAbonent
import idpoint.domain.edo.EdoForm
import idpoint.domain.edo.EdoRegion
import idpoint.domain.edo.EdoUnit
import idpoint.domain.idpoint.IDPointAuthenticationMethodWithDescription
import idpoint.domain.idpoint.IDPointAuthenticationPurpose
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
import idpoint.domain_gateway.request.RequestError
import idpoint.domain_gateway.request.RequestGateway
import idpoint.domain_gateway.request.SecureTransportedRequestGateway
import idpoint.impl_infrastructure.driver.RequestDriverFactory
import idpoint.impl_infrastructure.driver.SecureTransportedRequestDriver
import iit.trustlib.kotlin.Result

/**
 * The nested wrapper implements both the driver and the gateway interfaces over one controller, so
 * a single object can be handed to code that expects either one.
 */
class RequestDriverFactoryImpl : RequestDriverFactory {

    // Forwards every secure transported request (identification, password recovery,
    // registration, union, workflow, EDO and authentication requests) to the wrapped controller.
    private class SecureTransportedRequestControllerWrapper(
        private val controller: RequestController.SecureTransportedRequestController
    ) : SecureTransportedRequestDriver, SecureTransportedRequestGateway {

        /**
         * Every method returns the controller's AutoCloseable unchanged. The wrapper keeps no
         * reference to it, so closing the request is left entirely to the caller and the
         * controller.
         */
        override fun fetchWorkflowClientOrganizations(
            workflowHandle: Int,
            completion: (Result<
                    List<Map<IDPointCertificateRequestField, String>>,
                    RequestError
                    >) -> Unit
        ): AutoCloseable =
            controller.fetchWorkflowClientOrganizations(workflowHandle, completion)

        override fun fetchWorkflowState(
            workflowHandle: Int,
            completion: (Result<
                    IDPointWorkflowStateInfo,
                    RequestError
                    >) -> Unit
        ): AutoCloseable =
            controller.fetchWorkflowState(workflowHandle, completion)

        /**
         * A successful result may carry a null task. The wrapper passes that null through as is
         * and does not turn it into an error.
         */
        override fun fetchWorkflowTask(
            workflowHandle: Int,
            completion: (Result<
                    IDPointWorkflowTaskInfo?,
                    RequestError
                    >) -> Unit
        ): AutoCloseable =
            controller.fetchWorkflowTask(workflowHandle, completion)

        override fun fetchWorkflowDocuments(
            workflowHandle: Int,
            completion: (Result<
                    List<IDPointFileWithSigningInfo>,
                    RequestError
                    >) -> Unit
        ): AutoCloseable =
            controller.fetchWorkflowDocuments(workflowHandle, completion)

        override fun fetchWorkflowAuthenticationEBSAuthorizationSession(
            workflowHandle: Int,
            completion: (Result<
                    String,
                    RequestError
                    >) -> Unit
        ): AutoCloseable =
            controller.fetchWorkflowAuthenticationEBSAuthorizationSession(workflowHandle, completion)

        override fun fetchWorkflowAuthenticationEPGUExternalURL(
            workflowHandle: Int,
            completion: (Result<
                    String,
                    RequestError
                    >) -> Unit
        ): AutoCloseable =
            controller.fetchWorkflowAuthenticationEPGUExternalURL(workflowHandle, completion)

        override fun fetchWorkflowAuthenticationESIAAuthorizationSession(
            workflowHandle: Int,
            completion: (Result<
                    String,
                    RequestError
                    >) -> Unit
        ): AutoCloseable =
            controller.fetchWorkflowAuthenticationESIAAuthorizationSession(workflowHandle, completion)

        override fun fetchWorkflowAuthenticationMethods(
            workflowHandle: Int,
            completion: (Result<
                    List<IDPointAuthenticationMethodWithDescription>,
                    RequestError
                    >) -> Unit
        ): AutoCloseable =
            controller.fetchWorkflowAuthenticationMethods(workflowHandle, completion)

        override fun fetchWorkflowChain(
            workflowHandle: Int,
            completion: (Result<
                    IDPointWorkflowsWithWizard,
                    RequestError
                    >) -> Unit
        ): AutoCloseable =
            controller.fetchWorkflowChain(workflowHandle, completion)

        /**
         * Offset and size are passed on without any check, so negative or zero values reach the
         * controller unchanged.
         */
        override fun fetchUnionList(
            listOffset: Int,
            listSize: Int,
            completion: (Result<
                    Pair<List<IDPointUnionWithActiveWorkflow>, Boolean>,
                    RequestError
                    >) -> Unit
        ): AutoCloseable =
            controller.fetchUnionList(listOffset, listSize, completion)

        override fun fetchIdentificationState(
            completion: (Result<
                    IDPointWorkflowStateInfo,
                    RequestError
                    >) -> Unit
        ): AutoCloseable =
            controller.fetchIdentificationState(completion)

        override fun fetchIdentificationTLSCertificateRequestInfo(
            completion: (Result<
                    IDPointCertificateRequestInfo,
                    RequestError
                    >) -> Unit
        ): AutoCloseable =
            controller.fetchIdentificationTLSCertificateRequestInfo(completion)

        override fun fetchPasswordRecoveryCodeHandle(
            completion: (Result<
                    Int,
                    RequestError
                    >) -> Unit
        ): AutoCloseable =
            controller.fetchPasswordRecoveryCodeHandle(completion)

        /**
         * The encrypted bytes are handed to the controller as the same array the caller passed in.
         * The wrapper makes no copy of its own.
         */
        override fun fetchPasswordRecoveryDecryptedPassword(
            encryptedPassword: ByteArray,
            completion: (Result<
                    String,
                    RequestError
                    >) -> Unit
        ): AutoCloseable =
            controller.fetchPasswordRecoveryDecryptedPassword(encryptedPassword, completion)

        override fun fetchPasswordRecoveryAvailability(
            completion: (Result<
                    Boolean,
                    RequestError
                    >) -> Unit
        ): AutoCloseable =
            controller.fetchPasswordRecoveryAvailability(completion)

        override fun fetchPasswordRecoveryState(
            completion: (Result<
                    IDPointWorkflowStateInfo,
                    RequestError
                    >) -> Unit
        ): AutoCloseable =
            controller.fetchPasswordRecoveryState(completion)

        /**
         * EDO calls report EdoRequestError rather than RequestError. Callers that mix EDO and
         * workflow requests must handle both error types.
         */
        override fun fetchRegionList(
            completion: (Result<
                    List<EdoRegion>,
                    EdoRequestError
                    >) -> Unit
        ): AutoCloseable =
            controller.fetchRegionList(completion)

        override fun fetchRegistrationAutoinformerCallState(
            registrationSessionHandle: ByteArray,
            completion: (Result<
                    IDPointDispatcherCallInfo,
                    RequestError
                    >) -> Unit
        ): AutoCloseable =
            controller.fetchRegistrationAutoinformerCallState(registrationSessionHandle, completion)

        /**
         * Both byte-array arguments share one type, so they are passed by name to keep the hash
         * and the session handle from being swapped without a compile error.
         */
        override fun fetchRegistrationCode(
            remoteRandHash: ByteArray,
            registrationSessionHandle: ByteArray,
            completion: (Result<
                    ByteArray,
                    RequestError
                    >) -> Unit
        ): AutoCloseable =
            controller.fetchRegistrationCode(
                remoteRandHash = remoteRandHash,
                registrationSessionHandle = registrationSessionHandle,
                completion = completion
            )

        override fun fetchRegistrationToken(
            registrationSessionHandle: ByteArray,
            completion: (Result<
                    String,
                    RequestError
                    >) -> Unit
        ): AutoCloseable =
            controller.fetchRegistrationToken(registrationSessionHandle, completion)

        override fun fetchUnitList(
            completion: (Result<
                    List<EdoUnit>,
                    EdoRequestError
                    >) -> Unit
        ): AutoCloseable =
            controller.fetchUnitList(completion)

        override fun fetchWorkflowCertificateAndSecretKey(
            workflowHandle: Int,
            completion: (Result<
                    IDPointCertificateAndSecretKey,
                    RequestError
                    >) -> Unit
        ): AutoCloseable =
            controller.fetchWorkflowCertificateAndSecretKey(workflowHandle, completion)

        override fun fetchWorkflowCertificateRequestInfo(
            workflowHandle: Int,
            completion: (Result<
                    IDPointCertificateRequestInfo,
                    RequestError
                    >) -> Unit
        ): AutoCloseable =
            controller.fetchWorkflowCertificateRequestInfo(workflowHandle, completion)

        override fun fetchWorkflowCertificatesRequestInfo(
            workflowHandle: Int,
            completion: (Result<
                    Map<Int, IDPointCertificateRequestInfo>,
                    RequestError
                    >) -> Unit
        ): AutoCloseable =
            controller.fetchWorkflowCertificatesRequestInfo(workflowHandle, completion)

        /**
         * The task in the middle of the triple is nullable, as in fetchWorkflowTask. The workflow
         * and union parts are not nullable.
         */
        override fun fetchWorkflowFull(
            workflowHandle: Int,
            completion: (Result<Triple<
                    IDPointWorkflowWithFullInfo,
                    IDPointWorkflowTaskInfo?,
                    IDPointUnionWithMainInfo>,
                    RequestError
                    >) -> Unit
        ): AutoCloseable =
            controller.fetchWorkflowFull(workflowHandle, completion)

        /**
         * This overload selects workflows by union handle and also returns that union's main info
         * as the third part of the triple. The category overload below returns only a pair.
         */
        override fun fetchWorkflowList(
            unionHandle: Int,
            listOffset: Int,
            listSize: Int,
            completion: (Result<
                    Triple<List<IDPointWorkflowWithMainInfo>, Boolean, IDPointUnionWithMainInfo>,
                    RequestError
                    >) -> Unit
        ): AutoCloseable =
            controller.fetchWorkflowList(unionHandle, listOffset, listSize, completion)

        /**
         * A null filter is forwarded as null. The wrapper never substitutes a default filter.
         */
        override fun fetchWorkflowList(
            category: IDPointWorkflowCategory,
            filter: IDPointWorkflowFilter?,
            listOffset: Int,
            listSize: Int,
            completion: (Result<
                    Pair<List<IDPointWorkflowWithMainInfo>, Boolean>,
                    RequestError
                    >) -> Unit
        ): AutoCloseable =
            controller.fetchWorkflowList(category, filter, listOffset, listSize, completion)

        /**
         * This overload looks a workflow up by numeric handle. The next one looks it up by
         * external id string, and both produce the same result type.
         */
        override fun fetchWorkflowMain(
            workflowHandle: Int,
            completion: (Result<
                    IDPointWorkflowWithUnion,
                    RequestError
                    >) -> Unit
        ): AutoCloseable =
            controller.fetchWorkflowMain(workflowHandle, completion)

        override fun fetchWorkflowMain(
            externalId: String,
            completion: (Result<
                    IDPointWorkflowWithUnion,
                    RequestError
                    >) -> Unit
        ): AutoCloseable =
            controller.fetchWorkflowMain(externalId, completion)

        override fun fetchWorkflowReissuedCertificatesAndSecretKeys(
            workflowHandle: Int,
            completion: (Result<
                    List<IDPointCertificateAndSecretKey>,
                    RequestError
                    >) -> Unit
        ): AutoCloseable =
            controller.fetchWorkflowReissuedCertificatesAndSecretKeys(workflowHandle, completion)

        override fun fetchWorkflowReissuedTLSCertificate(
            workflowHandle: Int,
            completion: (Result<
                    IDPointCertificateIssuing,
                    RequestError
                    >) -> Unit
        ): AutoCloseable =
            controller.fetchWorkflowReissuedTLSCertificate(workflowHandle, completion)

        /**
         * This has the same signature as fetchWorkflowMain(externalId) but calls a separate
         * controller method. Merging the two would change which controller request is made.
         */
        override fun findWorkflow(
            externalId: String,
            completion: (Result<
                    IDPointWorkflowWithUnion,
                    RequestError
                    >) -> Unit
        ): AutoCloseable =
            controller.findWorkflow(externalId, completion)

        override fun generateDocument(
            form: EdoForm,
            completion: (Result<
                    String,
                    EdoRequestError
                    >) -> Unit
        ): AutoCloseable =
            controller.generateDocument(form, completion)

        /**
         * This getter has no backing field and reads the controller on every access, so callers
         * always see the controller's current gateway, never a copy cached at wrap time.
         */
        override val persistents: RequestGateway
            get() = controller.persistents

        /**
         * This is read through to the controller on each access, like persistents, so any change
         * on the controller side shows up here at once.
         */
        override val requisites: IDPointTokenAndPhone
            get() = controller.requisites

        /**
         * The hash is taken from the wrapped controller, so two wrappers around the same
         * controller report the same hash code.
         */
        override fun hashCode(): Int = controller.hashCode()

        override fun sendAbonentInvitation(
            abonent: EdoAbonent,
            completion: (Result<
                    Unit,
                    EdoRequestError
                    >) -> Unit
        ): AutoCloseable =
            controller.sendAbonentInvitation(abonent, completion)

        /**
         * The requisites parameter shadows the requisites property inside this method, so the
         * value sent is the caller's argument and never the controller's current requisites.
         */
        override fun sendAccountESIAAuthorizationCode(
            code: String,
            requisites: IDPointTokenAndPhone,
            completion: (Result<
                    Unit,
                    RequestError
                    >) -> Unit
        ): AutoCloseable =
            controller.sendAccountESIAAuthorizationCode(code, requisites, completion)

        /**
         * The key list and the newKeys flag go to the controller unchanged. The wrapper does not
         * check for an empty list.
         */
        override fun sendAccountSecretKeys(
            secretKeys: List<IDPointSecretKey>,
            newKeys: Boolean,
            completion: (Result<
                    Unit,
                    RequestError
                    >) -> Unit
        ): AutoCloseable =
            controller.sendAccountSecretKeys(secretKeys, newKeys, completion)

        override fun sendAccountTLSCertificateReissuingBegin(
            completion: (Result<
                    IDPointWorkflowWithUnion,
                    RequestError
                    >) -> Unit
        ): AutoCloseable =
            controller.sendAccountTLSCertificateReissuingBegin(completion)

        /**
         * The session code, verification token and confirmation code calls below all take the same
         * authenticationPurpose. Each one forwards it untouched, so the caller has to keep it
         * consistent across the steps.
         */
        override fun sendAuthenticationEBSAuthorizationSessionCode(
            sessionCode: String,
            authenticationPurpose: IDPointAuthenticationPurpose,
            completion: (Result<
                    String,
                    RequestError
                    >) -> Unit
        ): AutoCloseable =
            controller.sendAuthenticationEBSAuthorizationSessionCode(sessionCode, authenticationPurpose, completion)

        override fun sendAuthenticationEBSConfirmationCode(
            confirmationCode: String,
            authenticationPurpose: IDPointAuthenticationPurpose,
            completion: (Result<
                    IDPointWorkflowStateInfo,
                    RequestError
                    >) -> Unit
        ): AutoCloseable =
            controller.sendAuthenticationEBSConfirmationCode(confirmationCode, authenticationPurpose, completion)

        override fun sendAuthenticationEBSVerificationToken(
            verificationToken: String,
            authenticationPurpose: IDPointAuthenticationPurpose,
            completion: (Result<
                    String,
                    RequestError
                    >) -> Unit
        ): AutoCloseable =
            controller.sendAuthenticationEBSVerificationToken(verificationToken, authenticationPurpose, completion)
    }
}
