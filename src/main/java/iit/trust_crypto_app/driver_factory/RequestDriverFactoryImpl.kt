/*
 * Builds the request drivers the app uses to reach its servers, all from one
 * TrustCryptoConfiguration. Each factory method takes a URL from configuration.serverApiURLs and
 * turns it into a RequestController variant. That controller shares the caller's HTTP client,
 * ConnectivityTracker and QueueController, and the method wraps it in a private data class. The
 * TLS1 and TLS2 controllers get the application version and platform label before they are
 * returned; the certificate-registration and EDO controllers do not. The wrappers keep nothing but
 * the controller: requests, property reads and writes, handler setters and close are passed
 * through to it, and each request returns the controller's own AutoCloseable.
 */
package iit.trust_crypto_app.driver_factory

import idpoint.datasource_request.api.apiTls1Url
import idpoint.datasource_request.api.apiTls2Url
import idpoint.datasource_request.api.edoApiUrl
import idpoint.datasource_request.request_controller.RequestController
import idpoint.domain.edo.EdoAbonent
import idpoint.domain.edo.EdoDocumentFlow
import idpoint.domain.idpoint.IDPointAuthenticationMethodWithDescription
import idpoint.domain.idpoint.IDPointAuthenticationPoint
import idpoint.domain.idpoint.IDPointAuthenticationPurpose
import idpoint.domain.idpoint.IDPointCertificate
import idpoint.domain.idpoint.IDPointCertificateRequestField
import idpoint.domain.idpoint.IDPointGuide
import idpoint.domain.idpoint.IDPointGuideData
import idpoint.domain.idpoint.IDPointRole
import idpoint.domain.idpoint.IDPointSecretKey
import idpoint.domain.idpoint.IDPointTokenAndPhone
import idpoint.domain_gateway.request.CertificateRegistrationGateway
import idpoint.domain_gateway.request.CryptoTransportedRequestGateway
import idpoint.domain_gateway.request.EdoRequestGatewayCompletion
import idpoint.domain_gateway.request.RequestGatewayCompletion
import idpoint.domain_gateway.request.requests.AccountCertificateRequests
import idpoint.domain_gateway.request.requests.AccountCertificateRequests.AccountCapabilities
import idpoint.domain_gateway.request.requests.AccountRequests
import idpoint.domain_gateway.request.requests.AccountRequests.AccountInfoWithOptions
import idpoint.domain_gateway.request.requests.AccountRequests.AccountState
import idpoint.domain_gateway.request.requests.AccountServiceRequests
import idpoint.impl_infrastructure.driver.CertificateRegistrationDriver
import idpoint.impl_infrastructure.driver.CryptoTransportedRequestDriver
import idpoint.impl_infrastructure.driver.EdoRequestDriver
import idpoint.impl_infrastructure.driver.RequestDriverFactory
import idpoint.impl_infrastructure.driver.SecureTransportedRequestDriver
import iit.trust_crypto_app.TrustCryptoConfiguration
import iit.trust_crypto_app.getApplicationVersion
import iit.trust_crypto_app.platformLabel
import iit.trustlib.kotlin.Coordinate
import iit.trustlib.tool.ConnectivityTracker
import iit.trustlib.tool.QueueController
import iit.trustlib.web.HTTPClient
import iit.trustlib.web.HTTPSecureClient
import java.io.File
import idpoint.domain.edo.EdoContractorCategory
import idpoint.domain.edo.EdoContractorWithFullInfo
import idpoint.domain.edo.EdoContractorWithMainInfo
import idpoint.domain.edo.EdoForm
import idpoint.domain.edo.EdoLoginAndPassword
import idpoint.domain.edo.EdoRegion
import idpoint.domain.edo.EdoUnit
import idpoint.domain.idpoint.IDPointCertificateAndSecretKey
import idpoint.domain.idpoint.IDPointCertificateIssuing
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
import idpoint.domain_gateway.request.EdoRequestError
import idpoint.domain_gateway.request.RequestError
import idpoint.domain_gateway.request.requests.EdoAccountRequests
import iit.trustlib.kotlin.Result
import kotlin.Pair
import kotlin.Triple
import idpoint.domain.edo.EdoContractorDatedStatus
import idpoint.domain.idpoint.IDPointCredentials
import idpoint.domain.idpoint.IDPointPKCS10
import idpoint.domain.idpoint.IDPointPKCS10AndSecretKey
import idpoint.domain.idpoint.IDPointPKCS7AndSecretKey
import idpoint.domain.idpoint.IDPointRegistrationRequisites
import idpoint.domain.idpoint.IDPointWorkflowMainInfo
import idpoint.domain_gateway.request.RequestGateway
import idpoint.domain.idpoint.IDPointPKCS7
import idpoint.domain.idpoint.IDPointWorkflowStatus
import idpoint.domain_gateway.request.EdoRequestGateway
import idpoint.domain_gateway.request.RequestEmergency
import kotlin.Unit
import idpoint.domain_gateway.request.SecureTransportedRequestGateway
import idpoint.datasource_request.request_controller.RequestController.SecureTransportedRequestController
import idpoint.domain_gateway.request.SecureTransporting

/**
 * The configuration is the factory's only state. Each make call reads serverApiURLs, and for some
 * calls serverApiName and platformLabel, from it at that moment and then calls a RequestController
 * builder, so nothing is cached between calls.
 */
class RequestDriverFactoryImpl(private val configuration: TrustCryptoConfiguration): RequestDriverFactory {
  /**
   * Resolves the TLS1 endpoint for configuration.serverApiName, builds a TLS1 controller around
   * the caller's client, tracker and queue, stamps it and wraps it. Requisites are not assigned
   * here, unlike in makeCryptographyRegistrationDriver; the wrapper's requisites property is the
   * way to set them later.
   */
  override fun makeSecureTransportedRequestDriver(
    client: HTTPSecureClient<IDPointCertificate>,
    connectivityTracker: ConnectivityTracker,
    queueController: QueueController
  ): SecureTransportedRequestDriver {
    // The URL exists only as the builder's argument inside let, and the builder's return value
    // becomes controller. This call passes serverApiName to apiTls1Url, while
    // makeCryptographyRegistrationDriver calls it with no argument, so the two TLS1 drivers come
    // from different calls of apiTls1Url.
    val controller = configuration.serverApiURLs.tls1.apiTls1Url(configuration.serverApiName).let { url ->
      RequestController.buildTLS1(
        url,
        client,
        connectivityTracker,
        queueController
      )
    }
    // Runs after building and before wrapping, so the controller is handed out with the version
    // and label already set. The version comes from an extension on TrustCryptoConfiguration's
    // companion, and the label from an extension property on this configuration instance.
    controller.setApplicationEnvironment(TrustCryptoConfiguration.getApplicationVersion(), configuration.platformLabel)
    // The factory keeps no reference past this point; from here on, the wrapper's close() is what
    // closes this controller.
    return SecureTransportedRequestControllerWrapper(controller)
  }

  /**
   * Follows makeSecureTransportedRequestDriver step for step, but against the TLS2 endpoint and
   * buildTLS2. It returns a CryptoTransportedRequestControllerWrapper, whose surface adds
   * certificate, credentials and an emergency handler setter.
   */
  override fun makeCryptoTransportedRequestDriver(
    client: HTTPSecureClient<IDPointCertificate>,
    connectivityTracker: ConnectivityTracker,
    queueController: QueueController
  ): CryptoTransportedRequestDriver {
    // apiTls2Url also receives serverApiName, so a change to the server API name changes the input
    // for both the TLS1 driver from makeSecureTransportedRequestDriver and this TLS2 driver.
    val controller = configuration.serverApiURLs.tls2.apiTls2Url(configuration.serverApiName).let { url ->
      RequestController.buildTLS2(
        url,
        client,
        connectivityTracker,
        queueController
      )
    }
    // The same stamping as the TLS1 driver. Without it, this factory would set no application
    // version or platform label on the TLS2 controller.
    controller.setApplicationEnvironment(TrustCryptoConfiguration.getApplicationVersion(), configuration.platformLabel)
    // Returned wrapped rather than raw, so callers see only the driver and gateway interfaces the
    // wrapper implements.
    return CryptoTransportedRequestControllerWrapper(controller)
  }

  /**
   * Unlike the TLS drivers, this takes the tlsgw URL from configuration as it is, with no helper
   * applied, and sets no application environment. The builder's result is used as a
   * CertificateRegistrationGateway and wrapped by interface delegation.
   */
  override fun makeCertificateRegistrationDriver(
    client: HTTPSecureClient<IDPointCertificate>,
    connectivityTracker: ConnectivityTracker,
    queueController: QueueController
  ): CertificateRegistrationDriver {
    // The factory does not touch the built gateway before wrapping it; the wrapper below delegates
    // the whole CertificateRegistrationGateway interface to this object.
    val gateway = RequestController.buildCertificateRegistration(
      configuration.serverApiURLs.tlsgw,
      client,
      connectivityTracker,
      queueController,
    )
    // Closing the returned driver reaches this gateway through the wrapper's explicit close().
    return CertificateRegistrationGatewayWrapper(gateway)
  }

  /**
   * Builds a second TLS1 driver of the same wrapper type as makeSecureTransportedRequestDriver,
   * with two differences: apiTls1Url is called without serverApiName, and requisites are assigned
   * on the controller before it is stamped and wrapped.
   */
  override fun makeCryptographyRegistrationDriver(
    client: HTTPSecureClient<IDPointCertificate>,
    connectivityTracker: ConnectivityTracker,
    queueController: QueueController
  ): SecureTransportedRequestDriver {
    // This is the one place in the factory where the TLS1 URL is derived without passing
    // serverApiName.
    val controller = configuration.serverApiURLs.tls1.apiTls1Url().let { url ->
      RequestController.buildTLS1(
        url,
        client,
        connectivityTracker,
        queueController
      )
    }
    // Assigned before wrapping, so the driver is handed out with a requisites object already set
    // on its controller. A new IDPointTokenAndPhone is created on each call, and callers can
    // replace it through the wrapper's requisites property.
    controller.requisites = IDPointTokenAndPhone("", "")
    // Both the requisites assignment and this stamping happen while the controller is still local,
    // so no caller can observe it before either step has run.
    controller.setApplicationEnvironment(TrustCryptoConfiguration.getApplicationVersion(), configuration.platformLabel)
    // Typed as SecureTransportedRequestDriver, the same as the result of
    // makeSecureTransportedRequestDriver, so the two differ in how they were configured, not in
    // type.
    return SecureTransportedRequestControllerWrapper(controller)
  }

  /**
   * The one factory method that takes a plain HTTPClient instead of
   * HTTPSecureClient<IDPointCertificate>. It sets no application environment and passes no server
   * API name.
   */
  override fun makeEdoRequestDriver(
    client: HTTPClient,
    connectivityTracker: ConnectivityTracker,
    queueController: QueueController
  ): EdoRequestDriver {
    // edoApiUrl is called with no arguments, so serverApiName does not reach the EDO endpoint from
    // this factory.
    val controller = configuration.serverApiURLs.edo.edoApiUrl().let { url ->
      RequestController.buildEdoRequestController(
        url,
        client,
        connectivityTracker,
        queueController
      )
    }
    // The wrapper adds read-write edoAuthorized and edoAuthToken properties and an invalid-token
    // handler setter, each passed through to this controller.
    return EdoRequestControllerWrapper(controller)
  }

  /**
   * Gets every CertificateRegistrationGateway member through Kotlin interface delegation to
   * gateway, so gateway methods need no hand-written code here. close is the one member written
   * out. Because it is a data class, equality and hashCode follow the wrapped gateway.
   */
  private data class CertificateRegistrationGatewayWrapper(
    val gateway: CertificateRegistrationGateway
  ): CertificateRegistrationDriver, CertificateRegistrationGateway by gateway {
    /**
     * No other cleanup happens here; the wrapper owns nothing but the gateway reference.
     */
    override fun close() {
      gateway.close()
    }
  }

