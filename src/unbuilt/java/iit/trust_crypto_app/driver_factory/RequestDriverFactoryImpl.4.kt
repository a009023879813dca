package iit.trust_crypto_app.driver_factory

import idpoint.datasource_request.request_controller.RequestController
import idpoint.domain.edo.EdoAbonent
import idpoint.domain.edo.EdoContractorCategory
import idpoint.domain.edo.EdoContractorWithFullInfo
import idpoint.domain.edo.EdoContractorWithMainInfo
import idpoint.domain.edo.EdoDocumentFlow
import idpoint.domain.idpoint.IDPointAuthenticationMethodWithDescription
import idpoint.domain.idpoint.IDPointAuthenticationPoint
import idpoint.domain.idpoint.IDPointAuthenticationPurpose
import idpoint.domain.idpoint.IDPointCertificate
import idpoint.domain.idpoint.IDPointCertificateRequestField
import idpoint.domain.idpoint.IDPointCredentials
import idpoint.domain.idpoint.IDPointDispatcherCallInfo
import idpoint.domain.idpoint.IDPointGuide
import idpoint.domain.idpoint.IDPointGuideData
import idpoint.domain.idpoint.IDPointPKCS10AndSecretKey
import idpoint.domain.idpoint.IDPointPKCS7
import idpoint.domain.idpoint.IDPointRole
import idpoint.domain.idpoint.IDPointSecretKey
import idpoint.domain.idpoint.IDPointTokenAndPhone
import idpoint.domain.idpoint.IDPointWorkflowStateInfo
import idpoint.domain.idpoint.IDPointWorkflowStatus
import idpoint.domain.idpoint.IDPointWorkflowWithMainInfo
import idpoint.domain_gateway.request.CryptoTransportedRequestGateway
import idpoint.domain_gateway.request.EdoRequestError
import idpoint.domain_gateway.request.EdoRequestGateway
import idpoint.domain_gateway.request.RequestEmergency
import idpoint.domain_gateway.request.RequestError
import idpoint.domain_gateway.request.requests.AccountCertificateRequests
import idpoint.domain_gateway.request.requests.AccountRequests
import idpoint.impl_infrastructure.driver.CryptoTransportedRequestDriver
import idpoint.impl_infrastructure.driver.EdoRequestDriver
import idpoint.impl_infrastructure.driver.RequestDriverFactory
import iit.trustlib.kotlin.Coordinate
import iit.trustlib.kotlin.Result

import java.io.File

import kotlin.Pair
import kotlin.Triple
import kotlin.Unit

