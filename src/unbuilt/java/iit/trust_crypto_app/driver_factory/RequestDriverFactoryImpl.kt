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
import idpoint.domain_gateway.request.requests.AuthenticationRequests
import idpoint.domain_gateway.request.requests.EdoContractorRequests
import idpoint.domain_gateway.request.requests.EdoDocumentRequests
import idpoint.domain_gateway.request.requests.WorkflowRequests
import idpoint.impl_infrastructure.driver.CertificateRegistrationDriver
import idpoint.impl_infrastructure.driver.CryptoTransportedRequestDriver
import idpoint.impl_infrastructure.driver.EdoRequestDriver
import idpoint.impl_infrastructure.driver.RequestDriverFactory
import idpoint.impl_infrastructure.driver.SecureTransportedRequestDriver

import iit.trust_crypto_app.TrustCryptoConfiguration
import iit.trust_crypto_app.getApplicationVersion
import iit.trust_crypto_app.getPlatformLabel
import iit.trustlib.kotlin.Coordinate
import iit.trustlib.tool.ConnectivityTracker
import iit.trustlib.tool.QueueController
import iit.trustlib.web.HTTPClient
import iit.trustlib.web.HTTPSecureClient

import java.io.File

/**
 * Builds each request driver from the server URLs in the configuration. Every call creates a new
 * controller, so drivers made by separate calls share no state held here.
 */
class RequestDriverFactoryImpl(private val configuration: TrustCryptoConfiguration): RequestDriverFactory {
  override fun makeSecureTransportedRequestDriver(
    client: HTTPSecureClient<IDPointCertificate>,
    connectivityTracker: ConnectivityTracker,
    queueController: QueueController
  ): SecureTransportedRequestDriver {
    // The TLS1 URL is built from both the tls1 address and the server API name.
    val controller = apiTls1Url(configuration.serverApiURLs.tls1, configuration.serverApiName).let { url ->
      RequestController.buildTLS1(
        url,
        client,
        connectivityTracker,
        queueController
      )
    }
    // The application version and platform label are applied before the driver is returned, so no
    // caller ever holds this controller without them.
    controller.setApplicationEnvironment(TrustCryptoConfiguration.getApplicationVersion(), configuration.getPlatformLabel())
    return SecureTransportedRequestControllerWrapper(controller)
  }

  override fun makeCryptoTransportedRequestDriver(
    client: HTTPSecureClient<IDPointCertificate>,
    connectivityTracker: ConnectivityTracker,
    queueController: QueueController
  ): CryptoTransportedRequestDriver {
    // The TLS2 URL takes the API name too, matching the TLS1 driver above.
    val controller = apiTls2Url(configuration.serverApiURLs.tls2, configuration.serverApiName).let { url ->
      RequestController.buildTLS2(
        url,
        client,
        connectivityTracker,
        queueController
      )
    }
    controller.setApplicationEnvironment(TrustCryptoConfiguration.getApplicationVersion(), configuration.getPlatformLabel())
    return CryptoTransportedRequestControllerWrapper(controller)
  }

  override fun makeCertificateRegistrationDriver(
    client: HTTPSecureClient<IDPointCertificate>,
    connectivityTracker: ConnectivityTracker,
    queueController: QueueController
  ): CertificateRegistrationDriver {
    // The tlsgw address is passed as is, with no URL builder, unlike the other drivers.
    val gateway = RequestController.buildCertificateRegistration(
      configuration.serverApiURLs.tlsgw,
      client,
      connectivityTracker,
      queueController,
    )
    // No application environment is set on this driver.
    return CertificateRegistrationGatewayWrapper(gateway)
  }

  override fun makeCryptographyRegistrationDriver(
    client: HTTPSecureClient<IDPointCertificate>,
    connectivityTracker: ConnectivityTracker,
    queueController: QueueController
  ): SecureTransportedRequestDriver {
    // Only the tls1 address goes into this URL; the server API name is not passed, unlike
    // makeSecureTransportedRequestDriver.
    val controller = apiTls1Url(configuration.serverApiURLs.tls1).let { url ->
      RequestController.buildTLS1(
        url,
        client,
        connectivityTracker,
        queueController
      )
    }
    // This is the only factory method that sets requisites at build time, and it does so before
    // the environment. Both fields are blank strings.
    controller.setRequisites(IDPointTokenAndPhone("", ""))
    controller.setApplicationEnvironment(TrustCryptoConfiguration.getApplicationVersion(), configuration.getPlatformLabel())
    return SecureTransportedRequestControllerWrapper(controller)
  }

