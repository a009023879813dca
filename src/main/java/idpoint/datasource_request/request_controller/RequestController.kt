/*
 * Gathers every server request group behind one controller object and offers factories that pick
 * the transport. Each factory wraps a transport-specific dispatcher (SSL, TLS1, TLS2 or Edo) and
 * passes it to RequestControllerImpl.build. Build creates one implementation object per request
 * group, all sharing that same dispatcher. The controller forwards every request method to its
 * group object. It forwards session state (requisites, credentials, certificate, Edo authorization
 * flag and token) to the dispatcher, so a value set once is seen by every group. A separate
 * gateway registers the client TLS certificate with one GET request over a TLS2 dispatcher and
 * maps the HTTP status to a RequestError.
 */
package idpoint.datasource_request.request_controller

import idpoint.datasource_request.helper.toRequestResult
import idpoint.datasource_request.requests_impl.AccountCertificateRequestsImpl
import idpoint.datasource_request.requests_impl.AccountRequestsImpl
import idpoint.datasource_request.requests_impl.AccountServiceRequestsImpl
import idpoint.datasource_request.requests_impl.AuthenticationRequestsImpl
import idpoint.datasource_request.requests_impl.EdoAccountRequestsImpl
import idpoint.datasource_request.requests_impl.EdoContractorRequestsImpl
import idpoint.datasource_request.requests_impl.EdoDocumentRequestsImpl
import idpoint.datasource_request.requests_impl.IdentificationRequestsImpl
import idpoint.datasource_request.requests_impl.PasswordRecoveryRequestsImpl
import idpoint.datasource_request.requests_impl.RegistrationRequestsImpl
import idpoint.datasource_request.requests_impl.UnionRequestsImpl
import idpoint.datasource_request.requests_impl.WorkflowAuthenticationRequestsImpl
import idpoint.datasource_request.requests_impl.WorkflowCertificateRequestsImpl
import idpoint.datasource_request.requests_impl.WorkflowDocumentRequestsImpl
import idpoint.datasource_request.requests_impl.WorkflowRequestsImpl
import idpoint.domain.edo.EdoAbonent
import idpoint.domain.edo.EdoContractorCategory
import idpoint.domain.edo.EdoContractorDatedStatus
import idpoint.domain.edo.EdoContractorWithFullInfo
import idpoint.domain.edo.EdoContractorWithMainInfo
import idpoint.domain.edo.EdoDocumentFlow
import idpoint.domain.edo.EdoForm
import idpoint.domain.edo.EdoLoginAndPassword
import idpoint.domain.edo.EdoRegion
import idpoint.domain.edo.EdoUnit
import idpoint.domain.idpoint.IDPointAuthenticationMethodWithDescription
import idpoint.domain.idpoint.IDPointAuthenticationPoint
import idpoint.domain.idpoint.IDPointAuthenticationPurpose
import idpoint.domain.idpoint.IDPointCertificate
import idpoint.domain.idpoint.IDPointCertificateAndSecretKey
import idpoint.domain.idpoint.IDPointCertificateIssuing
import idpoint.domain.idpoint.IDPointCertificateRequestField
import idpoint.domain.idpoint.IDPointCertificateRequestInfo
import idpoint.domain.idpoint.IDPointCredentials
import idpoint.domain.idpoint.IDPointDispatcherCallInfo
import idpoint.domain.idpoint.IDPointFileWithSigningInfo
import idpoint.domain.idpoint.IDPointGuide
import idpoint.domain.idpoint.IDPointGuideData
import idpoint.domain.idpoint.IDPointPKCS10
import idpoint.domain.idpoint.IDPointPKCS10AndSecretKey
import idpoint.domain.idpoint.IDPointPKCS7
import idpoint.domain.idpoint.IDPointPKCS7AndSecretKey
import idpoint.domain.idpoint.IDPointRegistrationRequisites
import idpoint.domain.idpoint.IDPointRole
import idpoint.domain.idpoint.IDPointSecretKey
import idpoint.domain.idpoint.IDPointTokenAndPhone
import idpoint.domain.idpoint.IDPointUnionWithActiveWorkflow
import idpoint.domain.idpoint.IDPointUnionWithMainInfo
import idpoint.domain.idpoint.IDPointWorkflowCategory
import idpoint.domain.idpoint.IDPointWorkflowFilter
import idpoint.domain.idpoint.IDPointWorkflowMainInfo
import idpoint.domain.idpoint.IDPointWorkflowStateInfo
import idpoint.domain.idpoint.IDPointWorkflowStatus
import idpoint.domain.idpoint.IDPointWorkflowTaskInfo
import idpoint.domain.idpoint.IDPointWorkflowWithFullInfo
import idpoint.domain.idpoint.IDPointWorkflowWithMainInfo
import idpoint.domain.idpoint.IDPointWorkflowWithUnion
import idpoint.domain.idpoint.IDPointWorkflowsWithWizard
import idpoint.domain_gateway.request.CertificateRegistrationGateway
import idpoint.domain_gateway.request.CryptoTransportedRequestGateway
import idpoint.domain_gateway.request.EdoRequestError
import idpoint.domain_gateway.request.EdoRequestGateway
import idpoint.domain_gateway.request.RequestEmergency
import idpoint.domain_gateway.request.RequestError
import idpoint.domain_gateway.request.RequestGateway
import idpoint.domain_gateway.request.SecureTransportedRequestGateway
import idpoint.domain_gateway.request.SimpleTransportedRequestGateway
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

import iit.trustlib.kotlin.Coordinate
import iit.trustlib.kotlin.Result
import iit.trustlib.kotlin.Version
import iit.trustlib.tool.ConnectivityTracker
import iit.trustlib.tool.QueueController
import iit.trustlib.web.HTTPClient
import iit.trustlib.web.HTTPSecureClient

import java.io.File
import java.util.EnumSet

/** Контроллер запросов к серверу */
interface RequestController : RequestGateway {

    /** Класс контроллера запросов: обмен данными - открытый */
    interface SimpleTransportedRequestController : RequestController, SimpleTransportedRequestGateway

    /** Класс контроллера запросов: обмен данными - защищенный */
    interface SecureTransportedRequestController : RequestController, SecureTransportedRequestGateway

    /** Класс контроллера запросов: обмен данными - зашифрованный */
    interface CryptoTransportedRequestController : RequestController, CryptoTransportedRequestGateway

    /** Класс контроллера запросов к ЭДО */
    interface EdoRequestController : RequestController, EdoRequestGateway

    /** Объявить версию приложения и метку системы */
    fun setApplicationEnvironment(applicationVersion: Version, systemLabel: String)

