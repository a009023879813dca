package iit.trust_crypto_app.driver_factory

import idpoint.datasource_request.request_controller.RequestController
import idpoint.domain.edo.EdoContractorCategory
import idpoint.domain.edo.EdoContractorWithFullInfo
import idpoint.domain.edo.EdoContractorWithMainInfo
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
import idpoint.domain_gateway.request.CryptoTransportedRequestGateway
import idpoint.domain_gateway.request.EdoRequestError
import idpoint.domain_gateway.request.RequestError
import idpoint.domain_gateway.request.requests.AccountRequests
import idpoint.domain_gateway.request.requests.AccountServiceRequests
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
import idpoint.impl_infrastructure.driver.CryptoTransportedRequestDriver
import idpoint.impl_infrastructure.driver.RequestDriverFactory
import iit.trustlib.kotlin.Result
import kotlin.Pair
import kotlin.Triple

/**
 * Implements RequestDriverFactory. The nested wrapper lets one crypto transported controller stand
 * in for both the driver and the gateway interface, so both sides reach the same controller
 * instance.
 */
class RequestDriverFactoryImpl : RequestDriverFactory {
    // Holds a crypto transported request controller and forwards each driver and gateway call
    // to it, casting the controller to the request group that serves the call.
    private class CryptoTransportedRequestControllerWrapper(
            private val controller: RequestController.CryptoTransportedRequestController,
        ):
            // Интерфейс драйвера http запросов.
            CryptoTransportedRequestDriver,