  override fun makeEdoRequestDriver(
    client: HTTPClient,
    connectivityTracker: ConnectivityTracker,
    queueController: QueueController
  ): EdoRequestDriver {
    // The EDO controller gets neither requisites nor an application environment.
    val controller = edoApiUrl(configuration.serverApiURLs.edo).let { url ->
      RequestController.buildEdoRequestController(
        url,
        client,
        connectivityTracker,
        queueController
      )
    }
    return EdoRequestControllerWrapper(controller)
  }

  /**
   * Every gateway call is delegated to the wrapped gateway by `by`. As a data class, two wrappers
   * are equal when their gateways are equal.
   */
  private data class CertificateRegistrationGatewayWrapper(
    val gateway: CertificateRegistrationGateway
  ): CertificateRegistrationDriver, CertificateRegistrationGateway by gateway {
    /**
     * The cast throws ClassCastException if the gateway does not implement AutoCloseable. Nothing
     * is checked when the wrapper is built.
     */
    override fun close() {
      (gateway as AutoCloseable).close()
    }
  }

  /**
   * Each method is written out by hand and casts the controller to the request interface it needs.
   * A controller lacking one of those interfaces is still accepted here. It fails with
   * ClassCastException only when that method is first called.
   */
  private data class CryptoTransportedRequestControllerWrapper(
    val controller: RequestController.CryptoTransportedRequestController
  ): CryptoTransportedRequestDriver, CryptoTransportedRequestGateway {
    /**
     * Closing the wrapper closes the controller itself. Any AutoCloseable handles already returned
     * by the request methods are separate objects.
     */
    override fun close() {
      (controller as AutoCloseable).close()
    }

    /**
     * Each request returns the controller's AutoCloseable handle unchanged, so the caller owns
     * that handle.
     */
    override fun fetchAccount(completion: RequestGatewayCompletion<AccountInfoWithOptions>): AutoCloseable {
      return (controller as AccountRequests).fetchAccount(completion)
    }

    override fun fetchAccountESIAAuthorizationSession(
      requisites: IDPointTokenAndPhone,
      completion: RequestGatewayCompletion<String>
    ): AutoCloseable {
      return (controller as AccountRequests).fetchAccountESIAAuthorizationSession(requisites, completion)
    }

    /**
     * Unlike most account calls, this one goes through AccountServiceRequests, and its result may
     * be null.
     */
    override fun fetchAccountEnvironmentInfo(completion: RequestGatewayCompletion<String?>): AutoCloseable {
      return (controller as AccountServiceRequests).fetchAccountEnvironmentInfo(completion)
    }

    override fun fetchAccountEdoAuthToken(completion: RequestGatewayCompletion<String>): AutoCloseable {
      return (controller as AccountRequests).fetchAccountEdoAuthToken(completion)
    }

    override fun checkAccount(phoneNumber: String, completion: RequestGatewayCompletion<AccountState>): AutoCloseable {
      return (controller as AccountRequests).checkAccount(phoneNumber, completion)
    }

    /**
     * All arguments, nulls included, are forwarded unchanged. Offset has no default, while limit
     * may be null.
     */
    override fun fetchAuthenticationPoints(
      coordinate: Coordinate?,
      keyword: String?,
      offset: Int,
      limit: Int?,
      completion: RequestGatewayCompletion<Pair<List<IDPointAuthenticationPoint>, Boolean>>
    ): AutoCloseable {
      return (controller as AuthenticationRequests).fetchAuthenticationPoints(coordinate, keyword, offset, limit, completion)
    }

    override fun fetchAuthenticationEPGUExternalURL(
      authenticationPurpose: IDPointAuthenticationPurpose,
      completion: RequestGatewayCompletion<String>
    ): AutoCloseable {
      return (controller as AuthenticationRequests).fetchAuthenticationEPGUExternalURL(authenticationPurpose, completion)
    }

    override fun fetchAuthenticationESIAAuthorizationSession(
      authenticationPurpose: IDPointAuthenticationPurpose,
      completion: RequestGatewayCompletion<String>
    ): AutoCloseable {
      return (controller as AuthenticationRequests).fetchAuthenticationESIAAuthorizationSession(authenticationPurpose, completion)
    }

    override fun fetchAuthenticationEBSAuthorizationSession(
      authenticationPurpose: IDPointAuthenticationPurpose,
      completion: RequestGatewayCompletion<String>
    ): AutoCloseable {
      return (controller as AuthenticationRequests).fetchAuthenticationEBSAuthorizationSession(authenticationPurpose, completion)
    }

    override fun fetchAuthenticationMethods(
      authenticationPurpose: IDPointAuthenticationPurpose,
      completion: RequestGatewayCompletion<List<IDPointAuthenticationMethodWithDescription>>
    ): AutoCloseable {
      return (controller as AuthenticationRequests).fetchAuthenticationMethods(authenticationPurpose, completion)
    }

    override fun createAccount(
      phoneNumber: String,
      certificateRequestFields: Map<IDPointCertificateRequestField, String>?,
      completion: RequestGatewayCompletion<Unit>
    ): AutoCloseable {
      return (controller as AccountRequests).createAccount(phoneNumber, certificateRequestFields, completion)
    }

    override fun deleteAccount(completion: RequestGatewayCompletion<Unit>): AutoCloseable {
      return (controller as AccountRequests).deleteAccount(completion)
    }

    override fun fetchAccountSecretKeys(completion: RequestGatewayCompletion<List<IDPointSecretKey>>): AutoCloseable {
      // Key-related calls go through AccountCertificateRequests, not AccountRequests.
      return (controller as AccountCertificateRequests).fetchAccountSecretKeys(completion)
    }

    override fun fetchAccountNonactiveKeys(completion: RequestGatewayCompletion<List<String>>): AutoCloseable {
      return (controller as AccountCertificateRequests).fetchAccountNonactiveKeys(completion)
    }

    override fun fetchAccountCapabilities(completion: RequestGatewayCompletion<AccountCapabilities>): AutoCloseable {
      return (controller as AccountCertificateRequests).fetchAccountCapabilities(completion)
    }

    override fun deleteAccountKeys(
      keysLabels: List<String>,
      completion: RequestGatewayCompletion<Unit>
    ): AutoCloseable {
      return (controller as AccountCertificateRequests).deleteAccountKeys(keysLabels, completion)
    }

    /**
     * Agreement calls share AccountServiceRequests with fetchAccountEnvironmentInfo.
     */
    override fun fetchAgreementList(completion: RequestGatewayCompletion<List<IDPointGuide>>): AutoCloseable {
      return (controller as AccountServiceRequests).fetchAgreementList(completion)
    }

    override fun fetchAgreementGuide(
      guideIdentifier: String,
      completion: RequestGatewayCompletion<IDPointGuideData>
    ): AutoCloseable {
      return (controller as AccountServiceRequests).fetchAgreementGuide(guideIdentifier, completion)
    }

    override fun deleteWorkflow(workflowHandle: Int, completion: RequestGatewayCompletion<Unit>): AutoCloseable {
      return (controller as WorkflowRequests).deleteWorkflow(workflowHandle, completion)
    }

    /**
     * EDO calls on this TLS2 driver report through EdoRequestGatewayCompletion, not
     * RequestGatewayCompletion.
     */
    override fun fetchAbonents(
      role: IDPointRole,
      inn: String?,
      kpp: String?,
      completion: EdoRequestGatewayCompletion<List<EdoAbonent>>
    ): AutoCloseable {
      return (controller as EdoContractorRequests).fetchAbonents(role, inn, kpp, completion)
    }

    override fun createDocumentFlow(
      documentFlow: EdoDocumentFlow,
      documentData: String,
      completion: EdoRequestGatewayCompletion<String>
    ): AutoCloseable {
      // This overload sends the document as a String. The File overload below is picked by
      // argument type.
      return (controller as EdoDocumentRequests).createDocumentFlow(documentFlow, documentData, completion)
    }

    override fun checkDocumentData(
      documentData: String,
      completion: EdoRequestGatewayCompletion<EdoDocumentFlow>
    ): AutoCloseable {
      return (controller as EdoDocumentRequests).checkDocumentData(documentData, completion)
    }

    override fun createDocumentFlow(
      documentFlow: EdoDocumentFlow,
      documentFile: File,
      completion: EdoRequestGatewayCompletion<String>
    ): AutoCloseable {
      // Same as the String overload, but the document is passed as a File.
      return (controller as EdoDocumentRequests).createDocumentFlow(documentFlow, documentFile, completion)
    }

    override fun checkDocumentFile(
      documentFile: File,
      completion: EdoRequestGatewayCompletion<EdoDocumentFlow>
    ): AutoCloseable {
      return (controller as EdoDocumentRequests).checkDocumentFile(documentFile, completion)
    }
  }
}