  /**
   * Each method is written out by hand and forwards to the controller.
   */
  private data class CryptoTransportedRequestControllerWrapper(
    val controller: RequestController.CryptoTransportedRequestController
  ): CryptoTransportedRequestDriver, CryptoTransportedRequestGateway {
    /**
     * Closes the controller itself. AutoCloseable handles returned by individual requests are
     * separate objects, and this call does not close them.
     */
    override fun close() {
      controller.close()
    }

    /**
     * Returns the controller's handle for this request, not a new one, so whatever closing it does
     * is the controller's behavior. The AccountInfoWithOptions result or RequestError reaches
     * completion without any mapping.
     */
    override fun fetchAccount(completion: RequestGatewayCompletion<AccountInfoWithOptions>): AutoCloseable {
      return controller.fetchAccount(completion)
    }

    /**
     * requisites arrive as a per-call IDPointTokenAndPhone argument. The success type is a
     * nullable String, so completion can receive a success that holds null.
     */
    override fun fetchAccountESIAAuthorizationSession(
      requisites: IDPointTokenAndPhone,
      completion: (Result<String?, RequestError>) -> Unit
    ): AutoCloseable {
      return controller.fetchAccountESIAAuthorizationSession(requisites, completion)
    }

    /**
     * The success value is a nullable String, and a null success is passed on as null.
     */
    override fun fetchAccountEnvironmentInfo(completion: RequestGatewayCompletion<String?>): AutoCloseable {
      return controller.fetchAccountEnvironmentInfo(completion)
    }

    /**
     * Unlike fetchAccountEnvironmentInfo, the success type here is a non-null String.
     */
    override fun fetchAccountEdoAuthToken(completion: RequestGatewayCompletion<String>): AutoCloseable {
      return controller.fetchAccountEdoAuthToken(completion)
    }

    /**
     * phoneNumber goes to the controller as given; the wrapper does no formatting or validation,
     * and the answer is an AccountState.
     */
    override fun checkAccount(phoneNumber: String, completion: RequestGatewayCompletion<AccountState>): AutoCloseable {
      return controller.checkAccount(phoneNumber, completion)
    }

    /**
     * coordinate and limit are nullable and offset is not. For example, offset 0 with limit null
     * reaches the controller as 0 and null, because the wrapper applies no defaults. The result
     * pairs a list of points with a Boolean.
     */
    override fun fetchAuthenticationPoints(
      coordinate: Coordinate?,
      keyword: String?,
      offset: Int,
      limit: Int?,
      completion: RequestGatewayCompletion<Pair<List<IDPointAuthenticationPoint>, Boolean>>
    ): AutoCloseable {
      return controller.fetchAuthenticationPoints(coordinate, keyword, offset, limit, completion)
    }

    /**
     * A purpose-keyed authentication fetch: the purpose object is forwarded as is, and the String
     * result is not parsed here.
     */
    override fun fetchAuthenticationEPGUExternalURL(
      authenticationPurpose: IDPointAuthenticationPurpose,
      completion: RequestGatewayCompletion<String>
    ): AutoCloseable {
      return controller.fetchAuthenticationEPGUExternalURL(authenticationPurpose, completion)
    }

    /**
     * Same shape as the EPGU fetch above: one purpose in, one String out, with the controller
     * doing all the work.
     */
    override fun fetchAuthenticationESIAAuthorizationSession(
      authenticationPurpose: IDPointAuthenticationPurpose,
      completion: RequestGatewayCompletion<String>
    ): AutoCloseable {
      return controller.fetchAuthenticationESIAAuthorizationSession(authenticationPurpose, completion)
    }

    /**
     * EBS variant of the session fetch. It differs from the ESIA one above only in the controller
     * method it reaches.
     */
    override fun fetchAuthenticationEBSAuthorizationSession(
      authenticationPurpose: IDPointAuthenticationPurpose,
      completion: RequestGatewayCompletion<String>
    ): AutoCloseable {
      return controller.fetchAuthenticationEBSAuthorizationSession(authenticationPurpose, completion)
    }

    /**
     * Lists the methods available for a purpose. The list, including an empty one, is handed to
     * completion exactly as the controller delivers it.
     */
    override fun fetchAuthenticationMethods(
      authenticationPurpose: IDPointAuthenticationPurpose,
      completion: RequestGatewayCompletion<List<IDPointAuthenticationMethodWithDescription>>
    ): AutoCloseable {
      return controller.fetchAuthenticationMethods(authenticationPurpose, completion)
    }

    /**
     * certificateRequestFields is nullable, and null reaches the controller as null. A map is
     * passed by reference, so if the underlying map is mutable, later changes to it can still be
     * visible to the controller.
     */
    override fun createAccount(
      phoneNumber: String,
      certificateRequestFields: Map<IDPointCertificateRequestField, String>?,
      completion: RequestGatewayCompletion<Unit>
    ): AutoCloseable {
      return controller.createAccount(phoneNumber, certificateRequestFields, completion)
    }

    /**
     * Nothing but the completion is passed, so the account targeted is not named by the wrapper
     * and comes from the controller side.
     */
    override fun deleteAccount(completion: RequestGatewayCompletion<Unit>): AutoCloseable {
      return controller.deleteAccount(completion)
    }

    /**
     * The IDPointSecretKey list is handed over as the controller delivers it; the wrapper neither
     * copies nor filters it.
     */
    override fun fetchAccountSecretKeys(completion: RequestGatewayCompletion<List<IDPointSecretKey>>): AutoCloseable {
      return controller.fetchAccountSecretKeys(completion)
    }

    /**
     * Nonactive keys come back as plain Strings rather than IDPointSecretKey objects.
     */
    override fun fetchAccountNonactiveKeys(completion: RequestGatewayCompletion<List<String>>): AutoCloseable {
      return controller.fetchAccountNonactiveKeys(completion)
    }

    /**
     * AccountCapabilities is nested in AccountCertificateRequests and is imported by its short
     * name at the top.
     */
    override fun fetchAccountCapabilities(completion: RequestGatewayCompletion<AccountCapabilities>): AutoCloseable {
      return controller.fetchAccountCapabilities(completion)
    }

    /**
     * keysLabels is passed as the same list instance. An empty list is forwarded too; the wrapper
     * does not skip the call.
     */
    override fun deleteAccountKeys(
      keysLabels: List<String>,
      completion: RequestGatewayCompletion<Unit>
    ): AutoCloseable {
      return controller.deleteAccountKeys(keysLabels, completion)
    }

    /**
     * Guides are listed as IDPointGuide values. The detail call is fetchAgreementGuide below,
     * which takes one guide identifier.
     */
    override fun fetchAgreementList(completion: RequestGatewayCompletion<List<IDPointGuide>>): AutoCloseable {
      return controller.fetchAgreementList(completion)
    }

    /**
     * guideIdentifier is forwarded verbatim, and the IDPointGuideData result is whatever the
     * controller resolves for it.
     */
    override fun fetchAgreementGuide(
      guideIdentifier: String,
      completion: RequestGatewayCompletion<IDPointGuideData>
    ): AutoCloseable {
      return controller.fetchAgreementGuide(guideIdentifier, completion)
    }

    /**
     * workflowHandle is the same Int handle type used by the many Workflow calls below. The
     * wrapper does not check it, so any error for an unknown handle comes from the controller as a
     * RequestError.
     */
    override fun deleteWorkflow(workflowHandle: Int, completion: RequestGatewayCompletion<Unit>): AutoCloseable {
      return controller.deleteWorkflow(workflowHandle, completion)
    }

    /**
     * An EDO call on the crypto-transported driver, so its completion carries EdoRequestError
     * rather than RequestError. inn and kpp are nullable and reach the controller unchanged, null
     * included.
     */
    override fun fetchAbonents(
      role: IDPointRole,
      inn: String?,
      kpp: String?,
      completion: EdoRequestGatewayCompletion<List<EdoAbonent>>
    ): AutoCloseable {
      return controller.fetchAbonents(role, inn, kpp, completion)
    }

    /**
     * Kotlin tells the two createDocumentFlow overloads apart by their second argument, a String
     * documentData or a File documentFile. This one passes the String form.
     */
    override fun createDocumentFlow(
      documentFlow: EdoDocumentFlow,
      documentData: String,
      completion: EdoRequestGatewayCompletion<String>
    ): AutoCloseable {
      return controller.createDocumentFlow(documentFlow, documentData, completion)
    }

    /**
     * Checks document content supplied as a String and yields the EdoDocumentFlow the controller
     * derives from it; checkDocumentFile below is the File form.
     */
    override fun checkDocumentData(
      documentData: String,
      completion: EdoRequestGatewayCompletion<EdoDocumentFlow>
    ): AutoCloseable {
      return controller.checkDocumentData(documentData, completion)
    }

    /**
     * File overload of createDocumentFlow. The File object is passed rather than its contents, so
     * the wrapper itself never reads the file.
     */
    override fun createDocumentFlow(
      documentFlow: EdoDocumentFlow,
      documentFile: File,
      completion: EdoRequestGatewayCompletion<String>
    ): AutoCloseable {
      return controller.createDocumentFlow(documentFlow, documentFile, completion)
    }

    /**
     * The wrapper does not open or check documentFile, so any failure to use it comes back through
     * the controller's EdoRequestError.
     */
    override fun checkDocumentFile(
      documentFile: File,
      completion: EdoRequestGatewayCompletion<EdoDocumentFlow>
    ): AutoCloseable {
      return controller.checkDocumentFile(documentFile, completion)
    }

        // Every override follows one pattern: forward the arguments by name, and return the controller's AutoCloseable unchanged. The completion is passed on
        // without wrapping, so it runs on whatever thread, and as often, as the controller invokes
        // it.
        override fun fetchClientESIAAuthorizationSession(
            completion: (Result<AccountRequests.ClientAuthorizationSession, RequestError>) -> Unit,
        ): AutoCloseable {
            // The completion is the only input, and the ClientAuthorizationSession result type is
            // nested in AccountRequests.
            return this.controller.fetchClientESIAAuthorizationSession(
                completion = completion,
            )
        }

        /**
         * EDO account data arrives as EdoAccountInfo, nested in EdoAccountRequests, with EDO-style
         * errors.
         */
        override fun fetchEdoAccount(
            completion: (Result<EdoAccountRequests.EdoAccountInfo, EdoRequestError>) -> Unit,
        ): AutoCloseable {
            return this.controller.fetchEdoAccount(
                completion = completion,
            )
        }

        /**
         * EdoLoginAndPassword is passed as one object; the wrapper does not read its fields.
         */
        override fun fetchEdoAuthToken(
            requisites: EdoLoginAndPassword,
            completion: (Result<String, EdoRequestError>) -> Unit,
        ): AutoCloseable {
            return this.controller.fetchEdoAuthToken(
                requisites = requisites,
                completion = completion,
            )
        }

        /**
         * Availability is a plain Boolean success, so a RequestError failure is distinct from a
         * success that holds false.
         */
        override fun fetchPasswordRecoveryAvailability(
            completion: (Result<Boolean, RequestError>) -> Unit,
        ): AutoCloseable {
            return this.controller.fetchPasswordRecoveryAvailability(
                completion = completion,
            )
        }

        /**
         * encryptedPassword is the caller's array itself, not a copy, because Kotlin passes arrays
         * by reference. Changing it after this call could change what the controller sees.
         */
        override fun fetchPasswordRecoveryDecryptedPassword(
            encryptedPassword: ByteArray,
            completion: (Result<String, RequestError>) -> Unit,
        ): AutoCloseable {
            return this.controller.fetchPasswordRecoveryDecryptedPassword(
                encryptedPassword = encryptedPassword,
                completion = completion,
            )
        }

        /**
         * Password recovery state is reported as IDPointWorkflowStateInfo, the same type the
         * identification and workflow state calls use.
         */
        override fun fetchPasswordRecoveryState(
            completion: (Result<IDPointWorkflowStateInfo, RequestError>) -> Unit,
        ): AutoCloseable {
            return this.controller.fetchPasswordRecoveryState(
                completion = completion,
            )
        }

        /**
         * The code handle is an Int, the same type that sendPasswordRecoveryCode below takes as
         * codeHandle next to the code.
         */
        override fun fetchPasswordRecoveryCodeHandle(
            completion: (Result<Int, RequestError>) -> Unit,
        ): AutoCloseable {
            return this.controller.fetchPasswordRecoveryCodeHandle(
                completion = completion,
            )
        }

        /**
         * registrationSessionHandle is a ByteArray passed by reference. fetchRegistrationCode,
         * fetchRegistrationToken and sendRegistrationAutoinformerCallRequest take the same handle
         * type.
         */
        override fun fetchRegistrationAutoinformerCallState(
            registrationSessionHandle: ByteArray,
            completion: (Result<IDPointDispatcherCallInfo, RequestError>) -> Unit,
        ): AutoCloseable {
            return this.controller.fetchRegistrationAutoinformerCallState(
                registrationSessionHandle = registrationSessionHandle,
                completion = completion,
            )
        }

        /**
         * Takes two byte arrays, remoteRandHash first and registrationSessionHandle second. Both
         * are passed by name, so reordering the parameters here cannot swap them silently, and the
         * success is also a ByteArray.
         */
        override fun fetchRegistrationCode(
            remoteRandHash: ByteArray,
            registrationSessionHandle: ByteArray,
            completion: (Result<ByteArray, RequestError>) -> Unit,
        ): AutoCloseable {
            return this.controller.fetchRegistrationCode(
                remoteRandHash = remoteRandHash,
                registrationSessionHandle = registrationSessionHandle,
                completion = completion,
            )
        }

        /**
         * Takes the same session handle as fetchRegistrationCode, but the success is a String
         * token rather than bytes.
         */
        override fun fetchRegistrationToken(
            registrationSessionHandle: ByteArray,
            completion: (Result<String, RequestError>) -> Unit,
        ): AutoCloseable {
            return this.controller.fetchRegistrationToken(
                registrationSessionHandle = registrationSessionHandle,
                completion = completion,
            )
        }

        /**
         * The result map is keyed by Int. The wrapper passes it through without looking at the
         * keys.
         */
        override fun fetchIdentificationCertificatesRequestInfo(
            completion: (Result<Map<Int, IDPointCertificateRequestInfo>, RequestError>) -> Unit,
        ): AutoCloseable {
            return this.controller.fetchIdentificationCertificatesRequestInfo(
                completion = completion,
            )
        }

        /**
         * Returns IDPointWorkflowsWithWizard, the same type fetchWorkflowChain returns for a given
         * workflow handle.
         */
        override fun fetchIdentificationChain(
            completion: (Result<IDPointWorkflowsWithWizard, RequestError>) -> Unit,
        ): AutoCloseable {
            return this.controller.fetchIdentificationChain(
                completion = completion,
            )
        }

        /**
         * No handle is taken: identification state is fetched without naming a workflow, unlike
         * fetchWorkflowState.
         */
        override fun fetchIdentificationState(
            completion: (Result<IDPointWorkflowStateInfo, RequestError>) -> Unit,
        ): AutoCloseable {
            return this.controller.fetchIdentificationState(
                completion = completion,
            )
        }

        /**
         * The success pairs the issued certificate with a Boolean; the wrapper does not look at
         * either part.
         */
        override fun fetchIdentificationIssuedTLSCertificate(
            completion: (Result<Pair<IDPointCertificateIssuing, Boolean>, RequestError>) -> Unit,
        ): AutoCloseable {
            return this.controller.fetchIdentificationIssuedTLSCertificate(
                completion = completion,
            )
        }

        /**
         * Returns a single request info, as opposed to the Int-keyed map from
         * fetchIdentificationCertificatesRequestInfo above.
         */
        override fun fetchIdentificationTLSCertificateRequestInfo(
            completion: (Result<IDPointCertificateRequestInfo, RequestError>) -> Unit,
        ): AutoCloseable {
            return this.controller.fetchIdentificationTLSCertificateRequestInfo(
                completion = completion,
            )
        }

        /**
         * contractorId is a String id, unlike the Int handles used by the workflow calls, and the
         * result is the full contractor record.
         */
        override fun fetchContractorFull(
            contractorId: String,
            completion: (Result<EdoContractorWithFullInfo, EdoRequestError>) -> Unit,
        ): AutoCloseable {
            return this.controller.fetchContractorFull(
                contractorId = contractorId,
                completion = completion,
            )
        }

        /**
         * Seven arguments are forwarded by name, so reordering parameters here or on the
         * controller still lines up each value. Example: a category, keyword null, onlyActive
         * true, accountId null, listOffset 40 and listSize 20 reach the controller as exactly
         * those values. The result pairs a page of contractors with a Boolean.
         */
        override fun fetchContractorList(
            category: EdoContractorCategory,
            keyword: String?,
            onlyActive: Boolean,
            accountId: String?,
            listOffset: Int,
            listSize: Int,
            completion: (Result<Pair<List<EdoContractorWithMainInfo>, Boolean>, EdoRequestError>) -> Unit,
        ): AutoCloseable {
            return this.controller.fetchContractorList(
                category = category,
                keyword = keyword,
                onlyActive = onlyActive,
                accountId = accountId,
                listOffset = listOffset,
                listSize = listSize,
                completion = completion,
            )
        }

        /**
         * Returns a String for a document flow id; the wrapper does not interpret or validate it.
         */
        override fun fetchDocumentFlowExternal(
            documentFlowId: String,
            completion: (Result<String, EdoRequestError>) -> Unit,
        ): AutoCloseable {
            return this.controller.fetchDocumentFlowExternal(
                documentFlowId = documentFlowId,
                completion = completion,
            )
        }

        /**
         * Regions need no input, and the list arrives with EDO-style errors.
         */
        override fun fetchRegionList(
            completion: (Result<List<EdoRegion>, EdoRequestError>) -> Unit,
        ): AutoCloseable {
            return this.controller.fetchRegionList(
                completion = completion,
            )
        }

        /**
         * Paging is by offset and size: listOffset 0 and listSize 10 are forwarded as 0 and 10
         * with no bounds check, so a negative or zero size is left to the controller.
         */
        override fun fetchUnionList(
            listOffset: Int,
            listSize: Int,
            completion: (Result<Pair<List<IDPointUnionWithActiveWorkflow>, Boolean>, RequestError>) -> Unit,
        ): AutoCloseable {
            return this.controller.fetchUnionList(
                listOffset = listOffset,
                listSize = listSize,
                completion = completion,
            )
        }

        /**
         * The Triple holds a list, a Boolean and a second, nullable list; a null third element is
         * passed through as null.
         */
        override fun fetchCertificateList(
            listOffset: Int,
            listSize: Int,
            completion: (Result<Triple<List<IDPointWorkflowWithMainInfo>, Boolean, List<IDPointWorkflowWithMainInfo>?>, RequestError>) -> Unit): AutoCloseable {
            // Certificate lists go through UnionRequests, not WorkflowCertificateRequests.
            return this.controller.fetchCertificateList(
                listOffset = listOffset,
                listSize = listSize,
                completion = completion,
            )
        }

        /**
         * Overload keyed by an Int union handle. Its Triple ends with IDPointUnionWithMainInfo
         * rather than a second list.
         */
        override fun fetchWorkflowList(
            unionHandle: Int,
            listOffset: Int,
            listSize: Int,
            completion: (Result<Triple<List<IDPointWorkflowWithMainInfo>, Boolean, IDPointUnionWithMainInfo>, RequestError>) -> Unit): AutoCloseable {
            return this.controller.fetchWorkflowList(
                unionHandle = unionHandle,
                listOffset = listOffset,
                listSize = listSize,
                completion = completion,
            )
        }

        /**
         * Overload keyed by category with an optional filter, where a null filter is forwarded as
         * null and the result is a Pair instead of a Triple. Kotlin chooses between the two
         * fetchWorkflowList overloads by the first argument's type, Int or
         * IDPointWorkflowCategory.
         */
        override fun fetchWorkflowList(
            category: IDPointWorkflowCategory,
            filter: IDPointWorkflowFilter?,
            listOffset: Int,
            listSize: Int,
            completion: (Result<Pair<List<IDPointWorkflowWithMainInfo>, Boolean>, RequestError>) -> Unit,
        ): AutoCloseable {
            return this.controller.fetchWorkflowList(
                category = category,
                filter = filter,
                listOffset = listOffset,
                listSize = listSize,
                completion = completion,
            )
        }

        /**
         * Units, like regions, take no input and report EdoRequestError.
         */
        override fun fetchUnitList(
            completion: (Result<List<EdoUnit>, EdoRequestError>) -> Unit,
        ): AutoCloseable {
            return this.controller.fetchUnitList(
                completion = completion,
            )
        }

        /**
         * First of four workflow-authentication fetches. Each takes only a workflowHandle where
         * the purpose-keyed fetches above take an IDPointAuthenticationPurpose.
         */
        override fun fetchWorkflowAuthenticationEBSAuthorizationSession(
            workflowHandle: Int,
            completion: (Result<String, RequestError>) -> Unit,
        ): AutoCloseable {
            return this.controller.fetchWorkflowAuthenticationEBSAuthorizationSession(
                workflowHandle = workflowHandle,
                completion = completion,
            )
        }

        /**
         * Takes the same handle-only input as the EBS fetch, and the String it returns is not
         * checked as a URL here.
         */
        override fun fetchWorkflowAuthenticationEPGUExternalURL(
            workflowHandle: Int,
            completion: (Result<String, RequestError>) -> Unit,
        ): AutoCloseable {
            return this.controller.fetchWorkflowAuthenticationEPGUExternalURL(
                workflowHandle = workflowHandle,
                completion = completion,
            )
        }

        /**
         * Handle-keyed twin of fetchAuthenticationESIAAuthorizationSession; the result is again a
         * String.
         */
        override fun fetchWorkflowAuthenticationESIAAuthorizationSession(
            workflowHandle: Int,
            completion: (Result<String, RequestError>) -> Unit,
        ): AutoCloseable {
            return this.controller.fetchWorkflowAuthenticationESIAAuthorizationSession(
                workflowHandle = workflowHandle,
                completion = completion,
            )
        }

        /**
         * Returns the method list for the workflow, and an empty list reaches completion
         * unchanged.
         */
        override fun fetchWorkflowAuthenticationMethods(
            workflowHandle: Int,
            completion: (Result<List<IDPointAuthenticationMethodWithDescription>, RequestError>) -> Unit,
        ): AutoCloseable {
            return this.controller.fetchWorkflowAuthenticationMethods(
                workflowHandle = workflowHandle,
                completion = completion,
            )
        }

        /**
         * The certificate and its secret key arrive together as one
         * IDPointCertificateAndSecretKey, and the wrapper stores neither.
         */
        override fun fetchWorkflowCertificateAndSecretKey(
            workflowHandle: Int,
            completion: (Result<IDPointCertificateAndSecretKey, RequestError>) -> Unit,
        ): AutoCloseable {
            return this.controller.fetchWorkflowCertificateAndSecretKey(
                workflowHandle = workflowHandle,
                completion = completion,
            )
        }

        /**
         * Returns a single request info for the workflow; the plural call below returns an
         * Int-keyed map.
         */
        override fun fetchWorkflowCertificateRequestInfo(
            workflowHandle: Int,
            completion: (Result<IDPointCertificateRequestInfo, RequestError>) -> Unit,
        ): AutoCloseable {
            return this.controller.fetchWorkflowCertificateRequestInfo(
                workflowHandle = workflowHandle,
                completion = completion,
            )
        }

        /**
         * Plural form, shaped like fetchIdentificationCertificatesRequestInfo but scoped by
         * workflowHandle.
         */
        override fun fetchWorkflowCertificatesRequestInfo(
            workflowHandle: Int,
            completion: (Result<Map<Int, IDPointCertificateRequestInfo>, RequestError>) -> Unit,
        ): AutoCloseable {
            return this.controller.fetchWorkflowCertificatesRequestInfo(
                workflowHandle = workflowHandle,
                completion = completion,
            )
        }

        /**
         * Chain lookup for one workflow, returning the same result type as
         * fetchIdentificationChain.
         */
        override fun fetchWorkflowChain(
            workflowHandle: Int,
            completion: (Result<IDPointWorkflowsWithWizard, RequestError>) -> Unit,
        ): AutoCloseable {
            return this.controller.fetchWorkflowChain(
                workflowHandle = workflowHandle,
                completion = completion,
            )
        }

        /**
         * Each organization is a map from IDPointCertificateRequestField to String, the same shape
         * sendWorkflowClientOrganization sends for one organization.
         */
        override fun fetchWorkflowClientOrganizations(
            workflowHandle: Int,
            completion: (Result<List<Map<IDPointCertificateRequestField, String>>, RequestError>) -> Unit,
        ): AutoCloseable {
            return this.controller.fetchWorkflowClientOrganizations(
                workflowHandle = workflowHandle,
                completion = completion,
            )
        }

        /**
         * Documents come as IDPointFileWithSigningInfo entries; the wrapper downloads and decodes
         * nothing.
         */
        override fun fetchWorkflowDocuments(
            workflowHandle: Int,
            completion: (Result<List<IDPointFileWithSigningInfo>, RequestError>) -> Unit,
        ): AutoCloseable {
            return this.controller.fetchWorkflowDocuments(
                workflowHandle = workflowHandle,
                completion = completion,
            )
        }

        /**
         * The widest workflow fetch: one controller call yields a Triple of full workflow info,
         * task info and union main info.
         */
        override fun fetchWorkflowFull(
            workflowHandle: Int,
            completion: (Result<Triple<IDPointWorkflowWithFullInfo, IDPointWorkflowTaskInfo, IDPointUnionWithMainInfo>, RequestError>) -> Unit): AutoCloseable {
            return this.controller.fetchWorkflowFull(
                workflowHandle = workflowHandle,
                completion = completion,
            )
        }

        /**
         * The first of two fetchWorkflowMain overloads, taking an Int handle; the next takes a
         * String externalId, and both yield IDPointWorkflowWithUnion.
         */
        override fun fetchWorkflowMain(
            workflowHandle: Int,
            completion: (Result<IDPointWorkflowWithUnion, RequestError>) -> Unit,
        ): AutoCloseable {
            return this.controller.fetchWorkflowMain(
                workflowHandle = workflowHandle,
                completion = completion,
            )
        }

        /**
         * String overload. findWorkflow below takes the same externalId and result type but
         * reaches a different controller method.
         */
        override fun fetchWorkflowMain(
            externalId: String,
            completion: (Result<IDPointWorkflowWithUnion, RequestError>) -> Unit,
        ): AutoCloseable {
            return this.controller.fetchWorkflowMain(
                externalId = externalId,
                completion = completion,
            )
        }

        /**
         * Plural form: a list of reissued certificates, each paired with its secret key.
         */
        override fun fetchWorkflowReissuedCertificatesAndSecretKeys(
            workflowHandle: Int,
            completion: (Result<List<IDPointCertificateAndSecretKey>, RequestError>) -> Unit,
        ): AutoCloseable {
            return this.controller.fetchWorkflowReissuedCertificatesAndSecretKeys(
                workflowHandle = workflowHandle,
                completion = completion,
            )
        }

        /**
         * Returns only the TLS certificate issuing record, with no secret key attached.
         */
        override fun fetchWorkflowReissuedTLSCertificate(
            workflowHandle: Int,
            completion: (Result<IDPointCertificateIssuing, RequestError>) -> Unit,
        ): AutoCloseable {
            return this.controller.fetchWorkflowReissuedTLSCertificate(
                workflowHandle = workflowHandle,
                completion = completion,
            )
        }

        /**
         * State by handle; fetchWorkflowTask below returns task info for the same handle instead.
         */
        override fun fetchWorkflowState(
            workflowHandle: Int,
            completion: (Result<IDPointWorkflowStateInfo, RequestError>) -> Unit,
        ): AutoCloseable {
            return this.controller.fetchWorkflowState(
                workflowHandle = workflowHandle,
                completion = completion,
            )
        }

        /**
         * Task info alone. fetchWorkflowFull also returns it, as the middle element of its Triple.
         */
        override fun fetchWorkflowTask(
            workflowHandle: Int,
            completion: (Result<IDPointWorkflowTaskInfo, RequestError>) -> Unit): AutoCloseable {
            return this.controller.fetchWorkflowTask(
                workflowHandle = workflowHandle,
                completion = completion,
            )
        }

        /**
         * Keyed by phone number, unlike fetchRegistrationAutoinformerCallState, which is keyed by
         * a registration session handle.
         */
        override fun fetchAutoinformerCallState(
            phoneNumber: String,
            completion: (Result<IDPointDispatcherCallInfo, RequestError>) -> Unit,
        ): AutoCloseable {
            return this.controller.fetchAutoinformerCallState(
                phoneNumber = phoneNumber,
                completion = completion,
            )
        }

        /**
         * Lookup by externalId, with the same input and output types as the String overload of
         * fetchWorkflowMain.
         */
        override fun findWorkflow(
            externalId: String,
            completion: (Result<IDPointWorkflowWithUnion, RequestError>) -> Unit,
        ): AutoCloseable {
            return this.controller.findWorkflow(
                externalId = externalId,
                completion = completion,
            )
        }

        /**
         * The EdoForm goes in whole, and the generated document comes back as a String with
         * EDO-style errors.
         */
        override fun generateDocument(
            form: EdoForm,
            completion: (Result<String, EdoRequestError>) -> Unit,
        ): AutoCloseable {
            return this.controller.generateDocument(
                form = form,
                completion = completion,
            )
        }

        /**
         * These getters run on every access and are not cached, so they always reflect the
         * controller's current certificate and credentials.
         */
        override var certificate: IDPointCertificate?
            get() = controller.certificate
            /**
             * A null certificate is forwarded unchanged, and the wrapper does no validation or
             * caching. The same holds for the credentials.
             */
            set(certificate) {
                controller.certificate = certificate
            }

        /**
         * Credentials are held on the controller next to the certificate; writing one through this
         * wrapper does not touch the other.
         */
        override var credentials: IDPointCredentials?
            get() = controller.credentials
            set(credentials) {
                controller.credentials = credentials
            }

        /**
         * Persistents come from the controller's own gateway view, not from this wrapper.
         */
        override val persistents: RequestGateway
            get() = controller.persistents

        /**
         * Kept consistent with the data-class equals, which compares wrappers by their controller:
         * two wrappers around the same controller are equal and hash alike.
         */
        override fun hashCode(): Int {
            return controller.hashCode()
        }

        /**
         * EDO invitation for an EdoAbonent. The success carries Unit, so completion learns only of
         * success or an EdoRequestError.
         */
        override fun sendAbonentInvitation(
            abonent: EdoAbonent,
            completion: (Result<Unit, EdoRequestError>) -> Unit
        ): AutoCloseable {
            return controller.sendAbonentInvitation(abonent, completion)
        }

        /**
         * Pairs the authorization code with explicit requisites, the same IDPointTokenAndPhone
         * type that fetchAccountESIAAuthorizationSession takes.
         */
        override fun sendAccountESIAAuthorizationCode(
            code: String,
            requisites: IDPointTokenAndPhone,
            completion: (Result<Unit, RequestError>) -> Unit
        ): AutoCloseable {
            return controller.sendAccountESIAAuthorizationCode(code, requisites, completion)
        }

        /**
         * newKeys is forwarded as given, so the wrapper does not decide whether the keys are new.
         * The list instance is passed without copying.
         */
        override fun sendAccountSecretKeys(
            secretKeys: List<IDPointSecretKey>,
            newKeys: Boolean,
            completion: (Result<Unit, RequestError>) -> Unit
        ): AutoCloseable {
            return controller.sendAccountSecretKeys(secretKeys, newKeys, completion)
        }

        /**
         * Takes no arguments beyond completion, and the result is an IDPointWorkflowWithUnion.
         */
        override fun sendAccountTLSCertificateReissuingBegin(completion: (Result<IDPointWorkflowWithUnion, RequestError>) -> Unit): AutoCloseable {
            return controller.sendAccountTLSCertificateReissuingBegin(completion)
        }

        /**
         * Arguments keep the order sessionCode, authenticationPurpose, completion, matching the
         * controller's positional parameters; the success is a String.
         */
        override fun sendAuthenticationEBSAuthorizationSessionCode(
            sessionCode: String,
            authenticationPurpose: IDPointAuthenticationPurpose,
            completion: (Result<String, RequestError>) -> Unit
        ): AutoCloseable {
            // The non-workflow authentication calls all go to AuthenticationRequests and carry
            // the purpose argument unchanged. The Workflow* variants further down go to a
            // different interface and take a workflow handle instead.
            return controller.sendAuthenticationEBSAuthorizationSessionCode(
                sessionCode,
                authenticationPurpose,
                completion
            )
        }

        /**
         * The confirmation code goes in with the purpose unchanged beside it, and workflow state
         * comes out.
         */
        override fun sendAuthenticationEBSConfirmationCode(
            confirmationCode: String,
            authenticationPurpose: IDPointAuthenticationPurpose,
            completion: (Result<IDPointWorkflowStateInfo, RequestError>) -> Unit
        ): AutoCloseable {
            return controller.sendAuthenticationEBSConfirmationCode(
                confirmationCode,
                authenticationPurpose,
                completion
            )
        }

        /**
         * Token variant of the EBS sends. Like the session-code send, its success is a String, not
         * workflow state.
         */
        override fun sendAuthenticationEBSVerificationToken(
            verificationToken: String,
            authenticationPurpose: IDPointAuthenticationPurpose,
            completion: (Result<String, RequestError>) -> Unit
        ): AutoCloseable {
            return controller.sendAuthenticationEBSVerificationToken(
                verificationToken,
                authenticationPurpose,
                completion
            )
        }

        /**
         * ESIA code send. Its success is IDPointWorkflowStateInfo, like the EBS confirmation and
         * passport sends.
         */
        override fun sendAuthenticationESIAAuthorizationCode(
            code: String,
            authenticationPurpose: IDPointAuthenticationPurpose,
            completion: (Result<IDPointWorkflowStateInfo, RequestError>) -> Unit
        ): AutoCloseable {
            return controller.sendAuthenticationESIAAuthorizationCode(
                code,
                authenticationPurpose,
                completion
            )
        }

        /**
         * The passport token is forwarded as a String without parsing, and the result is workflow
         * state.
         */
        override fun sendAuthenticationPassportToken(
            passportToken: String,
            authenticationPurpose: IDPointAuthenticationPurpose,
            completion: (Result<IDPointWorkflowStateInfo, RequestError>) -> Unit
        ): AutoCloseable {
            return controller.sendAuthenticationPassportToken(
                passportToken,
                authenticationPurpose,
                completion
            )
        }

        /**
         * Keyed by phone number and returns IDPointDispatcherCallInfo, the same type
         * fetchAutoinformerCallState returns for a phone number.
         */
        override fun sendAutoinformerCallRequest(
            phoneNumber: String,
            completion: (Result<IDPointDispatcherCallInfo, RequestError>) -> Unit
        ): AutoCloseable {
            return controller.sendAutoinformerCallRequest(phoneNumber, completion)
        }

        /**
         * Needs only the purpose, with no code or token, and returns workflow state.
         */
        override fun sendAutomaticAuthentication(
            authenticationPurpose: IDPointAuthenticationPurpose,
            completion: (Result<IDPointWorkflowStateInfo, RequestError>) -> Unit
        ): AutoCloseable {
            return controller.sendAutomaticAuthentication(authenticationPurpose, completion)
        }

        /**
         * The authorization session is passed as a plain String. The result bundles phone and
         * organizations in one AccountRequests type.
         */
        override fun sendClientESIAAuthorizationCode(
            code: String,
            authorizationSession: String,
            completion: (Result<AccountRequests.ClientPhoneAndOrganizations, RequestError>) -> Unit
        ): AutoCloseable {
            return controller.sendClientESIAAuthorizationCode(
                code,
                authorizationSession,
                completion
            )
        }

        /**
         * The name sendContractorInvintation must match the interface for the override to compile,
         * so renaming it here alone would break the build.
         */
        override fun sendContractorInvintation(
            contractorId: String,
            completion: (Result<EdoContractorDatedStatus, EdoRequestError>) -> Unit
        ): AutoCloseable {
            return controller.sendContractorInvintation(contractorId, completion)
        }

        /**
         * Takes no arguments, and its result type matches the other IssuingBegin calls.
         */
        override fun sendFnsCertificateIssuingBegin(completion: (Result<IDPointWorkflowWithUnion, RequestError>) -> Unit): AutoCloseable {
            return controller.sendFnsCertificateIssuingBegin(completion)
        }

        /**
         * handlesWithRequests maps Int handles to PKCS#10 requests with their secret keys. The map
         * instance itself is handed over, unchanged and uncopied.
         */
        override fun sendIdentificationCertificatesIssuingRequest(
            handlesWithRequests: Map<Int, IDPointPKCS10AndSecretKey>,
            completion: (Result<Unit, RequestError>) -> Unit
        ): AutoCloseable {
            return controller.sendIdentificationCertificatesIssuingRequest(
                handlesWithRequests,
                completion
            )
        }

        /**
         * Takes no input and yields Unit on success.
         */
        override fun sendIdentificationRecoveryBegin(completion: (Result<Unit, RequestError>) -> Unit): AutoCloseable {
            return controller.sendIdentificationRecoveryBegin(completion)
        }

        /**
         * Success is Unit, so completion receives no certificate from this call;
         * fetchIdentificationIssuedTLSCertificate returns the issued one.
         */
        override fun sendIdentificationTLSCertificateIssuingRequest(
            request: IDPointPKCS10,
            completion: (Result<Unit, RequestError>) -> Unit
        ): AutoCloseable {
            return controller.sendIdentificationTLSCertificateIssuingRequest(
                request,
                completion
            )
        }

        /**
         * acceptingTime is a Long passed as given. The wrapper does no unit conversion and reads
         * no clock, so the caller chooses the timestamp.
         */
        override fun sendLicenseAgreementAccepting(
            acceptingTime: Long,
            completion: (Result<Unit, RequestError>) -> Unit
        ): AutoCloseable {
            return controller.sendLicenseAgreementAccepting(acceptingTime, completion)
        }

        /**
         * deviceToken and deviceType are both Strings, so swapping them would still compile; call
         * sites must keep this order.
         */
        override fun sendNotificationToken(
            deviceToken: String,
            deviceType: String,
            completion: (Result<Unit, RequestError>) -> Unit
        ): AutoCloseable {
            return controller.sendNotificationToken(deviceToken, deviceType, completion)
        }

        /**
         * Takes no arguments, like the FNS issuing begin.
         */
        override fun sendOrganizationCertificateIssuingBegin(completion: (Result<IDPointWorkflowWithUnion, RequestError>) -> Unit): AutoCloseable {
            return controller.sendOrganizationCertificateIssuingBegin(completion)
        }

        /**
         * Password recovery is split across Begin, fetchPasswordRecoveryCodeHandle,
         * sendPasswordRecoveryCode, Completed and Interrupted. The wrapper keeps no state between
         * these calls and enforces no order among them.
         */
        override fun sendPasswordRecoveryBegin(completion: (Result<Unit, RequestError>) -> Unit): AutoCloseable {
            return controller.sendPasswordRecoveryBegin(completion)
        }

        /**
         * code and codeHandle travel together, and the wrapper does not check the handle against
         * any earlier fetchPasswordRecoveryCodeHandle result.
         */
        override fun sendPasswordRecoveryCode(
            code: String,
            codeHandle: Int,
            completion: (Result<Unit, RequestError>) -> Unit
        ): AutoCloseable {
            return controller.sendPasswordRecoveryCode(code, codeHandle, completion)
        }

        /**
         * Completed returns workflow state, whereas Interrupted below returns Unit.
         */
        override fun sendPasswordRecoveryCompleted(completion: (Result<IDPointWorkflowStateInfo, RequestError>) -> Unit): AutoCloseable {
            return controller.sendPasswordRecoveryCompleted(completion)
        }

        override fun sendPasswordRecoveryInterrupted(completion: (Result<Unit, RequestError>) -> Unit): AutoCloseable {
            return controller.sendPasswordRecoveryInterrupted(completion)
        }

        /**
         * Requisites are supplied per call, as an argument.
         */
        override fun sendQualifiedCertificateIssuingBegin(
            requisites: IDPointTokenAndPhone,
            completion: (Result<IDPointWorkflowWithUnion, RequestError>) -> Unit
        ): AutoCloseable {
            return controller.sendQualifiedCertificateIssuingBegin(
                requisites,
                completion
            )
        }

        /**
         * The registration session handle is a ByteArray again, passed by reference.
         */
        override fun sendRegistrationAutoinformerCallRequest(
            registrationSessionHandle: ByteArray,
            completion: (Result<IDPointDispatcherCallInfo, RequestError>) -> Unit
        ): AutoCloseable {
            return controller.sendRegistrationAutoinformerCallRequest(
                registrationSessionHandle,
                completion
            )
        }

        /**
         * IDPointRegistrationRequisites goes in whole, and success is Unit.
         */
        override fun sendRegistrationRequisites(
            registrationRequisites: IDPointRegistrationRequisites,
            completion: (Result<Unit, RequestError>) -> Unit
        ): AutoCloseable {
            return controller.sendRegistrationRequisites(registrationRequisites, completion)
        }

        /**
         * Same input and result types as sendQualifiedCertificateIssuingBegin; only the controller
         * method differs.
         */
        override fun sendServiceCertificateIssuingBegin(
            requisites: IDPointTokenAndPhone,
            completion: (Result<IDPointWorkflowWithUnion, RequestError>) -> Unit
        ): AutoCloseable {
            return controller.sendServiceCertificateIssuingBegin(
                requisites,
                completion
            )
        }

        /**
         * initialization is a plain flag forwarded with the SystemInfo; the wrapper does not
         * choose its value.
         */
        override fun sendSystemInfo(
            systemInfo: AccountServiceRequests.SystemInfo,
            initialization: Boolean,
            completion: (Result<Unit, RequestError>) -> Unit
        ): AutoCloseable {
            return controller.sendSystemInfo(systemInfo, initialization, completion)
        }

        /**
         * Workflow-scoped twin of sendAuthenticationEBSAuthorizationSessionCode: the handle
         * replaces the purpose in the second position.
         */
        override fun sendWorkflowAuthenticationEBSAuthorizationSessionCode(
            sessionCode: String,
            workflowHandle: Int,
            completion: (Result<String, RequestError>) -> Unit
        ): AutoCloseable {
            return controller.sendWorkflowAuthenticationEBSAuthorizationSessionCode(
                sessionCode,
                workflowHandle,
                completion
            )
        }

        /**
         * Confirmation code first, handle second, and the result is workflow state.
         */
        override fun sendWorkflowAuthenticationEBSConfirmationCode(
            confirmationCode: String,
            workflowHandle: Int,
            completion: (Result<IDPointWorkflowStateInfo, RequestError>) -> Unit
        ): AutoCloseable {
            return controller.sendWorkflowAuthenticationEBSConfirmationCode(
                confirmationCode,
                workflowHandle,
                completion
            )
        }

        /**
         * The token is a String and the handle an Int, so mixing up their order would not compile.
         */
        override fun sendWorkflowAuthenticationEBSVerificationToken(
            verificationToken: String,
            workflowHandle: Int,
            completion: (Result<String, RequestError>) -> Unit
        ): AutoCloseable {
            return controller.sendWorkflowAuthenticationEBSVerificationToken(
                verificationToken,
                workflowHandle,
                completion
            )
        }

        /**
         * The ESIA code is paired with a workflow handle instead of a purpose.
         */
        override fun sendWorkflowAuthenticationESIAAuthorizationCode(
            code: String,
            workflowHandle: Int,
            completion: (Result<IDPointWorkflowStateInfo, RequestError>) -> Unit
        ): AutoCloseable {
            return controller.sendWorkflowAuthenticationESIAAuthorizationCode(
                code,
                workflowHandle,
                completion
            )
        }

        /**
         * Passport token and handle, forwarded positionally in that order.
         */
        override fun sendWorkflowAuthenticationPassportToken(
            passportToken: String,
            workflowHandle: Int,
            completion: (Result<IDPointWorkflowStateInfo, RequestError>) -> Unit
        ): AutoCloseable {
            return controller.sendWorkflowAuthenticationPassportToken(
                passportToken,
                workflowHandle,
                completion
            )
        }

        /**
         * Automatic authentication for a workflow needs only the handle.
         */
        override fun sendWorkflowAutomaticAuthentication(
            workflowHandle: Int,
            completion: (Result<IDPointWorkflowStateInfo, RequestError>) -> Unit
        ): AutoCloseable {
            return controller.sendWorkflowAutomaticAuthentication(
                workflowHandle,
                completion
            )
        }

        /**
         * One PKCS#10 request with its secret key for the workflow; the plural call below takes an
         * Int-keyed map instead.
         */
        override fun sendWorkflowCertificateIssuingRequest(
            workflowHandle: Int,
            request: IDPointPKCS10AndSecretKey,
            completion: (Result<IDPointWorkflowStateInfo, RequestError>) -> Unit
        ): AutoCloseable {
            return controller.sendWorkflowCertificateIssuingRequest(
                workflowHandle,
                request,
                completion
            )
        }

        /**
         * Reissuing sends a PKCS#7 with its secret key, where first issuing sends a PKCS#10.
         */
        override fun sendWorkflowCertificateReissuingRequest(
            workflowHandle: Int,
            pkcs7AndSecretKey: IDPointPKCS7AndSecretKey,
            completion: (Result<IDPointWorkflowStateInfo, RequestError>) -> Unit
        ): AutoCloseable {
            return controller.sendWorkflowCertificateReissuingRequest(
                workflowHandle,
                pkcs7AndSecretKey,
                completion
            )
        }

        /**
         * Revoke returns IDPointWorkflowMainInfo rather than IDPointWorkflowStateInfo.
         */
        override fun sendWorkflowCertificateRevoke(
            workflowHandle: Int,
            completion: (Result<IDPointWorkflowMainInfo, RequestError>) -> Unit
        ): AutoCloseable {
            return controller.sendWorkflowCertificateRevoke(
                workflowHandle,
                completion
            )
        }

        /**
         * The requests map instance is passed as is; an empty map is forwarded too, and the call
         * is not skipped.
         */
        override fun sendWorkflowCertificatesIssuingRequest(
            workflowHandle: Int,
            requests: Map<Int, IDPointPKCS10AndSecretKey>,
            completion: (Result<IDPointWorkflowStateInfo, RequestError>) -> Unit
        ): AutoCloseable {
            return controller.sendWorkflowCertificatesIssuingRequest(workflowHandle, requests, completion)
        }

        /**
         * Sends one organization as a field-to-String map, the shape of which
         * fetchWorkflowClientOrganizations returns a list.
         */
        override fun sendWorkflowClientOrganization(
            workflowHandle: Int,
            organization: Map<IDPointCertificateRequestField, String>,
            completion: (Result<IDPointWorkflowStateInfo, RequestError>) -> Unit
        ): AutoCloseable {
            return controller.sendWorkflowClientOrganization(workflowHandle, organization, completion)
        }

        /**
         * decryptedDocuments maps Int keys to ByteArray contents, and the arrays are the caller's
         * own instances.
         */
        override fun sendWorkflowDecryptedDocuments(
            workflowHandle: Int,
            decryptedDocuments: Map<Int, ByteArray>,
            completion: (Result<IDPointWorkflowStateInfo, RequestError>) -> Unit
        ): AutoCloseable {
            return controller.sendWorkflowDecryptedDocuments(workflowHandle, decryptedDocuments, completion)
        }

        /**
         * Signature entries may be null per key, and autosign is passed alongside them; the
         * wrapper does not drop null entries.
         */
        override fun sendWorkflowDocumentSigns(
            workflowHandle: Int,
            documentsSigns: Map<Int, ByteArray?>,
            autosign: Boolean,
            completion: (Result<IDPointWorkflowStateInfo, RequestError>) -> Unit
        ): AutoCloseable {
            return controller.sendWorkflowDocumentSigns(workflowHandle, documentsSigns, autosign, completion)
        }

        /**
         * message is nullable and is forwarded as null when absent; status is an
         * IDPointWorkflowStatus value.
         */
        override fun sendWorkflowStatus(
            workflowHandle: Int,
            status: IDPointWorkflowStatus,
            message: String?,
            completion: (Result<IDPointWorkflowStateInfo, RequestError>) -> Unit
        ): AutoCloseable {
            return controller.sendWorkflowStatus(workflowHandle, status, message, completion)
        }

        /**
         * TLS reissuing sends a bare PKCS#7, without the secret key that the general reissuing
         * call carries.
         */
        override fun sendWorkflowTLSCertificateReissuingRequest(
            workflowHandle: Int,
            pkcs7: IDPointPKCS7,
            completion: (Result<IDPointWorkflowStateInfo, RequestError>) -> Unit
        ): AutoCloseable {
            return controller.sendWorkflowTLSCertificateReissuingRequest(workflowHandle, pkcs7, completion)
        }


        /**
         * The handler returns a Boolean and is handed to the controller as is. This setter takes
         * no completion and returns no handle, and the wrapper keeps no copy of the handler.
         */
        override fun setEmergencyHandler(handler: (RequestEmergency) -> Boolean) {
            controller.setEmergencyHandler(handler)
        }

        /**
         * Both ids are Strings, so swapping them would compile; call sites must keep
         * documentFlowId before certificateId.
         */
        override fun signDocumentFlow(
            documentFlowId: String,
            certificateId: String,
            completion: (Result<Unit, EdoRequestError>) -> Unit
        ): AutoCloseable {
            return controller.signDocumentFlow(documentFlowId, certificateId, completion)
        }
  }