// Private nested wrappers that forward calls from the driver interfaces to the underlying request controllers.
class RequestDriverFactoryImpl : RequestDriverFactory {
    /**
     * As a data class, equality and hashCode come only from the wrapped controller. Two wrappers
     * around the same controller compare equal, and a set or map key treats them as one entry.
     */
    private data class EdoRequestControllerWrapper(
        val controller: RequestController.EdoRequestController
    ) : EdoRequestDriver, EdoRequestGateway {
        override fun checkAccount(
            phoneNumber: String,
            completion: (
                Result<
                    AccountRequests.AccountState,
                    RequestError
                >
            ) -> Unit
        ): AutoCloseable {
            // Every request method returns the controller's own AutoCloseable and passes the
            // completion through unchanged. The wrapper adds no thread switching, error mapping or
            // tracking of pending requests, so closing the returned handle acts directly on the
            // controller's request.
            return controller.checkAccount(phoneNumber, completion)
        }

        override fun checkDocumentData(
            documentData: String,
            completion: (
                Result<EdoDocumentFlow, EdoRequestError>
            ) -> Unit
        ): AutoCloseable {
            return controller.checkDocumentData(documentData, completion)
        }

        override fun checkDocumentFile(
            documentFile: File,
            completion: (
                Result<EdoDocumentFlow, EdoRequestError>
            ) -> Unit
        ): AutoCloseable {
            return controller.checkDocumentFile(documentFile, completion)
        }

        /**
         * This closes the wrapped controller itself, not a per-wrapper resource. Any other holder
         * of the same controller, including an equal wrapper, is affected too.
         */
        override fun close() {
            controller.close()
        }

        override fun createAccount(
            phoneNumber: String,
            certificateRequestFields: Map<IDPointCertificateRequestField, String>?,
            completion: (Result<Unit, RequestError>) -> Unit
        ): AutoCloseable {
            return controller.createAccount(phoneNumber, certificateRequestFields, completion)
        }

        override fun createDocumentFlow(
            documentFlow: EdoDocumentFlow,
            documentFile: File,
            completion: (Result<String, EdoRequestError>) -> Unit
        ): AutoCloseable {
            return controller.createDocumentFlow(documentFlow, documentFile, completion)
        }

        /**
         * This overload differs from the File one only by the type of the second argument. Kotlin
         * picks between them at compile time from the static type at the call site.
         */
        override fun createDocumentFlow(
            documentFlow: EdoDocumentFlow,
            documentData: String,
            completion: (Result<String, EdoRequestError>) -> Unit
        ): AutoCloseable {
            return controller.createDocumentFlow(documentFlow, documentData, completion)
        }

        override fun deleteAccount(completion: (Result<Unit, RequestError>) -> Unit): AutoCloseable {
            return controller.deleteAccount(completion)
        }

        override fun deleteAccountKeys(
            keysLabels: List<String>,
            completion: (Result<Unit, RequestError>) -> Unit
        ): AutoCloseable {
            // An empty keysLabels list is forwarded without a check, so what it means is left to
            // the controller.
            return controller.deleteAccountKeys(keysLabels, completion)
        }

        override fun deleteWorkflow(
            workflowHandle: Int,
            completion: (Result<Unit, RequestError>) -> Unit
        ): AutoCloseable {
            return controller.deleteWorkflow(workflowHandle, completion)
        }

        override fun fetchAbonents(
            role: IDPointRole,
            inn: String?,
            kpp: String?,
            completion: (Result<List<EdoAbonent>, EdoRequestError>) -> Unit
        ): AutoCloseable {
            // Inn and kpp are both nullable Strings in the same positions as the controller's
            // parameters. A swap compiles and forwards silently.
            return controller.fetchAbonents(role, inn, kpp, completion)
        }

        override fun fetchAccount(completion: (Result<AccountRequests.AccountInfoWithOptions, RequestError>) -> Unit): AutoCloseable {
            return controller.fetchAccount(completion)
        }

        override fun fetchAccountCapabilities(completion: (Result<AccountCertificateRequests.AccountCapabilities, RequestError>) -> Unit): AutoCloseable {
            return controller.fetchAccountCapabilities(completion)
        }

        override fun fetchAccountESIAAuthorizationSession(
            requisites: IDPointTokenAndPhone,
            completion: (Result<String, RequestError>) -> Unit
        ): AutoCloseable {
            return controller.fetchAccountESIAAuthorizationSession(requisites, completion)
        }

        override fun fetchAccountEdoAuthToken(completion: (Result<String, RequestError>) -> Unit): AutoCloseable {
            return controller.fetchAccountEdoAuthToken(completion)
        }

        override fun fetchAccountEnvironmentInfo(completion: (Result<String, RequestError>) -> Unit): AutoCloseable {
            return controller.fetchAccountEnvironmentInfo(completion)
        }

        override fun fetchAccountNonactiveKeys(completion: (Result<List<String>, RequestError>) -> Unit): AutoCloseable {
            return controller.fetchAccountNonactiveKeys(completion)
        }

        override fun fetchAccountSecretKeys(completion: (Result<List<IDPointSecretKey>, RequestError>) -> Unit): AutoCloseable {
            return controller.fetchAccountSecretKeys(completion)
        }

        override fun fetchAgreementGuide(
            guideIdentifier: String,
            completion: (Result<IDPointGuideData, RequestError>) -> Unit
        ): AutoCloseable {
            return controller.fetchAgreementGuide(guideIdentifier, completion)
        }

        override fun fetchAgreementList(completion: (Result<List<IDPointGuide>, RequestError>) -> Unit): AutoCloseable {
            return controller.fetchAgreementList(completion)
        }

        override fun fetchAuthenticationEBSAuthorizationSession(
            authenticationPurpose: IDPointAuthenticationPurpose,
            completion: (Result<String, RequestError>) -> Unit
        ): AutoCloseable {
            return controller.fetchAuthenticationEBSAuthorizationSession(authenticationPurpose, completion)
        }

        override fun fetchAuthenticationEPGUExternalURL(
            authenticationPurpose: IDPointAuthenticationPurpose,
            completion: (Result<String, RequestError>) -> Unit
        ): AutoCloseable {
            return controller.fetchAuthenticationEPGUExternalURL(authenticationPurpose, completion)
        }

        override fun fetchAuthenticationESIAAuthorizationSession(
            authenticationPurpose: IDPointAuthenticationPurpose,
            completion: (Result<String, RequestError>) -> Unit
        ): AutoCloseable {
            return controller.fetchAuthenticationESIAAuthorizationSession(authenticationPurpose, completion)
        }

        override fun fetchAuthenticationMethods(
            authenticationPurpose: IDPointAuthenticationPurpose,
            completion: (Result<List<IDPointAuthenticationMethodWithDescription>, RequestError>) -> Unit
        ): AutoCloseable {
            return controller.fetchAuthenticationMethods(authenticationPurpose, completion)
        }

        override fun fetchAuthenticationPoints(
            coordinate: Coordinate?,
            keyword: String?,
            offset: Int,
            limit: Int?,
            completion: (Result<Pair<List<IDPointAuthenticationPoint>, Boolean>, RequestError>) -> Unit
        ): AutoCloseable {
            // Offset is required but limit may be null. No default is filled in here, so a null
            // limit reaches the controller as is.
            return controller.fetchAuthenticationPoints(coordinate, keyword, offset, limit, completion)
        }

        override fun fetchAutoinformerCallState(
            phoneNumber: String,
            completion: (Result<IDPointDispatcherCallInfo, RequestError>) -> Unit
        ): AutoCloseable {
            return controller.fetchAutoinformerCallState(phoneNumber, completion)
        }

        override fun fetchCertificateList(
            listOffset: Int,
            listSize: Int,
            completion: (
                Result<
                    Triple<
                        List<IDPointWorkflowWithMainInfo>,
                        Boolean,
                        List<IDPointWorkflowWithMainInfo>
                        >,
                    RequestError
                >
            ) -> Unit
        ): AutoCloseable {
            // The Triple goes to the caller exactly as the controller builds it. Both Int
            // arguments share a type, so listOffset must stay before listSize.
            return controller.fetchCertificateList(listOffset, listSize, completion)
        }

        override fun fetchClientESIAAuthorizationSession(completion: (Result<AccountRequests.ClientAuthorizationSession, RequestError>) -> Unit): AutoCloseable {
            return controller.fetchClientESIAAuthorizationSession(completion)
        }

        override fun fetchContractorFull(
            contractorId: String,
            completion: (Result<EdoContractorWithFullInfo, EdoRequestError>) -> Unit
        ): AutoCloseable {
            return controller.fetchContractorFull(contractorId, completion)
        }

        override fun fetchContractorList(
            category: EdoContractorCategory,
            keyword: String?,
            onlyActive: Boolean,
            accountId: String?,
            listOffset: Int,
            listSize: Int,
            completion: (Result<Pair<List<EdoContractorWithMainInfo>, Boolean>, EdoRequestError>) -> Unit
        ): AutoCloseable {
            // Keyword and accountId are both String?, and listOffset and listSize are both Int, so
            // swapping either pair still compiles and goes straight to the controller. The
            // argument order here has to match the controller's parameter order exactly.
            return controller.fetchContractorList(
                category,
                keyword,
                onlyActive,
                accountId,
                listOffset,
                listSize,
                completion
            )
        }

        override fun signDocumentFlow(
            documentFlowId: String,
            certificateId: String,
            completion: (Result<Unit, EdoRequestError>) -> Unit
        ): AutoCloseable {
            // DocumentFlowId and certificateId are both Strings, so their order is not checked by
            // the compiler.
            return controller.signDocumentFlow(documentFlowId, certificateId, completion)
        }
    }