    /**
     * Holds the public factories. Each one fixes the transport by choosing a dispatcher class, and
     * fixes what the caller may use by choosing a narrow return interface. Four of them return the
     * same RequestControllerImpl class, which implements all four controller subinterfaces, so
     * only the static type differs between them.
     */
    companion object {

        // Uses a plain HTTPClient rather than the certificate-typed secure client, and exposes the
        // result only as a SimpleTransportedRequestController. The four arguments go straight to
        // SSLRequestDispatcherImpl in the same order.
        fun buildSSL(
            serverUrl: String,
            client: HTTPClient,
            connectivityTracker: ConnectivityTracker,
            queueController: QueueController
        ): SimpleTransportedRequestController =
        RequestControllerImpl.build(SSLRequestDispatcherImpl(serverUrl, client, connectivityTracker, queueController))

        // Takes an HTTPSecureClient parameterized by IDPointCertificate and returns the controller
        // typed as SecureTransportedRequestController. That subinterface is the only difference
        // from buildTLS2, apart from the dispatcher class.
        fun buildTLS1(
            serverUrl: String,
            client: HTTPSecureClient<IDPointCertificate>,
            connectivityTracker: ConnectivityTracker,
            queueController: QueueController
        ): SecureTransportedRequestController =
        RequestControllerImpl.build(TLS1RequestDispatcherImpl(serverUrl, client, connectivityTracker, queueController))

        // Same argument shape as buildTLS1, but it builds a TLS2RequestDispatcherImpl and types
        // the result as CryptoTransportedRequestController.
        fun buildTLS2(
            serverUrl: String,
            client: HTTPSecureClient<IDPointCertificate>,
            connectivityTracker: ConnectivityTracker,
            queueController: QueueController
        ): CryptoTransportedRequestController =
        RequestControllerImpl.build(TLS2RequestDispatcherImpl(serverUrl, client, connectivityTracker, queueController))

        // Does not return a full controller: only certificate, close and registerCertificate are
        // reachable through the returned gateway. The dispatcher is built against the given TLS
        // gateway URL instead of the regular server URL. Its credentials are assigned inside
        // apply, so they are already non-null when the gateway is returned. They are built from
        // empty strings for both the token-and-phone pair and the remaining field.
        fun buildCertificateRegistration(
            tlsgwServerURL: String,
            client: HTTPSecureClient<IDPointCertificate>,
            connectivityTracker: ConnectivityTracker,
            queueController: QueueController
        ): CertificateRegistrationGateway =
        CertificateRegistrationImpl(TLS2RequestDispatcherImpl(
                tlsgwServerURL,
                client,
                connectivityTracker,
                queueController
            ).apply { credentials = IDPointCredentials(IDPointTokenAndPhone("", ""), "") })  //  пустые учетные данные

        // Like buildSSL it takes a plain HTTPClient, but it wraps an EdoRequestDispatcherImpl and
        // types the result as EdoRequestController, the variant that exposes the Edo gateway.
        fun buildEdoRequestController(
            serverUrl: String,
            client: HTTPClient,
            connectivityTracker: ConnectivityTracker,
            queueController: QueueController
        ): EdoRequestController =
        RequestControllerImpl.build(EdoRequestDispatcherImpl(serverUrl, client, connectivityTracker, queueController))
    }