    /**
     * Passes the EDO driver and gateway surface through to an EdoRequestController. Its extra
     * state, edoAuthorized and edoAuthToken, lives on the controller and is reached through
     * read-write properties. Because it is a data class, equality follows the controller.
     */
    private data class EdoRequestControllerWrapper(
        val controller: RequestController.EdoRequestController
    ) : EdoRequestDriver, EdoRequestGateway {
        /**
         * The completion is spelled as a full function type here, and the AccountState result and
         * RequestError reach it unchanged.
         */
        override fun checkAccount(
            phoneNumber: String,
            completion: (
                Result<
                    AccountRequests.AccountState,
                    RequestError
                >
            ) -> Unit
        ): AutoCloseable {
            return controller.checkAccount(phoneNumber, completion)
        }

        /**
         * String form of the document check; the wrapper parses nothing before the controller.
         */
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
         * Closes the EDO controller; request handles already returned are separate objects and are
         * left untouched.
         */
        override fun close() {
            controller.close()
        }

        /**
         * A null certificateRequestFields reaches the controller as null.
         */
        override fun createAccount(
            phoneNumber: String,
            certificateRequestFields: Map<IDPointCertificateRequestField, String>?,
            completion: (Result<Unit, RequestError>) -> Unit
        ): AutoCloseable {
            return controller.createAccount(phoneNumber, certificateRequestFields, completion)
        }

        /**
         * The File overload comes first in this class. Kotlin resolves the pair by the second
         * argument's type.
         */
        override fun createDocumentFlow(
            documentFlow: EdoDocumentFlow,
            documentFile: File,
            completion: (Result<String, EdoRequestError>) -> Unit
        ): AutoCloseable {
            return controller.createDocumentFlow(documentFlow, documentFile, completion)
        }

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
            return controller.deleteAccountKeys(keysLabels, completion)
        }

