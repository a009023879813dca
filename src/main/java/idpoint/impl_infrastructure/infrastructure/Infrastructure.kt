/*
 * Builds a fixed set of service objects from driver factories, connects them to each other and
 * owns them until close. The constructor creates each service only after the services it needs
 * already exist. It then sets callbacks so that an event in one service drives work in another.
 * Last, it registers change observers that copy authorization, identification and EDO state into
 * the services that read it. launch gives a UseCaseAssembler to the services that start work, with
 * the lifecycle service last, and close releases the observer registrations and then every
 * service.
 */
package idpoint.impl_infrastructure.infrastructure

import idpoint.domain_manager.authorizationCredentials
import idpoint.domain_manager.isEdoAuthorized
import idpoint.domain_manager.resetWorkflowsLists
import idpoint.domain_presentation.common.WorkflowDefinition
import idpoint.domain_presentation.common.unionHandle
import idpoint.domain_usecase.UseCaseAssembler
import idpoint.impl_infrastructure.driver.AuthenticationDriverFactory
import idpoint.impl_infrastructure.driver.BundleDriverFactory
import idpoint.impl_infrastructure.driver.CacheDriverFactory
import idpoint.impl_infrastructure.driver.CertificateDriverFactory
import idpoint.impl_infrastructure.driver.CryptoDriverFactory
import idpoint.impl_infrastructure.driver.EnvironmentDriverFactory
import idpoint.impl_infrastructure.driver.FileDriverFactory
import idpoint.impl_infrastructure.driver.IntegrityDriverFactory
import idpoint.impl_infrastructure.driver.LinkDriverFactory
import idpoint.impl_infrastructure.driver.MemoryDriverFactory
import idpoint.impl_infrastructure.driver.NetworkDriverFactory
import idpoint.impl_infrastructure.driver.PreferenceStorageDriverFactory
import idpoint.impl_infrastructure.driver.PreviewDriverFactory
import idpoint.impl_infrastructure.driver.ProcessDriverFactory
import idpoint.impl_infrastructure.driver.PushNotificationDriverFactory
import idpoint.impl_infrastructure.driver.QueueDriverFactory
import idpoint.impl_infrastructure.driver.RemoteFileDriverFactory
import idpoint.impl_infrastructure.driver.RequestDriverFactory
import idpoint.impl_infrastructure.driver.SecureStorageDriverFactory
import idpoint.impl_infrastructure.driver.StorageDriverFactory
import idpoint.impl_infrastructure.driver.TimestampDriverFactory
import idpoint.impl_infrastructure.driver.TraceDriverFactory
import idpoint.impl_infrastructure.driver.TransportDriverFactory
import idpoint.impl_infrastructure.driver.WebbrowserDriverFactory
import idpoint.impl_infrastructure.service.AuthorizationService
import idpoint.impl_infrastructure.service.CertificateService
import idpoint.impl_infrastructure.service.CredentialService
import idpoint.impl_infrastructure.service.CryptoService
import idpoint.impl_infrastructure.service.DeeplinkService
import idpoint.impl_infrastructure.service.DraftService
import idpoint.impl_infrastructure.service.EdoAuthorizationService
import idpoint.impl_infrastructure.service.EdoAuthorizationUpdateService
import idpoint.impl_infrastructure.service.EdoCredentialService
import idpoint.impl_infrastructure.service.EdoIdentificationService
import idpoint.impl_infrastructure.service.EdoRequestService
import idpoint.impl_infrastructure.service.EnvironmentService
import idpoint.impl_infrastructure.service.ErrorService
import idpoint.impl_infrastructure.service.FileService
import idpoint.impl_infrastructure.service.IdentificationService
import idpoint.impl_infrastructure.service.IntegrityService
import idpoint.impl_infrastructure.service.LifecycleService
import idpoint.impl_infrastructure.service.LogService
import idpoint.impl_infrastructure.service.NotificationService
import idpoint.impl_infrastructure.service.OnlineService
import idpoint.impl_infrastructure.service.PersistenceService
import idpoint.impl_infrastructure.service.PreviewService
import idpoint.impl_infrastructure.service.PushNotificationsService
import idpoint.impl_infrastructure.service.RemoteFileService
import idpoint.impl_infrastructure.service.RequestService
import idpoint.impl_infrastructure.service.RngService
import idpoint.impl_infrastructure.service.SceneService
import idpoint.impl_infrastructure.service.StorageService
import idpoint.impl_infrastructure.service.SystemService
import idpoint.impl_infrastructure.service.TransportRegistrationService
import idpoint.impl_infrastructure.service.TransportService
import idpoint.impl_infrastructure.service.WebbrowserSupportService

