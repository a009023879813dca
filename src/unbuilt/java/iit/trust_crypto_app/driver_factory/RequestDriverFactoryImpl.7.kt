package iit.trust_crypto_app.driver_factory

import idpoint.datasource_request.request_controller.RequestController
import idpoint.domain.edo.EdoAbonent
import idpoint.domain.edo.EdoContractorCategory
import idpoint.domain.edo.EdoContractorWithFullInfo
import idpoint.domain.edo.EdoContractorWithMainInfo
import idpoint.domain.edo.EdoDocumentFlow
import idpoint.domain.edo.EdoLoginAndPassword
import idpoint.domain.idpoint.IDPointAuthenticationMethodWithDescription
import idpoint.domain.idpoint.IDPointAuthenticationPoint
import idpoint.domain.idpoint.IDPointAuthenticationPurpose
import idpoint.domain.idpoint.IDPointCertificateIssuing
import idpoint.domain.idpoint.IDPointCertificateRequestField
import idpoint.domain.idpoint.IDPointCertificateRequestInfo
import idpoint.domain.idpoint.IDPointDispatcherCallInfo
import idpoint.domain.idpoint.IDPointGuide
import idpoint.domain.idpoint.IDPointGuideData
import idpoint.domain.idpoint.IDPointPKCS7
import idpoint.domain.idpoint.IDPointRole
import idpoint.domain.idpoint.IDPointSecretKey
import idpoint.domain.idpoint.IDPointTokenAndPhone
import idpoint.domain.idpoint.IDPointWorkflowStateInfo
import idpoint.domain.idpoint.IDPointWorkflowStatus
import idpoint.domain.idpoint.IDPointWorkflowWithMainInfo
import idpoint.domain.idpoint.IDPointWorkflowsWithWizard
import idpoint.domain_gateway.request.EdoRequestError
import idpoint.domain_gateway.request.EdoRequestGateway
import idpoint.domain_gateway.request.RequestError
import idpoint.domain_gateway.request.SecureTransportedRequestGateway
import idpoint.domain_gateway.request.requests.AccountCertificateRequests
import idpoint.domain_gateway.request.requests.AccountRequests
import idpoint.domain_gateway.request.requests.EdoAccountRequests
import idpoint.impl_infrastructure.driver.EdoRequestDriver
import idpoint.impl_infrastructure.driver.RequestDriverFactory
import idpoint.impl_infrastructure.driver.SecureTransportedRequestDriver
import iit.trustlib.kotlin.Coordinate
import iit.trustlib.kotlin.Result
import java.io.File

/**
 * Each nested wrapper implements both a driver and a gateway interface, so one instance can be
 * handed to code that needs either role. The wrappers are nested rather than inner, so they cannot
 * reach the four strings held here.
 */