        override fun deleteWorkflow(
            workflowHandle: Int,
            completion: (Result<Unit, RequestError>) -> Unit
        ): AutoCloseable {
            return controller.deleteWorkflow(workflowHandle, completion)
        }

        /**
         * inn and kpp may be null, and both nullable strings are forwarded in that order.
         */
        override fun fetchAbonents(
            role: IDPointRole,
            inn: String?,
            kpp: String?,
            completion: (Result<List<EdoAbonent>, EdoRequestError>) -> Unit
        ): AutoCloseable {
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
            completion: (Result<String?, RequestError>) -> Unit
        ): AutoCloseable {
            return controller.fetchAccountESIAAuthorizationSession(requisites, completion)
        }

        /**
         * An account request that reports RequestError, separate from fetchEdoAuthToken below,
         * which takes a login and password and reports EdoRequestError.
         */
        override fun fetchAccountEdoAuthToken(completion: (Result<String, RequestError>) -> Unit): AutoCloseable {
            return controller.fetchAccountEdoAuthToken(completion)
        }

        /**
         * The error type is out-projected, as the overridden signature requires, so completion
         * accepts a Result whose error type argument is RequestError or a subtype of it.
         */
        override fun fetchAccountEnvironmentInfo(completion: (Result<String?, out RequestError>) -> Unit): AutoCloseable {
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

        /**
         * Purpose-keyed EBS session fetch. The four purpose-keyed fetches in this class each pass
         * the purpose first and completion second.
         */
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

        /**
         * limit is nullable while offset is not; for example, offset 20 and limit null go through
         * as 20 and null.
         */
        override fun fetchAuthenticationPoints(
            coordinate: Coordinate?,
            keyword: String?,
            offset: Int,
            limit: Int?,
            completion: (Result<Pair<List<IDPointAuthenticationPoint>, Boolean>, RequestError>) -> Unit
        ): AutoCloseable {
            return controller.fetchAuthenticationPoints(coordinate, keyword, offset, limit, completion)
        }

        override fun fetchAutoinformerCallState(
            phoneNumber: String,
            completion: (Result<IDPointDispatcherCallInfo, RequestError>) -> Unit
        ): AutoCloseable {
            return controller.fetchAutoinformerCallState(phoneNumber, completion)
        }

        /**
         * Forwards positionally, unlike the crypto wrapper's version, which uses named arguments,
         * so a parameter reorder on either side needs this call checked.
         */
        override fun fetchCertificateList(
            listOffset: Int,
            listSize: Int,
            completion: (Result<Triple<List<IDPointWorkflowWithMainInfo>, Boolean, List<IDPointWorkflowWithMainInfo>?>, RequestError>) -> Unit
        ): AutoCloseable {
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

        /**
         * Seven positional arguments. keyword and accountId are both nullable Strings, so swapping
         * them would compile; keeping this order is what keeps them apart.
         */
        override fun fetchContractorList(
            category: EdoContractorCategory,
            keyword: String?,
            onlyActive: Boolean,
            accountId: String?,
            listOffset: Int,
            listSize: Int,
            completion: (Result<Pair<List<EdoContractorWithMainInfo>, Boolean>, EdoRequestError>) -> Unit
        ): AutoCloseable {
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

        /**
         * The two String ids go in the order documentFlowId, certificateId.
         */
        override fun signDocumentFlow(
            documentFlowId: String,
            certificateId: String,
            completion: (Result<Unit, EdoRequestError>) -> Unit
        ): AutoCloseable {
            return controller.signDocumentFlow(documentFlowId, certificateId, completion)
        }

        /**
         * Read from the controller on each access, with no copy stored in the wrapper.
         */
        override val persistents: RequestGateway
            get() = controller.persistents

        /**
         * The flag is stored on the controller, so reads and writes through the wrapper touch the
         * same value the controller holds.
         */
        override var edoAuthorized: Boolean
            get() = controller.edoAuthorized
            set(edoAuthorized) {
                controller.edoAuthorized = edoAuthorized
            }

        /**
         * The token is nullable, and assigning null here assigns null on the controller.
         */
        override var edoAuthToken: String?
            get() = controller.edoAuthToken
            set(authToken) {
                controller.edoAuthToken = authToken
            }

        /**
         * Consistent with the data-class equals over controller.
         */
        override fun hashCode(): Int = controller.hashCode()

        /**
         * Expression-bodied forwarding; the handle returned is the controller's own.
         */
        override fun fetchUnionList(
            listOffset: Int,
            listSize: Int,
            completion: (Result<Pair<List<IDPointUnionWithActiveWorkflow>, Boolean>, RequestError>) -> Unit
        ): AutoCloseable = controller.fetchUnionList(listOffset, listSize, completion)

        /**
         * Category overload: filter may be null and is passed as null.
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
         * Union-handle overload, which Kotlin picks over the category one when the first argument
         * is an Int.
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

        /**
         * The handle and externalId overloads of fetchWorkflowMain differ only in the type of
         * their first parameter.
         */
        override fun fetchWorkflowMain(
            workflowHandle: Int,
            completion: (Result<IDPointWorkflowWithUnion, RequestError>) -> Unit
        ): AutoCloseable = controller.fetchWorkflowMain(workflowHandle, completion)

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

        /**
         * The handle-keyed authentication fetches start here. Each mirrors a purpose-keyed fetch
         * above, with workflowHandle in place of the purpose.
         */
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

        override fun fetchWorkflowCertificateAndSecretKey(
            workflowHandle: Int,
            completion: (Result<IDPointCertificateAndSecretKey, RequestError>) -> Unit
        ): AutoCloseable = controller.fetchWorkflowCertificateAndSecretKey(
            workflowHandle,
            completion
        )

        override fun fetchWorkflowCertificateRequestInfo(
            workflowHandle: Int,
            completion: (Result<IDPointCertificateRequestInfo, RequestError>) -> Unit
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
         * Plural result: a list of certificate-and-key pairs, which may be empty.
         */
        override fun fetchWorkflowReissuedCertificatesAndSecretKeys(
            workflowHandle: Int,
            completion: (Result<List<IDPointCertificateAndSecretKey>, RequestError>) -> Unit
        ): AutoCloseable = controller.fetchWorkflowReissuedCertificatesAndSecretKeys(
            workflowHandle,
            completion
        )

        override fun fetchWorkflowReissuedTLSCertificate(
            workflowHandle: Int,
            completion: (Result<IDPointCertificateIssuing, RequestError>) -> Unit
        ): AutoCloseable = controller.fetchWorkflowReissuedTLSCertificate(workflowHandle, completion)

        override fun findWorkflow(
            externalId: String,
            completion: (Result<IDPointWorkflowWithUnion, RequestError>) -> Unit
        ): AutoCloseable = controller.findWorkflow(externalId, completion)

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
         * encryptedPassword is the caller's array object; Kotlin does not copy arrays in a call.
         */
        override fun fetchPasswordRecoveryDecryptedPassword(
            encryptedPassword: ByteArray,
            completion: (Result<String, RequestError>) -> Unit
        ): AutoCloseable = controller.fetchPasswordRecoveryDecryptedPassword(
            encryptedPassword,
            completion
        )

        /**
         * The completion's error type is out-projected here to match the overridden signature. The
         * two byte arrays go positionally, remoteRandHash first.
         */
        override fun fetchRegistrationCode(
            remoteRandHash: ByteArray,
            registrationSessionHandle: ByteArray,
            completion: (Result<ByteArray, out RequestError>) -> Unit
        ): AutoCloseable = controller.fetchRegistrationCode(
            remoteRandHash,
            registrationSessionHandle,
            completion
        )

        /**
         * Same out projection on RequestError as fetchRegistrationCode.
         */
        override fun fetchRegistrationToken(
            registrationSessionHandle: ByteArray,
            completion: (Result<String, out RequestError>) -> Unit
        ): AutoCloseable = controller.fetchRegistrationToken(registrationSessionHandle, completion)

        override fun fetchRegistrationAutoinformerCallState(
            registrationSessionHandle: ByteArray,
            completion: (Result<IDPointDispatcherCallInfo, RequestError>) -> Unit
        ): AutoCloseable = controller.fetchRegistrationAutoinformerCallState(
            registrationSessionHandle,
            completion
        )

        /**
         * The EDO fetches in this class out-project EdoRequestError the same way; this one needs
         * no input.
         */
        override fun fetchEdoAccount(completion: (Result<EdoAccountRequests.EdoAccountInfo, out EdoRequestError>) -> Unit): AutoCloseable =
            controller.fetchEdoAccount(completion)

        /**
         * Login and password travel as one EdoLoginAndPassword object, and the token comes back as
         * a String.
         */
        override fun fetchEdoAuthToken(
            requisites: EdoLoginAndPassword,
            completion: (Result<String, out EdoRequestError>) -> Unit
        ): AutoCloseable = controller.fetchEdoAuthToken(requisites, completion)

        override fun fetchDocumentFlowExternal(
            documentFlowId: String,
            completion: (Result<String, out EdoRequestError>) -> Unit
        ): AutoCloseable = controller.fetchDocumentFlowExternal(documentFlowId, completion)

        override fun fetchRegionList(completion: (Result<List<EdoRegion>, out EdoRequestError>) -> Unit): AutoCloseable =
            controller.fetchRegionList(completion)

        override fun fetchUnitList(completion: (Result<List<EdoUnit>, out EdoRequestError>) -> Unit): AutoCloseable =
            controller.fetchUnitList(completion)

        override fun generateDocument(
            form: EdoForm,
            completion: (Result<String, out EdoRequestError>) -> Unit
        ): AutoCloseable = controller.generateDocument(form, completion)

        override fun sendAbonentInvitation(
            abonent: EdoAbonent,
            completion: (Result<Unit, EdoRequestError>) -> Unit
        ): AutoCloseable = controller.sendAbonentInvitation(abonent, completion)

        /**
         * code comes first, then requisites, which here are a per-call argument.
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
         * newKeys is forwarded as given alongside the list.
         */
        override fun sendAccountSecretKeys(
            secretKeys: List<IDPointSecretKey>,
            newKeys: Boolean,
            completion: (Result<Unit, RequestError>) -> Unit
        ): AutoCloseable = controller.sendAccountSecretKeys(secretKeys, newKeys, completion)

        /**
         * Every override below follows one rule. It calls the same method on the controller,
         * then returns that call's AutoCloseable unchanged.
         * The wrapper keeps no state of its own, never closes the returned handle and never
         * invokes the completion itself, so cancellation and result delivery are entirely up to
         * the controller.
         */
        override fun sendAuthenticationEBSAuthorizationSessionCode(
            sessionCode: String,
            authenticationPurpose: IDPointAuthenticationPurpose,
            completion: (iit.trustlib.kotlin.Result<String, RequestError>) -> Unit
        ): AutoCloseable {
            // The completion type is written with the fully qualified iit.trustlib.kotlin.Result,
            // the same class imported as Result at the top, so the two spellings in this class are
            // interchangeable.
            return controller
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
            return controller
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
            return controller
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
            return controller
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
            return controller
                .sendAuthenticationPassportToken(
                    passportToken,
                    authenticationPurpose,
                    completion
                )
        }

        override fun sendAutoinformerCallRequest(
            phoneNumber: String,
            completion: (iit.trustlib.kotlin.Result<IDPointDispatcherCallInfo, RequestError>) -> Unit
        ): AutoCloseable {
            return controller
                .sendAutoinformerCallRequest(phoneNumber, completion)
        }

        override fun sendAutomaticAuthentication(
            authenticationPurpose: IDPointAuthenticationPurpose,
            completion: (iit.trustlib.kotlin.Result<IDPointWorkflowStateInfo, RequestError>) -> Unit
        ): AutoCloseable {
            return controller
                .sendAutomaticAuthentication(authenticationPurpose, completion)
        }

        override fun sendClientESIAAuthorizationCode(
            code: String,
            authorizationSession: String,
            completion: (iit.trustlib.kotlin.Result<AccountRequests.ClientPhoneAndOrganizations, RequestError>) -> Unit
        ): AutoCloseable {
            // The result type is nested in AccountRequests, the same interface that declares this
            // call.
            return controller
                .sendClientESIAAuthorizationCode(code, authorizationSession, completion)
        }

        override fun sendContractorInvintation(
            contractorId: String,
            completion: (iit.trustlib.kotlin.Result<EdoContractorDatedStatus, EdoRequestError>) -> Unit
        ): AutoCloseable {
            return controller
                .sendContractorInvintation(contractorId, completion)
        }

        override fun sendFnsCertificateIssuingBegin(
            completion: (iit.trustlib.kotlin.Result<IDPointWorkflowWithUnion, RequestError>) -> Unit
        ): AutoCloseable {
            return controller
                .sendFnsCertificateIssuingBegin(completion)
        }

        /**
         * handlesWithRequests is the caller's map instance, passed on uncopied.
         */
        override fun sendIdentificationCertificatesIssuingRequest(
            handlesWithRequests: Map<Int, IDPointPKCS10AndSecretKey>,
            completion: (iit.trustlib.kotlin.Result<Unit, RequestError>) -> Unit
        ): AutoCloseable {
            return controller
                .sendIdentificationCertificatesIssuingRequest(handlesWithRequests, completion)
        }

        override fun sendIdentificationRecoveryBegin(
            completion: (iit.trustlib.kotlin.Result<Unit, RequestError>) -> Unit
        ): AutoCloseable {
            return controller
                .sendIdentificationRecoveryBegin(completion)
        }

        /**
         * This takes a bare IDPointPKCS10 with no secret key, unlike the other issuing requests,
         * and is declared in IdentificationRequests like them.
         */
        override fun sendIdentificationTLSCertificateIssuingRequest(
            request: IDPointPKCS10,
            completion: (iit.trustlib.kotlin.Result<Unit, RequestError>) -> Unit
        ): AutoCloseable {
            return controller
                .sendIdentificationTLSCertificateIssuingRequest(request, completion)
        }

        override fun sendLicenseAgreementAccepting(
            acceptingTime: Long,
            completion: (iit.trustlib.kotlin.Result<Unit, RequestError>) -> Unit
        ): AutoCloseable {
            // The acceptingTime Long passes through without conversion.
            return controller
                .sendLicenseAgreementAccepting(acceptingTime, completion)
        }

        override fun sendNotificationToken(
            deviceToken: String,
            deviceType: String,
            completion: (iit.trustlib.kotlin.Result<Unit, RequestError>) -> Unit
        ): AutoCloseable {
            return controller
                .sendNotificationToken(deviceToken, deviceType, completion)
        }

        override fun sendOrganizationCertificateIssuingBegin(
            completion: (iit.trustlib.kotlin.Result<IDPointWorkflowWithUnion, RequestError>) -> Unit
        ): AutoCloseable {
            return controller
                .sendOrganizationCertificateIssuingBegin(completion)
        }

        override fun sendPasswordRecoveryBegin(
            completion: (iit.trustlib.kotlin.Result<Unit, RequestError>) -> Unit
        ): AutoCloseable {
            return controller
                .sendPasswordRecoveryBegin(completion)
        }

        /**
         * code is a String and codeHandle an Int, so swapping their order would not compile.
         */
        override fun sendPasswordRecoveryCode(
            code: String,
            codeHandle: Int,
            completion: (iit.trustlib.kotlin.Result<Unit, RequestError>) -> Unit
        ): AutoCloseable {
            return controller
                .sendPasswordRecoveryCode(code, codeHandle, completion)
        }

        override fun sendPasswordRecoveryCompleted(
            completion: (iit.trustlib.kotlin.Result<IDPointWorkflowStateInfo, RequestError>) -> Unit
        ): AutoCloseable {
            return controller
                .sendPasswordRecoveryCompleted(completion)
        }

        override fun sendPasswordRecoveryInterrupted(
            completion: (iit.trustlib.kotlin.Result<Unit, RequestError>) -> Unit
        ): AutoCloseable {
            return controller
                .sendPasswordRecoveryInterrupted(completion)
        }

        override fun sendQualifiedCertificateIssuingBegin(
            requisites: IDPointTokenAndPhone,
            completion: (iit.trustlib.kotlin.Result<IDPointWorkflowWithUnion, RequestError>) -> Unit
        ): AutoCloseable {
            return controller
                .sendQualifiedCertificateIssuingBegin(requisites, completion)
        }

        override fun sendRegistrationAutoinformerCallRequest(
            registrationSessionHandle: ByteArray,
            completion: (iit.trustlib.kotlin.Result<IDPointDispatcherCallInfo, RequestError>) -> Unit
        ): AutoCloseable {
            return controller
                .sendRegistrationAutoinformerCallRequest(registrationSessionHandle, completion)
        }

        override fun sendRegistrationRequisites(
            registrationRequisites: IDPointRegistrationRequisites,
            completion: (iit.trustlib.kotlin.Result<Unit, RequestError>) -> Unit
        ): AutoCloseable {
            return controller
                .sendRegistrationRequisites(registrationRequisites, completion)
        }

        override fun sendServiceCertificateIssuingBegin(
            requisites: IDPointTokenAndPhone,
            completion: (iit.trustlib.kotlin.Result<IDPointWorkflowWithUnion, RequestError>) -> Unit
        ): AutoCloseable {
            return controller
                .sendServiceCertificateIssuingBegin(requisites, completion)
        }

        override fun sendSystemInfo(
            systemInfo: AccountServiceRequests.SystemInfo,
            initialization: Boolean,
            completion: (iit.trustlib.kotlin.Result<Unit, RequestError>) -> Unit
        ): AutoCloseable {
            // The initialization flag is forwarded alongside the SystemInfo.
            return controller
                .sendSystemInfo(systemInfo, initialization, completion)
        }

        /**
         * Each Workflow authentication method mirrors an authentication method above. It takes a
         * workflowHandle in place of an authenticationPurpose and is declared in
         * WorkflowAuthenticationRequests, a separate interface.
         */
        override fun sendWorkflowAuthenticationEBSAuthorizationSessionCode(
            sessionCode: String,
            workflowHandle: Int,
            completion: (iit.trustlib.kotlin.Result<String, RequestError>) -> Unit
        ): AutoCloseable {
            return controller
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
            return controller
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
            return controller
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
            return controller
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
            return controller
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
            return controller
                .sendWorkflowAutomaticAuthentication(workflowHandle, completion)
        }

        override fun sendWorkflowCertificateIssuingRequest(
            workflowHandle: Int,
            request: IDPointPKCS10AndSecretKey,
            completion: (iit.trustlib.kotlin.Result<IDPointWorkflowStateInfo, RequestError>) -> Unit
        ): AutoCloseable {
            return controller
                .sendWorkflowCertificateIssuingRequest(workflowHandle, request, completion)
        }

        override fun sendWorkflowCertificateReissuingRequest(
            workflowHandle: Int,
            pkcs7AndSecretKey: IDPointPKCS7AndSecretKey,
            completion: (iit.trustlib.kotlin.Result<IDPointWorkflowStateInfo, RequestError>) -> Unit
        ): AutoCloseable {
            return controller
                .sendWorkflowCertificateReissuingRequest(
                    workflowHandle,
                    pkcs7AndSecretKey,
                    completion
                )
        }

        override fun sendWorkflowCertificateRevoke(
            workflowHandle: Int,
            completion: (iit.trustlib.kotlin.Result<IDPointWorkflowMainInfo, RequestError>) -> Unit
        ): AutoCloseable {
            // Revoke is the workflow send whose result is IDPointWorkflowMainInfo.
            return controller
                .sendWorkflowCertificateRevoke(workflowHandle, completion)
        }

        override fun sendWorkflowCertificatesIssuingRequest(
            workflowHandle: Int,
            requests: Map<Int, IDPointPKCS10AndSecretKey>,
            completion: (iit.trustlib.kotlin.Result<IDPointWorkflowStateInfo, RequestError>) -> Unit
        ): AutoCloseable {
            return controller
                .sendWorkflowCertificatesIssuingRequest(workflowHandle, requests, completion)
        }

        override fun sendWorkflowClientOrganization(
            workflowHandle: Int,
            organization: Map<IDPointCertificateRequestField, String>,
            completion: (iit.trustlib.kotlin.Result<IDPointWorkflowStateInfo, RequestError>) -> Unit
        ): AutoCloseable {
            return controller
                .sendWorkflowClientOrganization(workflowHandle, organization, completion)
        }

        override fun sendWorkflowDecryptedDocuments(
            workflowHandle: Int,
            decryptedDocuments: Map<Int, ByteArray>,
            completion: (iit.trustlib.kotlin.Result<IDPointWorkflowStateInfo, RequestError>) -> Unit
        ): AutoCloseable {
            return controller
                .sendWorkflowDecryptedDocuments(workflowHandle, decryptedDocuments, completion)
        }

        /**
         * The autosign flag and the signature map are passed through unchanged. Both document
         * methods are declared in WorkflowDocumentRequests.
         */
        override fun sendWorkflowDocumentSigns(
            workflowHandle: Int,
            documentsSigns: Map<Int, ByteArray?>,
            autosign: Boolean,
            completion: (Result<IDPointWorkflowStateInfo, RequestError>) -> Unit
        ): AutoCloseable {
            return controller
                .sendWorkflowDocumentSigns(workflowHandle, documentsSigns, autosign, completion)
        }

        /**
         * Registers a no-argument handler on the controller. Nothing is returned, so there is no
         * handle to close, and the wrapper keeps no copy of the handler.
         */
        override fun setInvalidAuthTokenHandler(
            handler: () -> Unit
        ) {
            controller.setInvalidAuthTokenHandler(
                handler
            )
        }


        /**
         * This and sendWorkflowStatus below are the two methods in this class that wrap completion
         * in a new lambda instead of passing it through.
         */
        override fun sendWorkflowTLSCertificateReissuingRequest(
            workflowHandle: Int,
            pkcs7: IDPointPKCS7,
            completion: (Result<IDPointWorkflowStateInfo, RequestError>) -> Unit
        ): AutoCloseable {
            // The trailing lambda receives the controller's result as it and calls completion with
            // it unchanged. The controller therefore holds a new function object rather than the
            // caller's own.
            return controller.sendWorkflowTLSCertificateReissuingRequest(
                workflowHandle, pkcs7
            ) {
                completion(
                    it
                )
            }
        }

        /**
         * The three leading arguments share one line: workflowHandle, status, message. message may
         * be null and is forwarded as null.
         */
        override fun sendWorkflowStatus(
            workflowHandle: Int, status: IDPointWorkflowStatus, message: String?,
            completion: (Result<IDPointWorkflowStateInfo, RequestError>) -> Unit
        ): AutoCloseable {
            // Same lambda wrapping as the TLS reissuing call above; results are not altered on the
            // way.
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
         * Closes the TLS1 controller; the wrapper does not track or close per-request handles.
         */
        override fun close() {
            controller.close()
        }

        /**
         * From checkAccount up to fetchCertificateList, this class wraps the caller's completion
         * in a new lambda. From fetchWorkflowClientOrganizations on, it passes completion
         * directly.
         */
        override fun checkAccount(
            phoneNumber: String,
            completion: (Result<AccountRequests.AccountState, RequestError>) -> Unit
        ): AutoCloseable {
            // it is the controller's Result. Passing it straight to completion means the wrapper
            // does no error mapping and no thread switch.
            return controller.checkAccount(phoneNumber) {
                completion(it)
            }
        }

        /**
         * certificateRequestFields may be null. kotlin.Unit is the same type as the imported Unit
         * used elsewhere.
         */
        override fun createAccount(
            phoneNumber: String,
            certificateRequestFields: Map<IDPointCertificateRequestField, String>?,
            completion: (Result<kotlin.Unit, RequestError>) -> Unit
        ): AutoCloseable {
            return controller.createAccount(phoneNumber, certificateRequestFields) {
                completion(it)
            }
        }

        /**
         * The empty parentheses before the trailing lambda are optional syntax; completion is the
         * only thing passed.
         */
        override fun deleteAccount(completion: (Result<kotlin.Unit, RequestError>) -> Unit): AutoCloseable {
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

        /**
         * requisites are passed per call, and this does not read the wrapper's own requisites
         * property.
         */
        override fun fetchAccountESIAAuthorizationSession(
            requisites: IDPointTokenAndPhone,
            completion: (Result<String?, RequestError>) -> Unit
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
            return controller.deleteAccountKeys(keysLabels) { completion(it) }
        }

        override fun fetchAccountCapabilities(
            completion: (Result<AccountCertificateRequests.AccountCapabilities, RequestError>) -> Unit
        ): AutoCloseable {
            return controller.fetchAccountCapabilities() { completion(it) }
        }

        /**
         * The out projection on RequestError matches the overridden declaration, and the lambda
         * forwards whatever Result arrives.
         */
        override fun fetchAccountEnvironmentInfo(completion: (Result<String?, out RequestError>) -> Unit): AutoCloseable {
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

        /**
         * Purpose-keyed EBS session fetch; the multi-line lambda body is the same single
         * forwarding call used elsewhere.
         */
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

        /**
         * coordinate, keyword and limit can be null; offset cannot. All four go positionally ahead
         * of the lambda.
         */
        override fun fetchAuthenticationPoints(
            coordinate: Coordinate?,
            keyword: String?,
            offset: Int,
            limit: Int?,
            completion: (Result<Pair<List<IDPointAuthenticationPoint>, Boolean>, RequestError>) -> Unit
        ): AutoCloseable {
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
         * An EDO call reached through the TLS1 driver, so its completion reports EdoRequestError.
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

        /**
         * Six arguments precede the trailing lambda in the controller's parameter order. keyword
         * and accountId are both String?, so a swap would compile.
         */
        override fun fetchContractorList(
            category: EdoContractorCategory,
            keyword: String?,
            onlyActive: Boolean,
            accountId: String?,
            listOffset: Int,
            listSize: Int,
            completion: (Result<Pair<List<EdoContractorWithMainInfo>, Boolean>, EdoRequestError>) -> Unit
        ): AutoCloseable {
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
         * File overload; the File is handed on without being opened here.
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
         * The last method in this class that wraps completion in a lambda. The Triple's third
         * element is a nullable list.
         */
        override fun fetchCertificateList(
            listOffset: Int, listSize: Int, completion: (Result<Triple<List<IDPointWorkflowWithMainInfo>, Boolean, List<IDPointWorkflowWithMainInfo>?>, RequestError>) -> Unit
        ): AutoCloseable {
            return controller.fetchCertificateList(listOffset, listSize) {
                completion(it)
            }
        }

        /**
         * From here on, completion is handed to the controller directly, so the controller
         * receives the caller's own function object.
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

        override fun fetchWorkflowTask(
            workflowHandle: Int,
            completion: (Result<IDPointWorkflowTaskInfo, RequestError>) -> Unit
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
         * listOffset and listSize pass unchanged, and a listSize of 0 is forwarded, not rejected.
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
         * The encryptedPassword array is passed by reference, not copied.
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
         * Named arguments keep remoteRandHash and registrationSessionHandle from being swapped;
         * both are ByteArray, so positional forwarding would compile either way.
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

        override fun fetchWorkflowFull(
            workflowHandle: Int,
            completion: (Result<Triple<IDPointWorkflowWithFullInfo, IDPointWorkflowTaskInfo, IDPointUnionWithMainInfo>, RequestError>) -> Unit
        ): AutoCloseable =
            controller.fetchWorkflowFull(workflowHandle, completion)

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
         * filter is nullable while category is required.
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
         * Read through on each access; the wrapper stores nothing.
         */
        override val persistents: RequestGateway
            get() = controller.persistents

        /**
         * Requisites are held by the controller. makeCryptographyRegistrationDriver assigns them
         * on the controller before this wrapper is created, and writes through this property
         * replace them.
         */
        override var requisites: IDPointTokenAndPhone?
            get() = controller.requisites
            /**
             * Completes synchronously, without a completion or a returned handle. A null phone is
             * handed to the controller as null.
             */
            set(phone) {
                controller.requisites = phone
            }

        /**
         * Consistent with the data-class equals, which compares controllers.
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
         * These requisites are a per-call argument and do not go through the requisites property
         * above.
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

        override fun sendClientESIAAuthorizationCode(
            code: String,
            authorizationSession: String,
            completion: (Result<AccountRequests.ClientPhoneAndOrganizations, RequestError>) -> Unit
        ): AutoCloseable {
            return controller.sendClientESIAAuthorizationCode(code, authorizationSession, completion)
        }

        override fun sendContractorInvintation(
            contractorId: String,
            completion: (Result<EdoContractorDatedStatus, EdoRequestError>) -> Unit
        ): AutoCloseable {
            return controller.sendContractorInvintation(contractorId, completion)
        }

        override fun sendFnsCertificateIssuingBegin(completion: (Result<IDPointWorkflowWithUnion, RequestError>) -> Unit): AutoCloseable {
            return controller.sendFnsCertificateIssuingBegin(completion)
        }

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
         * acceptingTime is forwarded as given, with no conversion.
         */
        override fun sendLicenseAgreementAccepting(
            acceptingTime: Long,
            completion: (Result<Unit, RequestError>) -> Unit
        ): AutoCloseable {
            return controller.sendLicenseAgreementAccepting(acceptingTime, completion)
        }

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
         * The String code and the Int handle are forwarded in that order.
         */
        override fun sendPasswordRecoveryCode(
            code: String,
            codeHandle: Int,
            completion: (Result<Unit, RequestError>) -> Unit
        ): AutoCloseable {
            return controller.sendPasswordRecoveryCode(code, codeHandle, completion)
        }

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

        override fun sendSystemInfo(
            systemInfo: AccountServiceRequests.SystemInfo,
            initialization: Boolean,
            completion: (Result<Unit, RequestError>) -> Unit
        ): AutoCloseable {
            return controller.sendSystemInfo(systemInfo, initialization, completion)
        }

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
            return controller.sendWorkflowCertificateIssuingRequest(workflowHandle, request, completion)
        }

        override fun sendWorkflowCertificateReissuingRequest(
            workflowHandle: Int,
            pkcs7AndSecretKey: IDPointPKCS7AndSecretKey,
            completion: (Result<IDPointWorkflowStateInfo, RequestError>) -> Unit
        ): AutoCloseable {
            return controller.sendWorkflowCertificateReissuingRequest(workflowHandle, pkcs7AndSecretKey, completion)
        }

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

        /**
         * Null signature entries are allowed in documentsSigns and reach the controller inside the
         * map, with autosign passed alongside.
         */
        override fun sendWorkflowDocumentSigns(
            workflowHandle: Int,
            documentsSigns: Map<Int, ByteArray?>,
            autosign: Boolean,
            completion: (Result<IDPointWorkflowStateInfo, RequestError>) -> Unit
        ): AutoCloseable {
            return controller.sendWorkflowDocumentSigns(workflowHandle, documentsSigns,autosign, completion)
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
         * The last pass-through of this wrapper. Both ids are Strings, so only this call site
         * keeps documentFlowId ahead of certificateId.
         */
        override fun signDocumentFlow(
            documentFlowId: String,
            certificateId: String,
            completion: (Result<Unit, EdoRequestError>) -> Unit
        ): AutoCloseable {
            return controller.signDocumentFlow(documentFlowId, certificateId, completion)
        }
  }
}