    /** Реализация интерфейса взаимодействия с сервером */
    private data class RequestControllerImpl(

        /** Отправщик запросов к серверу */
        val dispatcher: RequestDispatcher,
        /** Запросы учетной записи */
        val accountRequests: AccountRequests,
        /** Запросы сертификатов учетной записи */
        val accountCertificateRequests: AccountCertificateRequests,
        /** Сервисные запросы учетной записи */
        val accountServiceRequests: AccountServiceRequests,
        /** Запросы аутентификации */
        val authenticationRequests: AuthenticationRequests,
        /** Запросы учетной записи ЭДО */
        val edoAccountRequests: EdoAccountRequests,
        /** Запросы контрагентов ЭДО */
        val edoContractorRequests: EdoContractorRequests,
        /** Запросы документов ЭДО */
        val edoDocumentRequests: EdoDocumentRequests,
        /** Запросы идентификации */
        val identificationRequests: IdentificationRequests,
        /** Запросы восстановления пароля */
        val passwordRecoveryRequests: PasswordRecoveryRequests,
        /** Запросы регистрации */
        val registrationRequests: RegistrationRequests,
        /** Запросы объединений */
        val unionRequests: UnionRequests,
        /** Запросы аутентификации в рамках процесса */
        val workflowAuthenticationRequests: WorkflowAuthenticationRequests,
        /** Запросы сертификатов в рамках процесса */
        val workflowCertificateRequests: WorkflowCertificateRequests,
        /** Запросы документов в рамках процесса */
        val workflowDocumentRequests: WorkflowDocumentRequests,
        /** Запросы процессов */
        val workflowRequests: WorkflowRequests

    ): RequestController,
       SimpleTransportedRequestController,
       SecureTransportedRequestController,
       CryptoTransportedRequestController,
       EdoRequestController,
       AccountRequests,
       AccountCertificateRequests,
       AccountServiceRequests,
       AuthenticationRequests,
       EdoAccountRequests,
       EdoContractorRequests,
       EdoDocumentRequests,
       IdentificationRequests,
       PasswordRecoveryRequests,
       RegistrationRequests,
       UnionRequests,
       WorkflowAuthenticationRequests,
       WorkflowCertificateRequests,
       WorkflowDocumentRequests,
       WorkflowRequests {

        // As a data class, RequestControllerImpl gets equals, hashCode, toString and copy
        // generated over all sixteen constructor properties. Two controllers compare equal only
        // when the dispatcher and every group object compare equal.
        companion object {
            /**
             * Passes the same dispatcher instance to all fifteen group implementations and keeps
             * it as the first property, so they all share one transport, queue and session state.
             * The arguments are positional. A new request group needs a constructor property, an
             * interface in the supertype list, forwarding overrides and an entry here, in matching
             * order.
             */
            fun build(dispatcher: RequestDispatcher): RequestControllerImpl =
                RequestControllerImpl(
                    dispatcher,
                    AccountRequestsImpl(dispatcher),
                    AccountCertificateRequestsImpl(dispatcher),
                    AccountServiceRequestsImpl(dispatcher),
                    AuthenticationRequestsImpl(dispatcher),
                    EdoAccountRequestsImpl(dispatcher),
                    EdoContractorRequestsImpl(dispatcher),
                    EdoDocumentRequestsImpl(dispatcher),
                    IdentificationRequestsImpl(dispatcher),
                    PasswordRecoveryRequestsImpl(dispatcher),
                    RegistrationRequestsImpl(dispatcher),
                    UnionRequestsImpl(dispatcher),
                    WorkflowAuthenticationRequestsImpl(dispatcher),
                    WorkflowCertificateRequestsImpl(dispatcher),
                    WorkflowDocumentRequestsImpl(dispatcher),
                    WorkflowRequestsImpl(dispatcher)
                )
        }

        // Closes only the shared dispatcher; the group objects are not closed one by one. Because
        // every group was built on this dispatcher, closing the controller affects all of them at
        // once.
        override fun close() { dispatcher.close() }

        // Writes the application version and system label onto the dispatcher, not onto the
        // controller. Every group that sends through this dispatcher sees the values after this
        // call.
        override fun setApplicationEnvironment(applicationVersion: Version, systemLabel: String) =
            dispatcher.setApplicationEnvironment(applicationVersion, systemLabel)

        // Stores the emergency handler on the shared dispatcher. One handler therefore serves
        // every request group of this controller. The handler returns a Boolean, whose use is
        // decided by the dispatcher.
        override fun setEmergencyHandler(handler: (RequestEmergency) -> Boolean) =
            dispatcher.setEmergencyHandler(handler)

        // Registers the invalid-auth-token callback on the dispatcher. Like the emergency handler,
        // it is shared by all groups rather than set per group.
        override fun setInvalidAuthTokenHandler(handler: () -> Unit) =
            dispatcher.setInvalidAuthTokenHandler(handler)

        // Has no backing field. Each read and write goes to the dispatcher, so a value assigned
        // through the dispatcher elsewhere is what this getter returns.
        override var requisites: IDPointTokenAndPhone?
            get() = dispatcher.requisites
            set(value) { dispatcher.requisites = value }

        // Pass-through to dispatcher.credentials, the same property that
        // buildCertificateRegistration fills with empty strings for its own dispatcher.
        override var credentials: IDPointCredentials?
            get() = dispatcher.credentials
            set(value) { dispatcher.credentials = value }

        // Pass-through to the dispatcher. The same property is exposed again by
        // CertificateRegistrationImpl, so either wrapper reads the value held by its dispatcher.
        override var certificate: IDPointCertificate?
            get () = dispatcher.certificate
            // Assigning null is allowed by the property type and is forwarded unchanged to the
            // dispatcher.
            set (value) { dispatcher.certificate = value }

        // Creates a new controller on every read: a fresh dispatcher view with persistent mode
        // plus fifteen new group objects. Callers that need the same instance should keep the
        // returned value rather than read the property again.
        override val persistents: RequestGateway
            // The mode set holds exactly one element, PERSISTENT. CertificateRegistrationImpl
            // passes the same single mode per request instead of creating a dispatcher view.
            get () = build(dispatcher.withModes(EnumSet.of(RequestDispatcher.Mode.PERSISTENT)))

        // Reads and writes go to the dispatcher, so every Edo group sees one shared authorization
        // flag.
        override var edoAuthorized: Boolean
            // No caching: the flag is read from the dispatcher each time.
            get () = dispatcher.edoAuthorized
            // The new value is written straight to the dispatcher; this wrapper keeps no copy.
            set (value) { dispatcher.edoAuthorized = value }

        // Shared with the dispatcher like the flag above. fetchAccountEdoAuthToken and
        // fetchEdoAuthToken deliver a token only to their completion, and these forwarders do not
        // assign it here.
        override var edoAuthToken: String?
            get () = dispatcher.edoAuthToken
            // A null token is accepted and forwarded as-is.
            set (value) { dispatcher.edoAuthToken = value }

        //  AccountRequests

        override fun checkAccount(phoneNumber: String, completion: (Result<AccountRequests.AccountState, RequestError>) -> Unit): AutoCloseable =
            accountRequests.checkAccount(phoneNumber, completion)

        // certificateRequestFields is nullable and is handed on unchanged, so any handling of a
        // missing map lives in AccountRequestsImpl. The returned AutoCloseable is the group's own
        // handle, not a wrapper.
        override fun createAccount(phoneNumber: String, certificateRequestFields: Map<IDPointCertificateRequestField, String>?, completion: (Result<Unit, RequestError>) -> Unit): AutoCloseable =
            accountRequests.createAccount(phoneNumber, certificateRequestFields, completion)

        // Takes no identifier; only the completion is forwarded. The call relies on whatever state
        // the shared dispatcher holds.
        override fun deleteAccount(completion: (Result<Unit, RequestError>) -> Unit): AutoCloseable =
            accountRequests.deleteAccount(completion)

        // The success type is nested in AccountRequests. The controller adds no conversion between
        // the group result and the caller.
        override fun fetchAccount(completion: (Result<AccountRequests.AccountInfoWithOptions, RequestError>) -> Unit): AutoCloseable =
            accountRequests.fetchAccount(completion)

        // Requisites are passed as an explicit argument here and do not touch the requisites
        // property. Setting the property does not change what this call sends.
        override fun fetchAccountESIAAuthorizationSession(requisites: IDPointTokenAndPhone, completion: (Result<String?, RequestError>) -> Unit): AutoCloseable =
            accountRequests.fetchAccountESIAAuthorizationSession(requisites, completion)

        // The token arrives only through the completion. The forwarder does not store it into
        // edoAuthToken.
        override fun fetchAccountEdoAuthToken(completion: (Result<String, RequestError>) -> Unit): AutoCloseable =
            accountRequests.fetchAccountEdoAuthToken(completion)

        // Client-side ESIA session fetch. Unlike the account variant it takes no requisites, and
        // its success type is AccountRequests.ClientAuthorizationSession rather than a nullable
        // String.
        override fun fetchClientESIAAuthorizationSession(completion: (Result<AccountRequests.ClientAuthorizationSession, RequestError>) -> Unit): AutoCloseable =
            accountRequests.fetchClientESIAAuthorizationSession(completion)

        // Code first, then requisites. The argument order matches the group method one to one, so
        // swapping parameters in the interface means changing this line too.
        override fun sendAccountESIAAuthorizationCode(code: String, requisites: IDPointTokenAndPhone, completion: (Result<Unit, RequestError>) -> Unit): AutoCloseable =
            accountRequests.sendAccountESIAAuthorizationCode(code, requisites, completion)

        // The session is passed as a plain String. The success result pairs the client phone with
        // organizations in AccountRequests.ClientPhoneAndOrganizations.
        override fun sendClientESIAAuthorizationCode(code: String, authorizationSession: String, completion: (Result<AccountRequests.ClientPhoneAndOrganizations, RequestError>) -> Unit): AutoCloseable =
            accountRequests.sendClientESIAAuthorizationCode(code, authorizationSession, completion)

        //  AccountCertificateRequests

        override fun deleteAccountKeys(keysLabels: List<String>, completion: (Result<Unit, RequestError>) -> Unit): AutoCloseable =
            accountCertificateRequests.deleteAccountKeys(keysLabels, completion)

        // Capabilities type is nested in AccountCertificateRequests. This call is forwarded with
        // no arguments besides the completion.
        override fun fetchAccountCapabilities(completion: (Result<AccountCertificateRequests.AccountCapabilities, RequestError>) -> Unit): AutoCloseable =
            accountCertificateRequests.fetchAccountCapabilities(completion)

        // Delivers labels as plain Strings, the same element type deleteAccountKeys accepts in its
        // keysLabels list.
        override fun fetchAccountNonactiveKeys(completion: (Result<List<String>, RequestError>) -> Unit): AutoCloseable =
            accountCertificateRequests.fetchAccountNonactiveKeys(completion)

        // The list of IDPointSecretKey is produced by the group object and passed through the
        // completion untouched.
        override fun fetchAccountSecretKeys(completion: (Result<List<IDPointSecretKey>, RequestError>) -> Unit): AutoCloseable =
            accountCertificateRequests.fetchAccountSecretKeys(completion)

        // The newKeys flag is forwarded alongside the list. Its effect is decided by
        // AccountCertificateRequestsImpl.
        override fun sendAccountSecretKeys(secretKeys: List<IDPointSecretKey>, newKeys: Boolean, completion: (Result<Unit, RequestError>) -> Unit): AutoCloseable =
            accountCertificateRequests.sendAccountSecretKeys(secretKeys, newKeys, completion)

        // This and the next four begin-issuing calls all report success as
        // IDPointWorkflowWithUnion.
        override fun sendAccountTLSCertificateReissuingBegin(completion: (Result<IDPointWorkflowWithUnion, RequestError>) -> Unit): AutoCloseable =
            accountCertificateRequests.sendAccountTLSCertificateReissuingBegin(completion)

        // Takes no arguments besides the completion, like the TLS reissuing start above.
        override fun sendFnsCertificateIssuingBegin(completion: (Result<IDPointWorkflowWithUnion, RequestError>) -> Unit): AutoCloseable =
            accountCertificateRequests.sendFnsCertificateIssuingBegin(completion)

        // Same shape as the FNS variant: completion only, workflow-with-union result.
        override fun sendOrganizationCertificateIssuingBegin(completion: (Result<IDPointWorkflowWithUnion, RequestError>) -> Unit): AutoCloseable =
            accountCertificateRequests.sendOrganizationCertificateIssuingBegin(completion)

        // Unlike the three before it, this call and the service variant take explicit requisites.
        override fun sendQualifiedCertificateIssuingBegin(requisites: IDPointTokenAndPhone, completion: (Result<IDPointWorkflowWithUnion, RequestError>) -> Unit): AutoCloseable =
            accountCertificateRequests.sendQualifiedCertificateIssuingBegin(requisites, completion)

        // Forwards requisites and completion in the same order as the qualified variant.
        override fun sendServiceCertificateIssuingBegin(requisites: IDPointTokenAndPhone, completion: (Result<IDPointWorkflowWithUnion, RequestError>) -> Unit): AutoCloseable =
            accountCertificateRequests.sendServiceCertificateIssuingBegin(requisites, completion)

        //  AccountServiceRequests

        override fun fetchAccountEnvironmentInfo(completion: (Result<String?, out RequestError>) -> Unit): AutoCloseable =
            accountServiceRequests.fetchAccountEnvironmentInfo(completion)

        // The guide identifier string is passed through unchanged; the result is IDPointGuideData
        // for that one guide.
        override fun fetchAgreementGuide(guideIdentifier: String, completion: (Result<IDPointGuideData, RequestError>) -> Unit): AutoCloseable =
            accountServiceRequests.fetchAgreementGuide(guideIdentifier, completion)

        // Lists guides as IDPointGuide items. The data for a single guide comes from
        // fetchAgreementGuide.
        override fun fetchAgreementList(completion: (Result<List<IDPointGuide>, RequestError>) -> Unit): AutoCloseable =
            accountServiceRequests.fetchAgreementList(completion)

        // Both autoinformer calls in this group take a phone number and report
        // IDPointDispatcherCallInfo. The registration group has its own pair keyed by a session
        // handle.
        override fun fetchAutoinformerCallState(phoneNumber: String, completion: (Result<IDPointDispatcherCallInfo, RequestError>) -> Unit): AutoCloseable =
            accountServiceRequests.fetchAutoinformerCallState(phoneNumber, completion)

        // Looks up by external string ID through the account service group.
        // fetchWorkflowMain(externalId) reaches the workflow group instead, with the same result
        // type.
        override fun findWorkflow(externalId: String, completion: (Result<IDPointWorkflowWithUnion, RequestError>) -> Unit): AutoCloseable =
            accountServiceRequests.findWorkflow(externalId, completion)

        // Starts an autoinformer call for the given phone. The state is then read through
        // fetchAutoinformerCallState.
        override fun sendAutoinformerCallRequest(phoneNumber: String, completion: (Result<IDPointDispatcherCallInfo, RequestError>) -> Unit): AutoCloseable =
            accountServiceRequests.sendAutoinformerCallRequest(phoneNumber, completion)

        // The accepting time is a Long passed through as-is. This layer does no conversion or
        // validation.
        override fun sendLicenseAgreementAccepting(acceptingTime: Long, completion: (Result<Unit, RequestError>) -> Unit): AutoCloseable =
            accountServiceRequests.sendLicenseAgreementAccepting(acceptingTime, completion)

        // Device token and device type are two separate strings, forwarded in that order.
        override fun sendNotificationToken(deviceToken: String, deviceType: String, completion: (Result<Unit, RequestError>) -> Unit): AutoCloseable =
            accountServiceRequests.sendNotificationToken(deviceToken, deviceType, completion)

        // The initialization flag travels with the system info to the group object. The controller
        // does not interpret it.
        override fun sendSystemInfo(systemInfo: AccountServiceRequests.SystemInfo, initialization: Boolean, completion: (Result<Unit, RequestError>) -> Unit): AutoCloseable =
            accountServiceRequests.sendSystemInfo(systemInfo, initialization, completion)

        //  AuthenticationRequests

        override fun fetchAuthenticationEBSAuthorizationSession(authenticationPurpose: IDPointAuthenticationPurpose, completion: (Result<String, RequestError>) -> Unit): AutoCloseable =
            authenticationRequests.fetchAuthenticationEBSAuthorizationSession(authenticationPurpose, completion)

        // Returns a String URL for the given purpose. fetchWorkflowAuthenticationEPGUExternalURL
        // is the counterpart keyed by a workflow handle.
        override fun fetchAuthenticationEPGUExternalURL(authenticationPurpose: IDPointAuthenticationPurpose, completion: (Result<String, RequestError>) -> Unit): AutoCloseable =
            authenticationRequests.fetchAuthenticationEPGUExternalURL(authenticationPurpose, completion)

        // Purpose-keyed ESIA session fetch. Each method in this group takes an
        // IDPointAuthenticationPurpose as its key.
        override fun fetchAuthenticationESIAAuthorizationSession(authenticationPurpose: IDPointAuthenticationPurpose, completion: (Result<String, RequestError>) -> Unit): AutoCloseable =
            authenticationRequests.fetchAuthenticationESIAAuthorizationSession(authenticationPurpose, completion)

        // Lists methods with descriptions for the purpose. The workflow group offers the same
        // lookup by workflow handle.
        override fun fetchAuthenticationMethods(authenticationPurpose: IDPointAuthenticationPurpose, completion: (Result<List<IDPointAuthenticationMethodWithDescription>, RequestError>) -> Unit): AutoCloseable =
            authenticationRequests.fetchAuthenticationMethods(authenticationPurpose, completion)

        // coordinate, keyword and limit are nullable while offset is a plain Int. The result is a
        // Pair of the page of points and a Boolean, both filled by the group implementation.
        override fun fetchAuthenticationPoints(coordinate: Coordinate?, keyword: String?, offset: Int, limit: Int?, completion: (Result<Pair<List<IDPointAuthenticationPoint>, Boolean>, RequestError>) -> Unit): AutoCloseable =
            authenticationRequests.fetchAuthenticationPoints(coordinate, keyword, offset, limit, completion)

        // Session code comes before the purpose. The result is a String, unlike the
        // confirmation-code call that follows, which yields workflow state.
        override fun sendAuthenticationEBSAuthorizationSessionCode(sessionCode: String, authenticationPurpose: IDPointAuthenticationPurpose, completion: (Result<String, RequestError>) -> Unit): AutoCloseable =
            authenticationRequests.sendAuthenticationEBSAuthorizationSessionCode(sessionCode, authenticationPurpose, completion)

        // Reports IDPointWorkflowStateInfo, the same result type as the ESIA code, passport token
        // and automatic calls in this group.
        override fun sendAuthenticationEBSConfirmationCode(confirmationCode: String, authenticationPurpose: IDPointAuthenticationPurpose, completion: (Result<IDPointWorkflowStateInfo, RequestError>) -> Unit): AutoCloseable =
            authenticationRequests.sendAuthenticationEBSConfirmationCode(confirmationCode, authenticationPurpose, completion)

        // Verification token first, then purpose, and a String result.
        override fun sendAuthenticationEBSVerificationToken(verificationToken: String, authenticationPurpose: IDPointAuthenticationPurpose, completion: (Result<String, RequestError>) -> Unit): AutoCloseable =
            authenticationRequests.sendAuthenticationEBSVerificationToken(verificationToken, authenticationPurpose, completion)

        // ESIA code submission for a purpose, with workflow state as the result.
        override fun sendAuthenticationESIAAuthorizationCode(code: String, authenticationPurpose: IDPointAuthenticationPurpose, completion: (Result<IDPointWorkflowStateInfo, RequestError>) -> Unit): AutoCloseable =
            authenticationRequests.sendAuthenticationESIAAuthorizationCode(code, authenticationPurpose, completion)

        // The passport token string is forwarded unchanged with the purpose.
        override fun sendAuthenticationPassportToken(passportToken: String, authenticationPurpose: IDPointAuthenticationPurpose, completion: (Result<IDPointWorkflowStateInfo, RequestError>) -> Unit): AutoCloseable =
            authenticationRequests.sendAuthenticationPassportToken(passportToken, authenticationPurpose, completion)

        // Only the purpose is needed; no code or token is sent from this layer.
        override fun sendAutomaticAuthentication(authenticationPurpose: IDPointAuthenticationPurpose, completion: (Result<IDPointWorkflowStateInfo, RequestError>) -> Unit): AutoCloseable =
            authenticationRequests.sendAutomaticAuthentication(authenticationPurpose, completion)

        //  EdoAccountRequests

        override fun fetchEdoAccount(completion: (Result<EdoAccountRequests.EdoAccountInfo, EdoRequestError>) -> Unit): AutoCloseable =
            edoAccountRequests.fetchEdoAccount(completion)

        // Edo methods report failures as EdoRequestError rather than RequestError, so Edo callers
        // handle a separate error type. The login and password pair goes straight to the group.
        override fun fetchEdoAuthToken(requisites: EdoLoginAndPassword, completion: (Result<String, EdoRequestError>) -> Unit): AutoCloseable =
            edoAccountRequests.fetchEdoAuthToken(requisites, completion)

        //  EdoContractorRequests

        override fun fetchAbonents(role: IDPointRole, inn: String?, kpp: String?, completion: (Result<List<EdoAbonent>, EdoRequestError>) -> Unit): AutoCloseable =
            edoContractorRequests.fetchAbonents(role, inn, kpp, completion)

        // Full contractor data by string ID. The list call that follows returns only main info per
        // contractor.
        override fun fetchContractorFull(contractorId: String, completion: (Result<EdoContractorWithFullInfo, EdoRequestError>) -> Unit): AutoCloseable =
            edoContractorRequests.fetchContractorFull(contractorId, completion)

        // All seven arguments are forwarded positionally. keyword and accountId may be null, and
        // paging uses listOffset and listSize. The Boolean in the resulting Pair comes from the
        // group object.
        override fun fetchContractorList(category: EdoContractorCategory, keyword: String?, onlyActive: Boolean, accountId: String?, listOffset: Int, listSize: Int, completion: (Result<Pair<List<EdoContractorWithMainInfo>, Boolean>, EdoRequestError>) -> Unit): AutoCloseable =
            edoContractorRequests.fetchContractorList(category, keyword, onlyActive, accountId, listOffset, listSize, completion)

        // Takes the whole EdoAbonent, for example one item from fetchAbonents, rather than an ID.
        override fun sendAbonentInvitation(abonent: EdoAbonent, completion: (Result<Unit, EdoRequestError>) -> Unit): AutoCloseable =
            edoContractorRequests.sendAbonentInvitation(abonent, completion)

        // The method name must match the EdoContractorRequests declaration exactly for the
        // override to compile. The result is a dated contractor status.
        override fun sendContractorInvintation(contractorId: String, completion: (Result<EdoContractorDatedStatus, EdoRequestError>) -> Unit): AutoCloseable =
            edoContractorRequests.sendContractorInvintation(contractorId, completion)

        //  EdoDocumentRequests

        override fun checkDocumentData(documentData: String, completion: (Result<EdoDocumentFlow, EdoRequestError>) -> Unit): AutoCloseable =
            edoDocumentRequests.checkDocumentData(documentData, completion)

        // Overload of checkDocumentData that takes a File instead of a String. Both yield an
        // EdoDocumentFlow.
        override fun checkDocumentFile(documentFile: File, completion: (Result<EdoDocumentFlow, EdoRequestError>) -> Unit): AutoCloseable =
            edoDocumentRequests.checkDocumentFile(documentFile, completion)

        // The two createDocumentFlow overloads differ only by the second parameter. Kotlin picks
        // one by its static type, String here and File below.
        override fun createDocumentFlow(documentFlow: EdoDocumentFlow, documentData: String, completion: (Result<String, EdoRequestError>) -> Unit): AutoCloseable =
            edoDocumentRequests.createDocumentFlow(documentFlow, documentData, completion)

        // File variant of createDocumentFlow; the File is handed on without being opened at this
        // layer.
        override fun createDocumentFlow(documentFlow: EdoDocumentFlow, documentFile: File, completion: (Result<String, EdoRequestError>) -> Unit): AutoCloseable =
            edoDocumentRequests.createDocumentFlow(documentFlow, documentFile, completion)

        // Looks up by document flow ID and returns a String. That string is produced by the group
        // object.
        override fun fetchDocumentFlowExternal(documentFlowId: String, completion: (Result<String, EdoRequestError>) -> Unit): AutoCloseable =
            edoDocumentRequests.fetchDocumentFlowExternal(documentFlowId, completion)

        // Region and unit lists take no filter arguments here.
        override fun fetchRegionList(completion: (Result<List<EdoRegion>, EdoRequestError>) -> Unit): AutoCloseable =
            edoDocumentRequests.fetchRegionList(completion)

        // Completion-only call, like fetchRegionList above.
        override fun fetchUnitList(completion: (Result<List<EdoUnit>, EdoRequestError>) -> Unit): AutoCloseable =
            edoDocumentRequests.fetchUnitList(completion)

        // The form object is forwarded whole and the generated result arrives as a String.
        override fun generateDocument(form: EdoForm, completion: (Result<String, EdoRequestError>) -> Unit): AutoCloseable =
            edoDocumentRequests.generateDocument(form, completion)

        // Needs both a document flow ID and a certificate ID. Success carries no value (Unit).
        override fun signDocumentFlow(documentFlowId: String, certificateId: String, completion: (Result<Unit, EdoRequestError>) -> Unit): AutoCloseable =
            edoDocumentRequests.signDocumentFlow(documentFlowId, certificateId, completion)

        //  IdentificationRequests

        override fun fetchIdentificationCertificatesRequestInfo(completion: (Result<Map<Int, IDPointCertificateRequestInfo>, RequestError>) -> Unit): AutoCloseable =
            identificationRequests.fetchIdentificationCertificatesRequestInfo(completion)

        // Returns IDPointWorkflowsWithWizard. fetchWorkflowChain yields the same type for a given
        // workflow handle.
        override fun fetchIdentificationChain(completion: (Result<IDPointWorkflowsWithWizard, RequestError>) -> Unit): AutoCloseable =
            identificationRequests.fetchIdentificationChain(completion)

        // The result is a Pair of the issued certificate and a Boolean set by the group
        // implementation.
        override fun fetchIdentificationIssuedTLSCertificate(completion: (Result<Pair<IDPointCertificateIssuing, Boolean>, RequestError>) -> Unit): AutoCloseable =
            identificationRequests.fetchIdentificationIssuedTLSCertificate(completion)

        // Identification state with no handle argument. The workflow group's fetchWorkflowState
        // takes an explicit handle.
        override fun fetchIdentificationState(completion: (Result<IDPointWorkflowStateInfo, RequestError>) -> Unit): AutoCloseable =
            identificationRequests.fetchIdentificationState(completion)

        // Single TLS request info. The plural call above returns a map keyed by Int.
        override fun fetchIdentificationTLSCertificateRequestInfo(completion: (Result<IDPointCertificateRequestInfo, RequestError>) -> Unit): AutoCloseable =
            identificationRequests.fetchIdentificationTLSCertificateRequestInfo(completion)

        // The map is keyed by Int, matching the keys of
        // fetchIdentificationCertificatesRequestInfo. It is forwarded as the same map reference.
        override fun sendIdentificationCertificatesIssuingRequest(handlesWithRequests: Map<Int, IDPointPKCS10AndSecretKey>, completion: (Result<Unit, RequestError>) -> Unit): AutoCloseable =
            identificationRequests.sendIdentificationCertificatesIssuingRequest(handlesWithRequests, completion)

        // Completion-only call with a Unit result, like the other begin calls that take no input.
        override fun sendIdentificationRecoveryBegin(completion: (Result<Unit, RequestError>) -> Unit): AutoCloseable =
            identificationRequests.sendIdentificationRecoveryBegin(completion)

        // Takes a bare PKCS10 request, without the secret key that the multi-certificate call
        // pairs with each request.
        override fun sendIdentificationTLSCertificateIssuingRequest(request: IDPointPKCS10, completion: (Result<Unit, RequestError>) -> Unit): AutoCloseable =
            identificationRequests.sendIdentificationTLSCertificateIssuingRequest(request, completion)

        //  PasswordRecoveryRequests

        override fun fetchPasswordRecoveryAvailability(completion: (Result<Boolean, RequestError>) -> Unit): AutoCloseable =
            passwordRecoveryRequests.fetchPasswordRecoveryAvailability(completion)

        // The code handle comes back as an Int, the same type that sendPasswordRecoveryCode
        // expects in its codeHandle parameter.
        override fun fetchPasswordRecoveryCodeHandle(completion: (Result<Int, RequestError>) -> Unit): AutoCloseable =
            passwordRecoveryRequests.fetchPasswordRecoveryCodeHandle(completion)

        // The ByteArray is passed by reference and not copied here. Changing it after the call can
        // affect what the group object sees if it reads the array later.
        override fun fetchPasswordRecoveryDecryptedPassword(encryptedPassword: ByteArray, completion: (Result<String, RequestError>) -> Unit): AutoCloseable =
            passwordRecoveryRequests.fetchPasswordRecoveryDecryptedPassword(encryptedPassword, completion)

        // Completion-only state fetch for the recovery process.
        override fun fetchPasswordRecoveryState(completion: (Result<IDPointWorkflowStateInfo, RequestError>) -> Unit): AutoCloseable =
            passwordRecoveryRequests.fetchPasswordRecoveryState(completion)

        // Starts recovery with no arguments besides the completion.
        override fun sendPasswordRecoveryBegin(completion: (Result<Unit, RequestError>) -> Unit): AutoCloseable =
            passwordRecoveryRequests.sendPasswordRecoveryBegin(completion)

        // Forwards the user code together with its Int handle, code first.
        override fun sendPasswordRecoveryCode(code: String, codeHandle: Int, completion: (Result<Unit, RequestError>) -> Unit): AutoCloseable =
            passwordRecoveryRequests.sendPasswordRecoveryCode(code, codeHandle, completion)

        // Unlike the interrupted variant, this one reports workflow state on success.
        override fun sendPasswordRecoveryCompleted(completion: (Result<IDPointWorkflowStateInfo, RequestError>) -> Unit): AutoCloseable =
            passwordRecoveryRequests.sendPasswordRecoveryCompleted(completion)

        // Success carries no value.
        override fun sendPasswordRecoveryInterrupted(completion: (Result<Unit, RequestError>) -> Unit): AutoCloseable =
            passwordRecoveryRequests.sendPasswordRecoveryInterrupted(completion)

        //  RegistrationRequests

        override fun fetchRegistrationAutoinformerCallState(registrationSessionHandle: ByteArray, completion: (Result<IDPointDispatcherCallInfo, RequestError>) -> Unit): AutoCloseable =
            registrationRequests.fetchRegistrationAutoinformerCallState(registrationSessionHandle, completion)

        // Both inputs are ByteArrays forwarded by reference, hash first and session handle second,
        // and the result is also a ByteArray.
        override fun fetchRegistrationCode(remoteRandHash: ByteArray, registrationSessionHandle: ByteArray, completion: (Result<ByteArray, RequestError>) -> Unit): AutoCloseable =
            registrationRequests.fetchRegistrationCode(remoteRandHash, registrationSessionHandle, completion)

        // Keyed by the same registration session handle type as the other registration calls.
        override fun fetchRegistrationToken(registrationSessionHandle: ByteArray, completion: (Result<String, RequestError>) -> Unit): AutoCloseable =
            registrationRequests.fetchRegistrationToken(registrationSessionHandle, completion)

        // Starts the registration autoinformer call. The state is read by
        // fetchRegistrationAutoinformerCallState with the same handle.
        override fun sendRegistrationAutoinformerCallRequest(registrationSessionHandle: ByteArray, completion: (Result<IDPointDispatcherCallInfo, RequestError>) -> Unit): AutoCloseable =
            registrationRequests.sendRegistrationAutoinformerCallRequest(registrationSessionHandle, completion)

        // The requisites object is forwarded whole; success carries no value.
        override fun sendRegistrationRequisites(registrationRequisites: IDPointRegistrationRequisites, completion: (Result<Unit, RequestError>) -> Unit): AutoCloseable =
            registrationRequests.sendRegistrationRequisites(registrationRequisites, completion)

        //  UnionRequests

        override fun fetchCertificateList(listOffset: Int, listSize: Int, completion: (Result<Triple<List<IDPointWorkflowWithMainInfo>, Boolean, List<IDPointWorkflowWithMainInfo>?>, RequestError>) -> Unit): AutoCloseable =
            unionRequests.fetchCertificateList(listOffset, listSize, completion)

        // Paging uses listOffset and listSize. The Pair's Boolean is set by the group
        // implementation.
        override fun fetchUnionList(listOffset: Int, listSize: Int, completion: (Result<Pair<List<IDPointUnionWithActiveWorkflow>, Boolean>, RequestError>) -> Unit): AutoCloseable =
            unionRequests.fetchUnionList(listOffset, listSize, completion)

        // Overload keyed by a union handle. It returns a Triple whose third element is the union's
        // main info, while the category overload below returns a Pair.
        override fun fetchWorkflowList(unionHandle: Int, listOffset: Int, listSize: Int, completion: (Result<Triple<List<IDPointWorkflowWithMainInfo>, Boolean, IDPointUnionWithMainInfo>, RequestError>) -> Unit): AutoCloseable =
            unionRequests.fetchWorkflowList(unionHandle, listOffset, listSize, completion)

        // The category overload takes a nullable filter. The two fetchWorkflowList overloads are
        // told apart by their first parameter type, Int or IDPointWorkflowCategory.
        override fun fetchWorkflowList(
            category: IDPointWorkflowCategory,
            filter: IDPointWorkflowFilter?,
            listOffset: Int,
            listSize: Int,
            completion: (Result<Pair<List<IDPointWorkflowWithMainInfo>, Boolean>, RequestError>) -> Unit
        ): AutoCloseable =
        unionRequests.fetchWorkflowList(category, filter, listOffset, listSize, completion)

        //  WorkflowAuthenticationRequests

        override fun fetchWorkflowAuthenticationEBSAuthorizationSession(workflowHandle: Int, completion: (Result<String, RequestError>) -> Unit): AutoCloseable =
            workflowAuthenticationRequests.fetchWorkflowAuthenticationEBSAuthorizationSession(workflowHandle, completion)

        // Workflow-handle counterpart of fetchAuthenticationEPGUExternalURL. Every call in this
        // group is keyed by an Int workflowHandle instead of a purpose.
        override fun fetchWorkflowAuthenticationEPGUExternalURL(workflowHandle: Int, completion: (Result<String, RequestError>) -> Unit): AutoCloseable =
            workflowAuthenticationRequests.fetchWorkflowAuthenticationEPGUExternalURL(workflowHandle, completion)

        // String session result, as in the purpose-keyed ESIA fetch.
        override fun fetchWorkflowAuthenticationESIAAuthorizationSession(workflowHandle: Int, completion: (Result<String, RequestError>) -> Unit): AutoCloseable =
            workflowAuthenticationRequests.fetchWorkflowAuthenticationESIAAuthorizationSession(workflowHandle, completion)

        // Same result list type as fetchAuthenticationMethods.
        override fun fetchWorkflowAuthenticationMethods(workflowHandle: Int, completion: (Result<List<IDPointAuthenticationMethodWithDescription>, RequestError>) -> Unit): AutoCloseable =
            workflowAuthenticationRequests.fetchWorkflowAuthenticationMethods(workflowHandle, completion)

        // Session code first, then the handle. This order is the reverse of the fetch calls, which
        // take the handle first.
        override fun sendWorkflowAuthenticationEBSAuthorizationSessionCode(sessionCode: String, workflowHandle: Int, completion: (Result<String, RequestError>) -> Unit): AutoCloseable =
            workflowAuthenticationRequests.sendWorkflowAuthenticationEBSAuthorizationSessionCode(sessionCode, workflowHandle, completion)

        // Returns workflow state, matching the purpose-keyed confirmation call.
        override fun sendWorkflowAuthenticationEBSConfirmationCode(confirmationCode: String, workflowHandle: Int, completion: (Result<IDPointWorkflowStateInfo, RequestError>) -> Unit): AutoCloseable =
            workflowAuthenticationRequests.sendWorkflowAuthenticationEBSConfirmationCode(confirmationCode, workflowHandle, completion)

        // String result, like its purpose-keyed counterpart.
        override fun sendWorkflowAuthenticationEBSVerificationToken(verificationToken: String, workflowHandle: Int, completion: (Result<String, RequestError>) -> Unit): AutoCloseable =
            workflowAuthenticationRequests.sendWorkflowAuthenticationEBSVerificationToken(verificationToken, workflowHandle, completion)

        // ESIA code submission scoped to one workflow.
        override fun sendWorkflowAuthenticationESIAAuthorizationCode(code: String, workflowHandle: Int, completion: (Result<IDPointWorkflowStateInfo, RequestError>) -> Unit): AutoCloseable =
            workflowAuthenticationRequests.sendWorkflowAuthenticationESIAAuthorizationCode(code, workflowHandle, completion)

        // The passport token is forwarded with the workflow handle.
        override fun sendWorkflowAuthenticationPassportToken(passportToken: String, workflowHandle: Int, completion: (Result<IDPointWorkflowStateInfo, RequestError>) -> Unit): AutoCloseable =
            workflowAuthenticationRequests.sendWorkflowAuthenticationPassportToken(passportToken, workflowHandle, completion)

        // Only the handle is passed on.
        override fun sendWorkflowAutomaticAuthentication(workflowHandle: Int, completion: (Result<IDPointWorkflowStateInfo, RequestError>) -> Unit): AutoCloseable =
            workflowAuthenticationRequests.sendWorkflowAutomaticAuthentication(workflowHandle, completion)

        //  WorkflowCertificateRequests

        override fun fetchWorkflowCertificateAndSecretKey(workflowHandle: Int, completion: (Result<IDPointCertificateAndSecretKey, RequestError>) -> Unit): AutoCloseable =
            workflowCertificateRequests.fetchWorkflowCertificateAndSecretKey(workflowHandle, completion)

        // Single request info for the workflow. The plural variant below returns a map keyed by
        // Int.
        override fun fetchWorkflowCertificateRequestInfo(workflowHandle: Int, completion: (Result<IDPointCertificateRequestInfo, RequestError>) -> Unit): AutoCloseable =
            workflowCertificateRequests.fetchWorkflowCertificateRequestInfo(workflowHandle, completion)

        // The Int keys of this map match the keys that sendWorkflowCertificatesIssuingRequest
        // expects.
        override fun fetchWorkflowCertificatesRequestInfo(workflowHandle: Int, completion: (Result<Map<Int, IDPointCertificateRequestInfo>, RequestError>) -> Unit): AutoCloseable =
            workflowCertificateRequests.fetchWorkflowCertificatesRequestInfo(workflowHandle, completion)

        // Returns a list of certificate-and-key pairs, while the issued-certificate fetch above
        // returns a single pair.
        override fun fetchWorkflowReissuedCertificatesAndSecretKeys(workflowHandle: Int, completion: (Result<List<IDPointCertificateAndSecretKey>, RequestError>) -> Unit): AutoCloseable =
            workflowCertificateRequests.fetchWorkflowReissuedCertificatesAndSecretKeys(workflowHandle, completion)

        // TLS reissue result for the workflow, as IDPointCertificateIssuing.
        override fun fetchWorkflowReissuedTLSCertificate(workflowHandle: Int, completion: (Result<IDPointCertificateIssuing, RequestError>) -> Unit): AutoCloseable =
            workflowCertificateRequests.fetchWorkflowReissuedTLSCertificate(workflowHandle, completion)

        // One PKCS10 request paired with its secret key. The plural call takes an Int-keyed map of
        // them.
        override fun sendWorkflowCertificateIssuingRequest(workflowHandle: Int, request: IDPointPKCS10AndSecretKey, completion: (Result<IDPointWorkflowStateInfo, RequestError>) -> Unit): AutoCloseable =
            workflowCertificateRequests.sendWorkflowCertificateIssuingRequest(workflowHandle, request, completion)

        // Reissuing uses a PKCS7 paired with a secret key rather than a PKCS10 request.
        override fun sendWorkflowCertificateReissuingRequest(workflowHandle: Int, pkcs7AndSecretKey: IDPointPKCS7AndSecretKey, completion: (Result<IDPointWorkflowStateInfo, RequestError>) -> Unit): AutoCloseable =
            workflowCertificateRequests.sendWorkflowCertificateReissuingRequest(workflowHandle, pkcs7AndSecretKey, completion)

        // Unlike the other send calls here, revocation reports IDPointWorkflowMainInfo, not
        // workflow state.
        override fun sendWorkflowCertificateRevoke(workflowHandle: Int, completion: (Result<IDPointWorkflowMainInfo, RequestError>) -> Unit): AutoCloseable =
            workflowCertificateRequests.sendWorkflowCertificateRevoke(workflowHandle, completion)

        // Map of requests keyed by Int, forwarded as the same reference.
        override fun sendWorkflowCertificatesIssuingRequest(workflowHandle: Int, requests: Map<Int, IDPointPKCS10AndSecretKey>, completion: (Result<IDPointWorkflowStateInfo, RequestError>) -> Unit): AutoCloseable =
            workflowCertificateRequests.sendWorkflowCertificatesIssuingRequest(workflowHandle, requests, completion)

        // The TLS reissue takes a bare PKCS7, without the secret key used by the general reissuing
        // call.
        override fun sendWorkflowTLSCertificateReissuingRequest(workflowHandle: Int, pkcs7: IDPointPKCS7, completion: (Result<IDPointWorkflowStateInfo, RequestError>) -> Unit): AutoCloseable =
            workflowCertificateRequests.sendWorkflowTLSCertificateReissuingRequest(workflowHandle, pkcs7, completion)

        //  WorkflowDocumentRequests

        override fun fetchWorkflowDocuments(workflowHandle: Int, completion: (Result<List<IDPointFileWithSigningInfo>, RequestError>) -> Unit): AutoCloseable =
            workflowDocumentRequests.fetchWorkflowDocuments(workflowHandle, completion)

        // Decrypted documents are an Int-keyed map of ByteArrays. Neither the map nor the arrays
        // are copied here.
        override fun sendWorkflowDecryptedDocuments(workflowHandle: Int, decryptedDocuments: Map<Int, ByteArray>, completion: (Result<IDPointWorkflowStateInfo, RequestError>) -> Unit): AutoCloseable =
            workflowDocumentRequests.sendWorkflowDecryptedDocuments(workflowHandle, decryptedDocuments, completion)

        // Map values may be null, and the autosign flag is forwarded next to the map. How null
        // entries and the flag are treated is left to WorkflowDocumentRequestsImpl.
        override fun sendWorkflowDocumentSigns(workflowHandle: Int, documentsSigns: Map<Int, ByteArray?>, autosign: Boolean, completion: (Result<IDPointWorkflowStateInfo, RequestError>) -> Unit): AutoCloseable =
            workflowDocumentRequests.sendWorkflowDocumentSigns(workflowHandle, documentsSigns, autosign, completion)

        //  WorkflowRequests

        override fun deleteWorkflow(workflowHandle: Int, completion: (Result<Unit, RequestError>) -> Unit): AutoCloseable =
            workflowRequests.deleteWorkflow(workflowHandle, completion)

        // Returns the same IDPointWorkflowsWithWizard type as fetchIdentificationChain, but for
        // the given handle.
        override fun fetchWorkflowChain(workflowHandle: Int, completion: (Result<IDPointWorkflowsWithWizard, RequestError>) -> Unit): AutoCloseable =
            workflowRequests.fetchWorkflowChain(workflowHandle, completion)

        // Each organization is a map of certificate-request fields to strings. One such map is
        // what sendWorkflowClientOrganization accepts.
        override fun fetchWorkflowClientOrganizations(workflowHandle: Int, completion: (Result<List<Map<IDPointCertificateRequestField, String>>, RequestError>) -> Unit): AutoCloseable =
            workflowRequests.fetchWorkflowClientOrganizations(workflowHandle, completion)

        // The Triple bundles full workflow info, task info and union main info in that order.
        override fun fetchWorkflowFull(workflowHandle: Int, completion: (Result<Triple<IDPointWorkflowWithFullInfo, IDPointWorkflowTaskInfo, IDPointUnionWithMainInfo>, RequestError>) -> Unit): AutoCloseable =
            workflowRequests.fetchWorkflowFull(workflowHandle, completion)

        // Handle-keyed overload. The String overload below looks the workflow up by external ID
        // and has the same result type.
        override fun fetchWorkflowMain(workflowHandle: Int, completion: (Result<IDPointWorkflowWithUnion, RequestError>) -> Unit): AutoCloseable =
            workflowRequests.fetchWorkflowMain(workflowHandle, completion)

        // The overload is chosen by the static type of the first argument, String here and Int
        // above.
        override fun fetchWorkflowMain(externalId: String, completion: (Result<IDPointWorkflowWithUnion, RequestError>) -> Unit): AutoCloseable =
            workflowRequests.fetchWorkflowMain(externalId, completion)

        // Handle-keyed state fetch, unlike fetchIdentificationState, which takes no handle.
        override fun fetchWorkflowState(workflowHandle: Int, completion: (Result<IDPointWorkflowStateInfo, RequestError>) -> Unit): AutoCloseable =
            workflowRequests.fetchWorkflowState(workflowHandle, completion)

        // Returns only task info; fetchWorkflowFull also returns it as the second Triple element.
        override fun fetchWorkflowTask(workflowHandle: Int, completion: (Result<IDPointWorkflowTaskInfo, RequestError>) -> Unit): AutoCloseable =
            workflowRequests.fetchWorkflowTask(workflowHandle, completion)

        // Sends one organization map, for example an entry from fetchWorkflowClientOrganizations.
        override fun sendWorkflowClientOrganization(workflowHandle: Int, organization: Map<IDPointCertificateRequestField, String>, completion: (Result<IDPointWorkflowStateInfo, RequestError>) -> Unit): AutoCloseable =
            workflowRequests.sendWorkflowClientOrganization(workflowHandle, organization, completion)

        // The message is nullable and forwarded with the status. The result is the updated
        // workflow state.
        override fun sendWorkflowStatus(workflowHandle: Int, status: IDPointWorkflowStatus, message: String?, completion: (Result<IDPointWorkflowStateInfo, RequestError>) -> Unit): AutoCloseable =
            workflowRequests.sendWorkflowStatus(workflowHandle, status, message, completion)

    }