class RequestDriverFactoryImpl(
    private val apiVersion: String,
    private val localizationLanguage: String,
    private val userAgentList: String,
    private val platform: String
) :
    RequestDriverFactory {
    // Forwards driver and gateway calls to the wrapped request controller.
    private data class EdoRequestControllerWrapper(
        private val controller: RequestController.EdoRequestController
    ) : EdoRequestDriver, EdoRequestGateway {
        override fun setInvalidAuthTokenHandler(
            handler: () -> Unit
        ) {
            // The handler goes to the controller without wrapping, so the controller alone decides
            // when, and on which thread, it is called.
            controller.setInvalidAuthTokenHandler(
                handler
            )
        }

        /**
         * A null token is forwarded as is, and what null means is left to the controller.
         */
        override fun setEdoAuthToken(authToken: String?) {
            controller.setEdoAuthToken(authToken)
        }

        override fun setEdoAuthorized(edoAuthorized: Boolean) {
            controller.setEdoAuthorized(edoAuthorized)
        }

        /**
         * The Unit success type means completion learns only whether signing succeeded, and any
         * failure arrives as EdoRequestError.
         */
        override fun signDocumentFlow(
            documentFlowId: String,
            certificateId: String,
            completion: (Result<kotlin.Unit, EdoRequestError>) -> Unit
        ): AutoCloseable {
            // The returned handle is the controller's own, not a new one, so closing it acts
            // directly on the controller's request. The result reaches completion unchanged, error
            // type included.
            return controller.signDocumentFlow(
                documentFlowId, certificateId
            ) {
                completion(
                    it
                )
            }
        }

        /**
         * Although this sits on the Edo wrapper, this call and sendWorkflowStatus report
         * RequestError rather than EdoRequestError, exactly as the controller returns it.
         */
        override fun sendWorkflowTLSCertificateReissuingRequest(
            workflowHandle: Int,
            pkcs7: IDPointPKCS7,
            completion: (Result<IDPointWorkflowStateInfo, RequestError>) -> Unit
        ): AutoCloseable {
            return controller.sendWorkflowTLSCertificateReissuingRequest(
                workflowHandle, pkcs7
            ) {
                completion(
                    it
                )
            }
        }

        override fun sendWorkflowStatus(
            workflowHandle: Int, status: IDPointWorkflowStatus, message: String?,
            completion: (Result<IDPointWorkflowStateInfo, RequestError>) -> Unit
        ): AutoCloseable {
            return controller.sendWorkflowStatus(
                workflowHandle, status, message
            ) {
                completion(
                    it
                )
            }
        }
    }

    // Forwards driver and gateway calls to the wrapped request controller.
    private data class SecureTransportedRequestControllerWrapper(
        val controller: RequestController.SecureTransportedRequestController
    ) : SecureTransportedRequestDriver,
        SecureTransportedRequestGateway {
        /**
         * Closing this wrapper closes the wrapped controller itself. Because this is a data class,
         * two wrappers over the same controller compare equal, and closing either one closes that
         * shared controller.
         */
        override fun close() {
            controller.close()
        }

        override fun checkAccount(
            phoneNumber: String,
            completion: (Result<AccountRequests.AccountState, RequestError>) -> Unit
        ): AutoCloseable {
            // Every call below follows the same pattern: forward the arguments, return the
            // controller's handle and pass the result to completion unchanged. Nothing here
            // retries, converts errors or checks arguments.
            return controller.checkAccount(phoneNumber) {
                completion(it)
            }
        }

        override fun createAccount(
            phoneNumber: String,
            certificateRequestFields: Map<IDPointCertificateRequestField, String>?,
            completion: (Result<kotlin.Unit, RequestError>) -> Unit
        ): AutoCloseable {
            // A null field map is forwarded as null rather than replaced with an empty map.
            return controller.createAccount(phoneNumber, certificateRequestFields) {
                completion(it)
            }
        }

        override fun deleteAccount(completion: (Result<kotlin.Unit, RequestError>) -> Unit): AutoCloseable {
            // The controller's callback is adapted with a lambda instead of passing completion
            // itself, which keeps the call shape the same as every other forwarder.
            return controller.deleteAccount() { completion(it) }
        }

        override fun fetchAccount(completion: (Result<AccountRequests.AccountInfoWithOptions, RequestError>) -> Unit): AutoCloseable {
            return controller.fetchAccount() { completion(it) }
        }

        override fun fetchClientESIAAuthorizationSession(
            completion: (Result<AccountRequests.ClientAuthorizationSession, RequestError>) -> Unit
        ): AutoCloseable {
            return controller.fetchClientESIAAuthorizationSession() { completion(it) }
        }

        override fun fetchAccountESIAAuthorizationSession(
            requisites: IDPointTokenAndPhone,
            completion: (Result<String, RequestError>) -> Unit
        ): AutoCloseable {
            return controller.fetchAccountESIAAuthorizationSession(requisites) { completion(it) }
        }

        override fun fetchAccountEdoAuthToken(completion: (Result<String, RequestError>) -> Unit): AutoCloseable {
            return controller.fetchAccountEdoAuthToken() { completion(it) }
        }

        override fun deleteAccountKeys(
            keysLabels: List<String>,
            completion: (Result<kotlin.Unit, RequestError>) -> Unit
        ): AutoCloseable {
            // An empty label list is still sent to the controller, because nothing here
            // short-circuits it.
            return controller.deleteAccountKeys(keysLabels) { completion(it) }
        }

        override fun fetchAccountCapabilities(
            completion: (Result<AccountCertificateRequests.AccountCapabilities, RequestError>) -> Unit
        ): AutoCloseable {
            return controller.fetchAccountCapabilities() { completion(it) }
        }

        override fun fetchAccountEnvironmentInfo(completion: (Result<String, RequestError>) -> Unit): AutoCloseable {
            return controller.fetchAccountEnvironmentInfo() { completion(it) }
        }

        override fun fetchAccountNonactiveKeys(completion: (Result<List<String>, RequestError>) -> Unit): AutoCloseable {
            return controller.fetchAccountNonactiveKeys() { completion(it) }
        }

        override fun fetchAccountSecretKeys(completion: (Result<List<IDPointSecretKey>, RequestError>) -> Unit): AutoCloseable {
            return controller.fetchAccountSecretKeys() { completion(it) }
        }

        override fun fetchAgreementGuide(
            guideIdentifier: String,
            completion: (Result<IDPointGuideData, RequestError>) -> Unit
        ): AutoCloseable {
            return controller.fetchAgreementGuide(guideIdentifier) { completion(it) }
        }

        override fun fetchAgreementList(completion: (Result<List<IDPointGuide>, RequestError>) -> Unit): AutoCloseable {
            return controller.fetchAgreementList() { completion(it) }
        }

        override fun fetchAuthenticationEBSAuthorizationSession(
            authenticationPurpose: IDPointAuthenticationPurpose,
            completion: (Result<String, RequestError>) -> Unit
        ): AutoCloseable {
            return controller.fetchAuthenticationEBSAuthorizationSession(authenticationPurpose) {
                completion(
                    it
                )
            }
        }

        override fun fetchAuthenticationMethods(
            authenticationPurpose: IDPointAuthenticationPurpose,
            completion: (Result<List<IDPointAuthenticationMethodWithDescription>, RequestError>) -> Unit
        ): AutoCloseable {
            return controller.fetchAuthenticationMethods(authenticationPurpose) { completion(it) }
        }

        override fun fetchAuthenticationEPGUExternalURL(
            authenticationPurpose: IDPointAuthenticationPurpose,
            completion: (Result<String, RequestError>) -> Unit
        ): AutoCloseable {
            return controller.fetchAuthenticationEPGUExternalURL(authenticationPurpose) {
                completion(
                    it
                )
            }
        }

        override fun fetchAuthenticationESIAAuthorizationSession(
            authenticationPurpose: IDPointAuthenticationPurpose,
            completion: (Result<String, RequestError>) -> Unit
        ): AutoCloseable {
            return controller.fetchAuthenticationESIAAuthorizationSession(authenticationPurpose) {
                completion(
                    it
                )
            }
        }

        override fun fetchAuthenticationPoints(
            coordinate: Coordinate?,
            keyword: String?,
            offset: Int,
            limit: Int?,
            completion: (Result<Pair<List<IDPointAuthenticationPoint>, Boolean>, RequestError>) -> Unit
        ): AutoCloseable {
            // The offset, the nullable limit and the nullable filters go through untouched. No
            // default or bound is applied here, so a null limit reaches the controller as null.
            return controller.fetchAuthenticationPoints(coordinate, keyword, offset, limit) {
                completion(it)
            }
        }

        override fun fetchAutoinformerCallState(
            phoneNumber: String,
            completion: (Result<IDPointDispatcherCallInfo, RequestError>) -> Unit
        ): AutoCloseable {
            return controller.fetchAutoinformerCallState(phoneNumber) { completion(it) }
        }

        /**
         * This gateway also carries the Edo calls. Their failures come back as EdoRequestError,
         * while account and identification calls report RequestError, and nothing here maps one to
         * the other.
         */
        override fun fetchEdoAccount(completion: (Result<EdoAccountRequests.EdoAccountInfo, EdoRequestError>) -> Unit): AutoCloseable {
            return controller.fetchEdoAccount() {
                completion(
                    it
                )
            }
        }

        override fun fetchEdoAuthToken(
            requisites: EdoLoginAndPassword,
            completion: (Result<String, EdoRequestError>) -> Unit
        ): AutoCloseable {
            return controller.fetchEdoAuthToken(requisites) { completion(it) }
        }

        override fun fetchContractorFull(
            contractorId: String,
            completion: (Result<EdoContractorWithFullInfo, EdoRequestError>) -> Unit
        ): AutoCloseable {
            return controller.fetchContractorFull(contractorId) { completion(it) }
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
            // The paging values go through unchecked, so a negative offset or a zero size reaches
            // the controller as given.
            return controller.fetchContractorList(
                category, keyword, onlyActive, accountId, listOffset, listSize
            ) { completion(it) }
        }

        override fun fetchAbonents(
            role: IDPointRole, inn: String?, kpp: String?,
            completion: (Result<List<EdoAbonent>, EdoRequestError>) -> Unit
        ): AutoCloseable {
            return controller.fetchAbonents(role, inn, kpp) { completion(it) }
        }

        override fun fetchDocumentFlowExternal(
            documentFlowId: String,
            completion: (Result<String, EdoRequestError>) -> Unit
        ): AutoCloseable {
            return controller.fetchDocumentFlowExternal(documentFlowId) { completion(it) }
        }

        override fun fetchIdentificationCertificatesRequestInfo(
            completion: (Result<Map<Int, IDPointCertificateRequestInfo>, RequestError>) -> Unit
        ): AutoCloseable {
            return controller.fetchIdentificationCertificatesRequestInfo() { completion(it) }
        }

        override fun fetchIdentificationChain(completion: (Result<IDPointWorkflowsWithWizard, RequestError>) -> Unit): AutoCloseable {
            return controller.fetchIdentificationChain() { completion(it) }
        }

        override fun fetchIdentificationIssuedTLSCertificate(
            completion: (Result<Pair<IDPointCertificateIssuing, Boolean>, RequestError>) -> Unit
        ): AutoCloseable {
            return controller.fetchIdentificationIssuedTLSCertificate() { completion(it) }
        }

        /**
         * The two createDocumentFlow overloads differ only in the type of the second argument. A
         * File goes to the file variant and a String to the data variant, and the choice is made
         * at compile time.
         */
        override fun createDocumentFlow(
            documentFlow: EdoDocumentFlow, documentFile: File,
            completion: (Result<String, EdoRequestError>) -> Unit
        ): AutoCloseable {
            return controller.createDocumentFlow(documentFlow, documentFile) {
                completion(it)
            }
        }

        override fun createDocumentFlow(
            documentFlow: EdoDocumentFlow, documentData: String,
            completion: (Result<String, EdoRequestError>) -> Unit
        ): AutoCloseable {
            return controller.createDocumentFlow(documentFlow, documentData) {
                completion(it)
            }
        }

        /**
         * The same File and String split applies as for createDocumentFlow, with each variant
         * forwarded to its matching controller call.
         */
        override fun checkDocumentFile(
            documentFile: File,
            completion: (Result<EdoDocumentFlow, EdoRequestError>) -> Unit
        ): AutoCloseable {
            return controller.checkDocumentFile(documentFile) {
                completion(it)
            }
        }

        override fun checkDocumentData(
            documentData: String,
            completion: (Result<EdoDocumentFlow, EdoRequestError>) -> Unit
        ): AutoCloseable {
            return controller.checkDocumentData(documentData) {
                completion(it)
            }
        }

        override fun deleteWorkflow(
            workflowHandle: Int,
            completion: (Result<kotlin.Unit, RequestError>) -> Unit
        ): AutoCloseable {
            return controller.deleteWorkflow(workflowHandle) {
                completion(it)
            }
        }

        /**
         * The Triple is passed through as the controller built it, and nothing here reorders or
         * merges its two lists.
         */
        override fun fetchCertificateList(
            listOffset: Int, listSize: Int, completion: (
                Result<Triple<List<IDPointWorkflowWithMainInfo>, Boolean, List<IDPointWorkflowWithMainInfo>>,
                        RequestError>
            ) -> Unit
        ): AutoCloseable {
            return controller.fetchCertificateList(listOffset, listSize) {
                completion(it)
            }
        }
    }
}