import iit.trust_crypto.TrustCryptoAccess
import iit.trust_crypto.TrustCryptoConsole

/**
 * The driver factories are constructor parameters only and are not stored. Each one goes into the
 * build call of the service that uses it. Some feed several services: the preference storage
 * factory is used for four services, the request factory for three, and the timestamp and remote
 * file factories for two each.
 */
public class Infrastructure(
	authenticationDriverFactory: AuthenticationDriverFactory,
	bundleDriverFactory: BundleDriverFactory,
	cacheDriverFactory: CacheDriverFactory,
	certificateDriverFactory: CertificateDriverFactory,
	cryptoDriverFactory: CryptoDriverFactory,
	environmentDriverFactory: EnvironmentDriverFactory,
	fileDriverFactory: FileDriverFactory,
	integrityDriverFactory: IntegrityDriverFactory,
	linkDriverFactory: LinkDriverFactory,
	memoryDriverFactory: MemoryDriverFactory,
	networkDriverFactory: NetworkDriverFactory,
	preferenceStorageDriverFactory: PreferenceStorageDriverFactory,
	previewDriverFactory: PreviewDriverFactory,
	processDriverFactory: ProcessDriverFactory,
	pushNotificationDriverFactory: PushNotificationDriverFactory,
	queueDriverFactory: QueueDriverFactory,
	remoteFileDriverFactory: RemoteFileDriverFactory,
	requestDriverFactory: RequestDriverFactory,
	secureStorageDriverFactory: SecureStorageDriverFactory,
	storageDriverFactory: StorageDriverFactory,
	timestampDriverFactory: TimestampDriverFactory,
	traceDriverFactory: TraceDriverFactory,
	transportDriverFactory: TransportDriverFactory,
	webbrowserDriverFactory: WebbrowserDriverFactory,
) : AutoCloseable {
	/**
	 * These hold the registration handles returned by the add...Observer calls. They are assigned
	 * at the end of init, so they are set once the constructor returns. close() relies on that and
	 * reads all four without a check.
	 */
	private lateinit var authorizationChangedObserver: AutoCloseable
	private lateinit var edoAuthorizationChangedObserver: AutoCloseable
	private lateinit var edoIdentificationChangedObserver: AutoCloseable
	private lateinit var identificationChangedObserver: AutoCloseable
	/**
	 * The services are internal and read-only. Other code in the module can use them but cannot
	 * replace them. Handlers and observer values are wired to these exact instances, so a
	 * replacement would receive none of them.
	 */
	internal val authorizationService: AuthorizationService
	internal val environmentService: EnvironmentService
	internal val systemService: SystemService
	internal val edoAuthorizationService: EdoAuthorizationService
	internal val edoAuthorizationUpdateService: EdoAuthorizationUpdateService
	internal val edoCredentialService: EdoCredentialService
	internal val edoIdentificationService: EdoIdentificationService
	internal val errorService: ErrorService
	internal val fileService: FileService
	internal val identificationService: IdentificationService
	internal val lifecycleService: LifecycleService
	internal val notificationService: NotificationService
	internal val onlineService: OnlineService
	internal val previewService: PreviewService
	internal val credentialService: CredentialService
	internal val logService: LogService
	internal val persistenceService: PersistenceService
	internal val pushNotificationsService: PushNotificationsService
	internal val rngService: RngService
	internal val cryptoService: CryptoService
	internal val certificateService: CertificateService
	internal val deeplinkService: DeeplinkService
	internal val draftService: DraftService
	internal val integrityService: IntegrityService
	internal val sceneService: SceneService
	internal val storageService: StorageService
	internal val transportService: TransportService
	internal val edoRequestService: EdoRequestService
	internal val remoteFileService: RemoteFileService
	internal val requestService: RequestService
	internal val transportRegistrationService: TransportRegistrationService
	internal val webbrowserSupportService: WebbrowserSupportService

	/**
	 * Order matters here. A service must be assigned before it is passed to a later build call:
	 * for example, systemService comes before fileService, and certificateService and
	 * cryptoService come before transportService. Handlers and observers are set up only after
	 * every field is assigned, so no callback can reach an unassigned service.
	 */
	init {
		authorizationService = buildAuthorizationService()
		environmentService = buildEnvironmentService(bundleDriverFactory, environmentDriverFactory)
		// systemService takes five factories and is then passed to most of the later build calls.
		// That is why it is built this early.
		systemService = buildSystemService(
			memoryDriverFactory = memoryDriverFactory,
			networkDriverFactory = networkDriverFactory,
			processDriverFactory = processDriverFactory,
			queueDriverFactory = queueDriverFactory,
			timestampDriverFactory = timestampDriverFactory
		)
		edoAuthorizationService = buildEdoAuthorizationService()
		edoAuthorizationUpdateService = buildEdoAuthorizationUpdateService()
		edoCredentialService = buildEdoCredentialService(
			preferenceStorageDriverFactory = preferenceStorageDriverFactory,
			secureStorageDriverFactory = secureStorageDriverFactory,
			environment = environmentService,
			system = systemService
		)
		edoIdentificationService = buildEdoIdentificationService()
		errorService = buildErrorService()
		fileService = buildFileService(
			fileDriverFactory = fileDriverFactory,
			system = systemService
		)
		identificationService = buildIdentificationService()
		lifecycleService = buildLifeCycleService()
		notificationService = buildNotificationService(
			timestampDriverFactory = timestampDriverFactory,
			system = systemService
		)
		onlineService = buildOnlineService(
			environment = environmentService
		)
		previewService = buildPreviewService(
			previewDriverFactory = previewDriverFactory,
			system = systemService
		)
		credentialService = buildCredentialService(
			preferenceStorageDriverFactory = preferenceStorageDriverFactory,
			environment = environmentService,
			system = systemService
		)
		logService = buildLogService(
			traceDriverFactory = traceDriverFactory,
			environment = environmentService,
			system = systemService
		)
		persistenceService = buildPersistenceService(
			preferenceStorageDriverFactory = preferenceStorageDriverFactory,
			environment = environmentService,
			system = systemService
		)
		pushNotificationsService = buildPushNotificationsService(
			pushNotificationDriverFactory = pushNotificationDriverFactory,
			persistence = persistenceService,
			system = systemService
		)
		rngService = buildRngService()
		// cryptoService takes logService and rngService, so both are built first. cryptoService in
		// turn feeds the certificate, integrity and transport services.
		cryptoService = buildCryptoService(
			cryptoDriverFactory = cryptoDriverFactory,
			environment = environmentService,
			log = logService,
			rng = rngService
		)
		certificateService = buildCertificateService(
			certificateDriverFactory = certificateDriverFactory,
			crypto = cryptoService,
			file = fileService,
			log = logService,
			system = systemService
		)
		deeplinkService = buildDeeplinkService(
			linkDriverFactory = linkDriverFactory,
			environment = environmentService,
			log = logService
		)
		draftService = buildDraftService(
			preferenceStorageDriverFactory = preferenceStorageDriverFactory,
			environment = environmentService,
			system = systemService
		)
		integrityService = buildIntegrityService(
			integrityDriverFactory = integrityDriverFactory,
			crypto = cryptoService,
			log = logService
		)
		sceneService = buildSceneService(
			environment = environmentService,
			persistence = persistenceService
		)
		storageService = buildStorageService(
			storageDriverFactory = storageDriverFactory,
			environment = environmentService,
			persistence = persistenceService,
			system = systemService
		)
		// transportService needs the certificate, crypto, log and system services. The edoRequest,
		// remoteFile and request services receive transportService, so they are built only after
		// it.
		transportService = buildTransportService(
			authenticationDriverFactory = authenticationDriverFactory,
			requestDriverFactory = requestDriverFactory,
			transportDriverFactory = transportDriverFactory,
			certificate = certificateService,
			crypto = cryptoService,
			log = logService,
			system = systemService
		)
		edoRequestService = buildEdoRequestService(
			requestDriverFactory = requestDriverFactory,
			system = systemService,
			transport = transportService
		)
		remoteFileService = buildRemoteFileService(
			cacheDriverFactory = cacheDriverFactory,
			remoteFileDriverFactory = remoteFileDriverFactory,
			file = fileService,
			system = systemService,
			transport = transportService
		)
		requestService = buildRequestService(
			requestDriverFactory = requestDriverFactory,
			remoteFileDriverFactory = remoteFileDriverFactory,
			system = systemService,
			transport = transportService
		)
		transportRegistrationService = buildTransportRegistrationService()
		webbrowserSupportService = buildWebbrowserSupportService(
			webbrowserDriverFactory = webbrowserDriverFactory
		)
		// setupHandlers runs before the observers are registered. Both run after the last service
		// is assigned.
		setupHandlers()
		setupAuthorizationAndIdentificationObserving()
	}

	/**
	 * The observer registrations are closed first, before the services whose state their handlers
	 * write. A throw from any close call ends this method there, and every later service stays
	 * open.
	 */
	override fun close() {
		authorizationChangedObserver.close()
		identificationChangedObserver.close()
		edoAuthorizationChangedObserver.close()
		edoIdentificationChangedObserver.close()
		// Services close in name order, not in reverse build order. For example, systemService
		// closes after fileService, which was built from it, but before transportService, which
		// was also built from it.
		authorizationService.close()
		certificateService.close()
		credentialService.close()
		cryptoService.close()
		deeplinkService.close()
		draftService.close()
		edoAuthorizationService.close()
		edoAuthorizationUpdateService.close()
		edoCredentialService.close()
		edoIdentificationService.close()
		edoRequestService.close()
		environmentService.close()
		errorService.close()
		fileService.close()
		identificationService.close()
		integrityService.close()
		lifecycleService.close()
		logService.close()
		notificationService.close()
		onlineService.close()
		persistenceService.close()
		previewService.close()
		pushNotificationsService.close()
		remoteFileService.close()
		requestService.close()
		rngService.close()
		sceneService.close()
		storageService.close()
		systemService.close()
		transportService.close()
		transportRegistrationService.close()
		webbrowserSupportService.close()
	}

	/**
	 * Each read goes through cryptoService, so the value is whatever cryptoService returns at that
	 * moment. Nothing is cached here.
	 */
	public val cryptoAccess: TrustCryptoAccess
		get() = cryptoService.cryptoAccess

	public val cryptoConsole: TrustCryptoConsole
		get() = cryptoService.cryptoConsole

	/**
	 * This property holds no state of its own. The value lives in lifecycleService, so setting
	 * null or a new function replaces the one held there.
	 */
	public var regularStateObserver: ((Boolean) -> Unit)?
		get() = lifecycleService.regularStateObserver
		set(value) {
			lifecycleService.regularStateObserver = value
		}

	/**
	 * Call this on a fully constructed instance. Its handlers and observers are already in place,
	 * so events raised while services start are routed. The same assembler goes to each service in
	 * turn: EDO authorization update, onlining, push notifications and transport registration.
	 * Lifecycle is started last.
	 */
	public fun launch(useCaseAssembler: UseCaseAssembler) {
		edoAuthorizationUpdateService.launchEdoAuthorizationUpdate(
			assembler = useCaseAssembler
		)
		onlineService.launchOnlining(
			assembler = useCaseAssembler
		)
		pushNotificationsService.launchPushNotifications(
			assembler = useCaseAssembler
		)
		transportRegistrationService.launchTransportRegistration(
			assembler = useCaseAssembler
		)
		lifecycleService.launch(
			useCasesAssembler = useCaseAssembler
		)
	}

	/**
	 * Each assignment sets one callback property on a service. Setting the same property again
	 * elsewhere would replace it, so each property is set once here. Most paths end in
	 * sceneService, lifecycleService or storageService.
	 */
	private fun setupHandlers() {
		deeplinkService.needsCancelPresentedEntryHandler = {
			sceneService.cancelPresentedEntry()
		}
		// Every call checks the scene configuration and refreshes the presented entry. The
		// entities are opened only for a registered user; otherwise the passed list is dropped.
		deeplinkService.needsOpenEntitiesHandler = {
			onlineService.forceUserInterfaceSceneConfigurationChecking()
			sceneService.updatePresentedEntry()
			if (persistenceService.isUserRegistered) {
				sceneService.openEntities(it)
			}
		}
		// A null argument means exit, and any non-null value is passed to stop. The onlineService
		// handler below uses the same rule.
		deeplinkService.needsStopApplicationHandler = {
			if (it != null) {
				lifecycleService.stop(it)
			} else {
				lifecycleService.exit()
			}
		}
		// Both arguments may be null. For a registered user, a null entity skips the scene update
		// but the workflow lists are still reset. A null unionEntity or unionHandle skips the
		// union list reset. unionHandle is converted with toInt() before it reaches
		// storageService.
		deeplinkService.needsUpdateWorkflowEntityHandler = { entity, unionEntity ->
			onlineService.forceUserInterfaceSceneConfigurationChecking()
			sceneService.updatePresentedEntry()
			if (persistenceService.isUserRegistered) {
				entity?.let {
					sceneService.updateEntity(it)
				}
				persistenceService.resetWorkflowsLists()
				unionEntity?.unionHandle?.also {
					storageService.resetUnionListLife(
						unionHandle = it.toInt()
					)
				}
			}
		}
		// Both this handler and the sceneService handler at the end force EDO authorization
		// through lifecycleService.
		edoAuthorizationUpdateService.needsEdoAuthorizationHandler = {
			lifecycleService.forceEdoAuthorization()
		}
		edoAuthorizationUpdateService.needsOpenEntitiesHandler = {
			sceneService.openEntities(
				entities = it
			)
		}
		// This lets edoRequestService ask for a new authorization. No value comes back through
		// this handler.
		edoRequestService.needsUpdateAuthToken = {
			edoAuthorizationUpdateService.updateEdoAuthorization()
		}
		// Here the workflow is named by its external id. Workflow removal below names it by
		// handle. Both refresh the presented entry afterwards.
		errorService.needsCloseExternalWorkflowHandler = {
			sceneService.closeWorkflowEntity(
				workflow = WorkflowDefinition.ByExternalId(
					value = it
				)
			)
			sceneService.updatePresentedEntry()
		}
		errorService.needsPresentWarningHandler = {
			notificationService.warning(it)
		}
		// The contractor is removed from storage before the scene closes its entity. The same
		// storage-then-scene order is used for unions and workflows below.
		errorService.needsRemoveContractorHandler = { contractorId ->
			storageService.removeContractor(
				contractorId = contractorId
			)
			sceneService.closeContractorEntity(
				contractorId = contractorId
			)
		}
		// Unlike workflow removal, removing a union does not refresh the presented entry.
		errorService.needsRemoveUnionHandler = {
			storageService.removeUnion(
				unionHandle = it
			)
			sceneService.closeUnionEntity(
				unionHandle = it
			)
		}
		errorService.needsRemoveWorkflowHandler = {
			storageService.removeWorkflow(
				workflowHandle = it
			)
			sceneService.closeWorkflowEntity(
				workflow = WorkflowDefinition.ByHandle(
					value = it
				)
			)
			sceneService.updatePresentedEntry()
		}
		// Unlike the deeplink and online handlers, this passes its argument to stop directly and
		// never calls exit.
		errorService.needsStopApplicationHandler = {
			lifecycleService.stop(it)
		}
		lifecycleService.needsOpenEntitiesHandler = {
			sceneService.openEntities(entities = it)
		}
		lifecycleService.needsPresentEntryHandler = {
			sceneService.presentEntry(
				entryPresenter = it
			)
		}
		// A null value exits the application, and a non-null one is passed to stop.
		onlineService.needsStopApplicationHandler = {
			if (it != null) {
				lifecycleService.stop(it)
			} else {
				lifecycleService.exit()
			}
		}
		// The configuration reported by onlineService is written straight into sceneService, with
		// no check here.
		onlineService.needsChangeUserInterfaceSceneHandler = {
			sceneService.currentConfiguration = it
		}
		// A password update can be requested by both remoteFileService and requestService. Both go
		// to the same lifecycleService call.
		remoteFileService.needsChangePasswordHandler = {
			lifecycleService.updatePassword()
		}
		// Only remoteFileService sends its errors to errorService here. No error handler is set
		// for requestService.
		remoteFileService.needsHandleErrorHandler = {
			errorService.error(it)
		}
		// Both remoteFileService and requestService trigger the same transport certificate
		// registration.
		remoteFileService.needsRegisterTransportCertificateHandler = {
			transportRegistrationService.registerTransportCertificate()
		}
		requestService.needsChangePasswordHandler = {
			lifecycleService.updatePassword()
		}
		requestService.needsRegisterTransportCertificateHandler = {
			transportRegistrationService.registerTransportCertificate()
		}
		// The Boolean from rngService is passed unchanged as the show flag.
		rngService.needsShowRingHandler = {
			sceneService.showRing(
				show = it
			)
		}
		sceneService.needsEdoAuthorizationHandler = {
			lifecycleService.forceEdoAuthorization()
		}
	}

	/**
	 * Values reach the services only when a change is reported. This method does not copy the
	 * current values when the observers are registered.
	 */
	private fun setupAuthorizationAndIdentificationObserving() {
		// The handler reads the current authorization from the service, not from any argument. A
		// null authorization gives null credentials through the safe call, which clears them in
		// the remote file and request services. The full object goes to the scene, deeplink and
		// webbrowser services.
		authorizationChangedObserver = authorizationService.addAuthorizationChangedObserver(
			handler = {
				val authorization = authorizationService.authorization
				val authorizationCredentials = authorization?.authorizationCredentials
				remoteFileService.authorizationCredentials = authorizationCredentials
				requestService.authorizationCredentials = authorizationCredentials
				sceneService.authorization = authorization
				deeplinkService.authorization = authorization
				webbrowserSupportService.authorization = authorization
			}
		)
		// The same certificate value is handed to the remote file, lifecycle and request services,
		// so all three see each change together.
		identificationChangedObserver = identificationService.addIdentificationChangedObserver(
			handler = {
				val identificationCertificate = identificationService.identificationCertificate
				remoteFileService.identificationCertificate = identificationCertificate
				lifecycleService.identificationCertificate = identificationCertificate
				requestService.identificationCertificate = identificationCertificate
			}
		)
		// edoRequestService gets only a Boolean, while lifecycleService gets the full
		// edoAuthorization value.
		edoAuthorizationChangedObserver = edoAuthorizationService.addEdoAuthorizationChangedObserver(
			handler = {
				// An unknown authorization state counts as not authorized
				edoRequestService.edoAuthorized = edoAuthorizationService.isEdoAuthorized() == true
				lifecycleService.edoAuthorization = edoAuthorizationService.edoAuthorization
			}
		)
		// Only the auth token is forwarded, and only to edoRequestService. It replaces whatever
		// token was set before.
		edoIdentificationChangedObserver = edoIdentificationService.addEdoIdentificationChangedObserver(
			handler = {
				edoRequestService.authToken = edoIdentificationService.edoIdentificationAuthToken
			}
		)
	}
}