    /**
     * Here the controller is private, unlike in the Edo wrapper, so callers can only reach it
     * through the forwarded methods. There is no close() here, so this wrapper never ends the
     * controller's lifetime.
     */
    private data class CryptoTransportedRequestControllerWrapper(
        private val controller: RequestController.CryptoTransportedRequestController
    ) : CryptoTransportedRequestDriver, CryptoTransportedRequestGateway {
        override fun sendWorkflowCertificatesIssuingRequest(
            workflowHandle: Int,
            requests: Map<Int, IDPointPKCS10AndSecretKey>,
            completion: (Result<IDPointWorkflowStateInfo, RequestError>) -> Unit
        ): AutoCloseable {
            // Request maps are keyed by Int and forwarded without copying or filtering. An empty
            // map is sent as is and not rejected here.
            return controller.sendWorkflowCertificatesIssuingRequest(workflowHandle, requests, completion)
        }

        override fun sendWorkflowClientOrganization(
            workflowHandle: Int,
            organization: Map<IDPointCertificateRequestField, String>,
            completion: (Result<IDPointWorkflowStateInfo, RequestError>) -> Unit
        ): AutoCloseable {
            return controller.sendWorkflowClientOrganization(workflowHandle, organization, completion)
        }

        override fun sendWorkflowDecryptedDocuments(
            workflowHandle: Int,
            decryptedDocuments: Map<Int, ByteArray>,
            completion: (Result<IDPointWorkflowStateInfo, RequestError>) -> Unit
        ): AutoCloseable {
            return controller.sendWorkflowDecryptedDocuments(workflowHandle, decryptedDocuments, completion)
        }

        override fun sendWorkflowDocumentSigns(
            workflowHandle: Int,
            documentsSigns: Map<Int, ByteArray>,
            autosign: Boolean,
            completion: (Result<IDPointWorkflowStateInfo, RequestError>) -> Unit
        ): AutoCloseable {
            // Autosign is passed through untouched. The wrapper does not inspect documentsSigns
            // against it.
            return controller.sendWorkflowDocumentSigns(workflowHandle, documentsSigns, autosign, completion)
        }

        override fun sendWorkflowStatus(
            workflowHandle: Int,
            status: IDPointWorkflowStatus,
            message: String?,
            completion: (Result<IDPointWorkflowStateInfo, RequestError>) -> Unit
        ): AutoCloseable {
            return controller.sendWorkflowStatus(workflowHandle, status, message, completion)
        }

        override fun sendWorkflowTLSCertificateReissuingRequest(
            workflowHandle: Int,
            pkcs7: IDPointPKCS7,
            completion: (Result<IDPointWorkflowStateInfo, RequestError>) -> Unit
        ): AutoCloseable {
            return controller.sendWorkflowTLSCertificateReissuingRequest(workflowHandle, pkcs7, completion)
        }

        /**
         * A null certificate is forwarded unchanged, and the wrapper does no validation or
         * caching. The same holds for setCredentials.
         */
        override fun setCertificate(certificate: IDPointCertificate?) {
            controller.setCertificate(certificate)
        }

        override fun setCredentials(credentials: IDPointCredentials?) {
            controller.setCredentials(credentials)
        }

        override fun setEmergencyHandler(handler: (RequestEmergency) -> Boolean) {
            // The handler is forwarded as given, and its Boolean result is interpreted only by the
            // controller.
            controller.setEmergencyHandler(handler)
        }

        override fun signDocumentFlow(
            documentFlowId: String,
            certificateId: String,
            completion: (Result<Unit, EdoRequestError>) -> Unit
        ): AutoCloseable {
            // This duplicates the Edo wrapper's signDocumentFlow. A change to one does not reach
            // the other.
            return controller.signDocumentFlow(documentFlowId, certificateId, completion)
        }
    }
}