            // Интерфейс шлюза http запросов.
            CryptoTransportedRequestGateway
    {
        // Every override follows one pattern: cast to a request group, forward the arguments by
        // name, and return the controller's AutoCloseable unchanged. The completion is passed on
        // without wrapping, so it runs on whatever thread, and as often, as the controller invokes
        // it.
        override fun fetchClientESIAAuthorizationSession(
            completion: (Result<AccountRequests.ClientAuthorizationSession, RequestError>) -> Unit,
        ): AutoCloseable {
            // The cast is checked at run time on every call, not when the wrapper is built. A
            // controller without AccountRequests passes the constructor and fails only here with
            // ClassCastException. The completion is then never called, so the caller gets a thrown
            // exception instead of a Result.
            return (this.controller as AccountRequests).fetchClientESIAAuthorizationSession(
                completion = completion,
            )
        }

        override fun fetchEdoAccount(
            completion: (Result<EdoAccountRequests.EdoAccountInfo, EdoRequestError>) -> Unit,
        ): AutoCloseable {
            // EdoRequestError comes back from the controller untouched. The Edo calls keep their
            // own error type and are never mapped to RequestError here.
            return (this.controller as EdoAccountRequests).fetchEdoAccount(
                completion = completion,
            )
        }

        override fun fetchEdoAuthToken(
            requisites: EdoLoginAndPassword,
            completion: (Result<String, EdoRequestError>) -> Unit,
        ): AutoCloseable {
            return (this.controller as EdoAccountRequests).fetchEdoAuthToken(
                requisites = requisites,
                completion = completion,
            )
        }

        override fun fetchPasswordRecoveryAvailability(
            completion: (Result<Boolean, RequestError>) -> Unit,
        ): AutoCloseable {
            return (this.controller as PasswordRecoveryRequests).fetchPasswordRecoveryAvailability(
                completion = completion,
            )
        }

        override fun fetchPasswordRecoveryDecryptedPassword(
            encryptedPassword: ByteArray,
            completion: (Result<String, RequestError>) -> Unit,
        ): AutoCloseable {
            // The encrypted bytes are handed to the controller as the same array, with no copy
            // made in this wrapper.
            return (this.controller as PasswordRecoveryRequests).fetchPasswordRecoveryDecryptedPassword(
                encryptedPassword = encryptedPassword,
                completion = completion,
            )
        }

        override fun fetchPasswordRecoveryState(
            completion: (Result<IDPointWorkflowStateInfo, RequestError>) -> Unit,
        ): AutoCloseable {
            return (this.controller as PasswordRecoveryRequests).fetchPasswordRecoveryState(
                completion = completion,
            )
        }

        override fun fetchPasswordRecoveryCodeHandle(
            completion: (Result<Int, RequestError>) -> Unit,
        ): AutoCloseable {
            return (this.controller as PasswordRecoveryRequests).fetchPasswordRecoveryCodeHandle(
                completion = completion,
            )
        }

        override fun fetchRegistrationAutoinformerCallState(
            registrationSessionHandle: ByteArray,
            completion: (Result<IDPointDispatcherCallInfo, RequestError>) -> Unit,
        ): AutoCloseable {
            // The session handle array is forwarded by reference, as in the other registration
            // calls.
            return (this.controller as RegistrationRequests).fetchRegistrationAutoinformerCallState(
                registrationSessionHandle = registrationSessionHandle,
                completion = completion,
            )
        }

        override fun fetchRegistrationCode(
            remoteRandHash: ByteArray,
            registrationSessionHandle: ByteArray,
            completion: (Result<ByteArray, RequestError>) -> Unit,
        ): AutoCloseable {
            // Both arrays have the same type, so the compiler would not catch a swap. The named
            // arguments keep remoteRandHash and registrationSessionHandle in place if the
            // parameter order of fetchRegistrationCode changes.
            return (this.controller as RegistrationRequests).fetchRegistrationCode(
                remoteRandHash = remoteRandHash,
                registrationSessionHandle = registrationSessionHandle,
                completion = completion,
            )
        }

        override fun fetchRegistrationToken(
            registrationSessionHandle: ByteArray,
            completion: (Result<String, RequestError>) -> Unit,
        ): AutoCloseable {
            return (this.controller as RegistrationRequests).fetchRegistrationToken(
                registrationSessionHandle = registrationSessionHandle,
                completion = completion,
            )
        }

        override fun fetchIdentificationCertificatesRequestInfo(
            completion: (Result<Map<Int, IDPointCertificateRequestInfo>, RequestError>) -> Unit,
        ): AutoCloseable {
            // The Int keys of the map are forwarded as the controller produced them; this wrapper
            // does not read or filter them.
            return (this.controller as IdentificationRequests).fetchIdentificationCertificatesRequestInfo(
                completion = completion,
            )
        }

        override fun fetchIdentificationChain(
            completion: (Result<IDPointWorkflowsWithWizard, RequestError>) -> Unit,
        ): AutoCloseable {
            return (this.controller as IdentificationRequests).fetchIdentificationChain(
                completion = completion,
            )
        }

        override fun fetchIdentificationState(
            completion: (Result<IDPointWorkflowStateInfo, RequestError>) -> Unit,
        ): AutoCloseable {
            return (this.controller as IdentificationRequests).fetchIdentificationState(
                completion = completion,
            )
        }

        override fun fetchIdentificationIssuedTLSCertificate(
            completion: (Result<Pair<IDPointCertificateIssuing, Boolean>, RequestError>) -> Unit,
        ): AutoCloseable {
            return (this.controller as IdentificationRequests).fetchIdentificationIssuedTLSCertificate(
                completion = completion,
            )
        }

        override fun fetchIdentificationTLSCertificateRequestInfo(
            completion: (Result<IDPointCertificateRequestInfo, RequestError>) -> Unit,
        ): AutoCloseable {
            return (this.controller as IdentificationRequests).fetchIdentificationTLSCertificateRequestInfo(
                completion = completion,
            )
        }

        override fun fetchContractorFull(
            contractorId: String,
            completion: (Result<EdoContractorWithFullInfo, EdoRequestError>) -> Unit,
        ): AutoCloseable {
            return (this.controller as EdoContractorRequests).fetchContractorFull(
                contractorId = contractorId,
                completion = completion,
            )
        }

        override fun fetchContractorList(
            category: EdoContractorCategory,
            keyword: String?,
            onlyActive: Boolean,
            accountId: String?,
            listOffset: Int,
            listSize: Int,
            completion: (Result<Pair<List<EdoContractorWithMainInfo>, Boolean>, EdoRequestError>) -> Unit,
        ): AutoCloseable {
            // Two Ints and two nullable Strings sit side by side here, and the named arguments
            // keep them from being mixed up. A null keyword or accountId, and any listOffset or
            // listSize, including zero or negative, reach the controller unchecked.
            return (this.controller as EdoContractorRequests).fetchContractorList(
                category = category,
                keyword = keyword,
                onlyActive = onlyActive,
                accountId = accountId,
                listOffset = listOffset,
                listSize = listSize,
                completion = completion,
            )
        }

        override fun fetchDocumentFlowExternal(
            documentFlowId: String,
            completion: (Result<String, EdoRequestError>) -> Unit,
        ): AutoCloseable {
            return (this.controller as EdoDocumentRequests).fetchDocumentFlowExternal(
                documentFlowId = documentFlowId,
                completion = completion,
            )
        }

        override fun fetchRegionList(
            completion: (Result<List<EdoRegion>, EdoRequestError>) -> Unit,
        ): AutoCloseable {
            return (this.controller as EdoDocumentRequests).fetchRegionList(
                completion = completion,
            )
        }

        override fun fetchUnionList(
            listOffset: Int,
            listSize: Int,
            completion: (Result<Pair<List<IDPointUnionWithActiveWorkflow>, Boolean>, RequestError>) -> Unit,
        ): AutoCloseable {
            return (this.controller as UnionRequests).fetchUnionList(
                listOffset = listOffset,
                listSize = listSize,
                completion = completion,
            )
        }

        override fun fetchCertificateList(
            listOffset: Int,
            listSize: Int,
            completion: (Result<Triple<List<IDPointWorkflowWithMainInfo>, Boolean, List<IDPointWorkflowWithMainInfo>>, RequestError>) -> Unit,
        ): AutoCloseable {
            // Certificate lists go through UnionRequests, not WorkflowCertificateRequests, so the
            // controller must implement UnionRequests for this call.
            return (this.controller as UnionRequests).fetchCertificateList(
                listOffset = listOffset,
                listSize = listSize,
                completion = completion,
            )
        }

        override fun fetchWorkflowList(
            unionHandle: Int,
            listOffset: Int,
            listSize: Int,
            completion: (Result<Triple<List<IDPointWorkflowWithMainInfo>, Boolean, IDPointUnionWithMainInfo?>, RequestError>) -> Unit,
        ): AutoCloseable {
            // This overload is keyed by union handle and also yields a nullable union. The
            // overload below is keyed by category and filter and yields only the list and the
            // flag.
            return (this.controller as UnionRequests).fetchWorkflowList(
                unionHandle = unionHandle,
                listOffset = listOffset,
                listSize = listSize,
                completion = completion,
            )
        }

        override fun fetchWorkflowList(
            category: IDPointWorkflowCategory,
            filter: IDPointWorkflowFilter?,
            listOffset: Int,
            listSize: Int,
            completion: (Result<Pair<List<IDPointWorkflowWithMainInfo>, Boolean>, RequestError>) -> Unit,
        ): AutoCloseable {
            // A null filter is passed on as null. Defaulting it is left to the controller.
            return (this.controller as UnionRequests).fetchWorkflowList(
                category = category,
                filter = filter,
                listOffset = listOffset,
                listSize = listSize,
                completion = completion,
            )
        }

        override fun fetchUnitList(
            completion: (Result<List<EdoUnit>, EdoRequestError>) -> Unit,
        ): AutoCloseable {
            // Units, regions and document generation all go through EdoDocumentRequests, so one
            // missing interface there breaks all three calls.
            return (this.controller as EdoDocumentRequests).fetchUnitList(
                completion = completion,
            )
        }

        override fun fetchWorkflowAuthenticationEBSAuthorizationSession(
            workflowHandle: Int,
            completion: (Result<String, RequestError>) -> Unit,
        ): AutoCloseable {
            return (this.controller as WorkflowAuthenticationRequests).fetchWorkflowAuthenticationEBSAuthorizationSession(
                workflowHandle = workflowHandle,
                completion = completion,
            )
        }

        override fun fetchWorkflowAuthenticationEPGUExternalURL(
            workflowHandle: Int,
            completion: (Result<String, RequestError>) -> Unit,
        ): AutoCloseable {
            return (this.controller as WorkflowAuthenticationRequests).fetchWorkflowAuthenticationEPGUExternalURL(
                workflowHandle = workflowHandle,
                completion = completion,
            )
        }

        override fun fetchWorkflowAuthenticationESIAAuthorizationSession(
            workflowHandle: Int,
            completion: (Result<String, RequestError>) -> Unit,
        ): AutoCloseable {
            return (this.controller as WorkflowAuthenticationRequests).fetchWorkflowAuthenticationESIAAuthorizationSession(
                workflowHandle = workflowHandle,
                completion = completion,
            )
        }

        override fun fetchWorkflowAuthenticationMethods(
            workflowHandle: Int,
            completion: (Result<List<IDPointAuthenticationMethodWithDescription>, RequestError>) -> Unit,
        ): AutoCloseable {
            return (this.controller as WorkflowAuthenticationRequests).fetchWorkflowAuthenticationMethods(
                workflowHandle = workflowHandle,
                completion = completion,
            )
        }

        override fun fetchWorkflowCertificateAndSecretKey(
            workflowHandle: Int,
            completion: (Result<IDPointCertificateAndSecretKey, RequestError>) -> Unit,
        ): AutoCloseable {
            return (this.controller as WorkflowCertificateRequests).fetchWorkflowCertificateAndSecretKey(
                workflowHandle = workflowHandle,
                completion = completion,
            )
        }

        override fun fetchWorkflowCertificateRequestInfo(
            workflowHandle: Int,
            completion: (Result<IDPointCertificateRequestInfo, RequestError>) -> Unit,
        ): AutoCloseable {
            return (this.controller as WorkflowCertificateRequests).fetchWorkflowCertificateRequestInfo(
                workflowHandle = workflowHandle,
                completion = completion,
            )
        }

        override fun fetchWorkflowCertificatesRequestInfo(
            workflowHandle: Int,
            completion: (Result<Map<Int, IDPointCertificateRequestInfo>, RequestError>) -> Unit,
        ): AutoCloseable {
            return (this.controller as WorkflowCertificateRequests).fetchWorkflowCertificatesRequestInfo(
                workflowHandle = workflowHandle,
                completion = completion,
            )
        }

        override fun fetchWorkflowChain(
            workflowHandle: Int,
            completion: (Result<IDPointWorkflowsWithWizard, RequestError>) -> Unit,
        ): AutoCloseable {
            return (this.controller as WorkflowRequests).fetchWorkflowChain(
                workflowHandle = workflowHandle,
                completion = completion,
            )
        }

        override fun fetchWorkflowClientOrganizations(
            workflowHandle: Int,
            completion: (Result<List<Map<IDPointCertificateRequestField, String>>, RequestError>) -> Unit,
        ): AutoCloseable {
            return (this.controller as WorkflowRequests).fetchWorkflowClientOrganizations(
                workflowHandle = workflowHandle,
                completion = completion,
            )
        }

        override fun fetchWorkflowDocuments(
            workflowHandle: Int,
            completion: (Result<List<IDPointFileWithSigningInfo>, RequestError>) -> Unit,
        ): AutoCloseable {
            return (this.controller as WorkflowDocumentRequests).fetchWorkflowDocuments(
                workflowHandle = workflowHandle,
                completion = completion,
            )
        }

        override fun fetchWorkflowFull(
            workflowHandle: Int,
            completion: (Result<Triple<IDPointWorkflowWithFullInfo, IDPointWorkflowTaskInfo?, IDPointUnionWithMainInfo>, RequestError>) -> Unit,
        ): AutoCloseable {
            // In the success value only the task is nullable; the workflow and union are always
            // present per the declared type.
            return (this.controller as WorkflowRequests).fetchWorkflowFull(
                workflowHandle = workflowHandle,
                completion = completion,
            )
        }

        override fun fetchWorkflowMain(
            workflowHandle: Int,
            completion: (Result<IDPointWorkflowWithUnion, RequestError>) -> Unit,
        ): AutoCloseable {
            return (this.controller as WorkflowRequests).fetchWorkflowMain(
                workflowHandle = workflowHandle,
                completion = completion,
            )
        }

        override fun fetchWorkflowMain(
            externalId: String,
            completion: (Result<IDPointWorkflowWithUnion, RequestError>) -> Unit,
        ): AutoCloseable {
            // This overload takes an external id and uses the same WorkflowRequests group as the
            // handle overload above.
            return (this.controller as WorkflowRequests).fetchWorkflowMain(
                externalId = externalId,
                completion = completion,
            )
        }

        override fun fetchWorkflowReissuedCertificatesAndSecretKeys(
            workflowHandle: Int,
            completion: (Result<List<IDPointCertificateAndSecretKey>, RequestError>) -> Unit,
        ): AutoCloseable {
            // Reissue returns a list, so an empty list is a success here, not an error.
            return (this.controller as WorkflowCertificateRequests).fetchWorkflowReissuedCertificatesAndSecretKeys(
                workflowHandle = workflowHandle,
                completion = completion,
            )
        }

        override fun fetchWorkflowReissuedTLSCertificate(
            workflowHandle: Int,
            completion: (Result<IDPointCertificateIssuing, RequestError>) -> Unit,
        ): AutoCloseable {
            return (this.controller as WorkflowCertificateRequests).fetchWorkflowReissuedTLSCertificate(
                workflowHandle = workflowHandle,
                completion = completion,
            )
        }

        override fun fetchWorkflowState(
            workflowHandle: Int,
            completion: (Result<IDPointWorkflowStateInfo, RequestError>) -> Unit,
        ): AutoCloseable {
            return (this.controller as WorkflowRequests).fetchWorkflowState(
                workflowHandle = workflowHandle,
                completion = completion,
            )
        }

        override fun fetchWorkflowTask(
            workflowHandle: Int,
            completion: (Result<IDPointWorkflowTaskInfo?, RequestError>) -> Unit,
        ): AutoCloseable {
            // A null task inside a successful Result is a valid outcome, distinct from a
            // RequestError.
            return (this.controller as WorkflowRequests).fetchWorkflowTask(
                workflowHandle = workflowHandle,
                completion = completion,
            )
        }

        override fun fetchAutoinformerCallState(
            phoneNumber: String,
            completion: (Result<IDPointDispatcherCallInfo, RequestError>) -> Unit,
        ): AutoCloseable {
            return (this.controller as AccountServiceRequests).fetchAutoinformerCallState(
                phoneNumber = phoneNumber,
                completion = completion,
            )
        }

        // The wrapper adds no lookup of its own: an unknown externalId produces whatever Result
        // the controller gives.
        override fun findWorkflow(
            externalId: String,
            completion: (Result<IDPointWorkflowWithUnion, RequestError>) -> Unit,
        ): AutoCloseable {
            // This has the same signature as fetchWorkflowMain(externalId) but goes to
            // AccountServiceRequests, not WorkflowRequests. Routing one to the other's group would
            // change which implementation answers.
            return (this.controller as AccountServiceRequests).findWorkflow(
                externalId = externalId,
                completion = completion,
            )
        }

        override fun generateDocument(
            form: EdoForm,
            completion: (Result<String, EdoRequestError>) -> Unit,
        ): AutoCloseable {
            return (this.controller as EdoDocumentRequests).generateDocument(
                form = form,
                completion = completion,
            )
        }
    }
}