    /** Реализация регистрации TLS-сертификата клиента */
    private class CertificateRegistrationImpl(val dispatcher: RequestDispatcher): CertificateRegistrationGateway {

        /**
         * Pass-through to the dispatcher's certificate, like the controller's property.
         */
        override var certificate: IDPointCertificate?
            get() = dispatcher.certificate
            set(value) { dispatcher.certificate = value }

        /**
         * This gateway owns its dispatcher, created in buildCertificateRegistration, so closing it
         * closes that dispatcher.
         */
        override fun close() {
            // Nothing else is released; the gateway holds no other resources.
            dispatcher.close()
        }

        /**
         * Sends one GET to services/initialization with only the PERSISTENT mode. The transport
         * outcome is converted by toRequestResult, with a mapper that uses the status code and
         * ignores the second argument. For 204 the range branch matches and gives null. For 400 it
         * gives OperationUnavailable. For 401 or 500 it gives
         * TransportCertificateRegistrationFailed.
         */
        override fun registerCertificate(completion: (Result<Unit, RequestError>) -> Unit): AutoCloseable =
            dispatcher.request(
                RequestDispatcher.Function("GET", "services/initialization"),
                EnumSet.of(RequestDispatcher.Mode.PERSISTENT),
                { result ->
                    completion(
                        result.toRequestResult({ resultCode, _ ->
                            //  200..299 - успех, 400 - операция недоступна, иные - ошибка регистрации
                            when (resultCode) {
                                in (200..299) -> null
                                // 400 lies outside 200..299, so the order of these branches does
                                // not change which one 400 reaches. Every other status outside the
                                // range falls to else.
                                400 -> RequestError.OperationUnavailable
                                else -> RequestError.TransportCertificateRegistrationFailed
                            }
                        })
                    )
                }
            )

    }

}
