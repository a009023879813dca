/*
 * Builds each infrastructure service from driver factories and from services built earlier,
 * creating storage directories and choosing file names along the way. The parameter lists imply an
 * order of construction: SystemService and EnvironmentService come first, since most builders read
 * system.queueController or an environment directory. LogService, RngService, FileService and
 * CryptoService follow, and their results feed CertificateService, IntegrityService and
 * TransportService. RequestService, EdoRequestService and RemoteFileService come after
 * TransportService, because they pick their clients from its transports. Where the shown code sets
 * a driver's log or traceLog, it does so after the factory has made the driver and before the
 * driver is handed to its service.
 */
package idpoint.impl_infrastructure.infrastructure

import idpoint.domain.idpoint.IDPointCertificate
import idpoint.domain.idpoint.IDPointTokenAndPhone
import idpoint.domain_manager.resetAllLists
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

import iit.trustlib.helper.getChild
import iit.trustlib.kotlin.Weak
import iit.trustlib.web.HTTPSecureClient

import java.io.File

internal fun buildAuthorizationService(): AuthorizationService {
    return AuthorizationService()
}

/**
 * The driver gets SystemService itself as well as its processTracker and queueController, the temp
 * file dispatcher from FileService and the crypto access from CryptoService. So FileService and
 * CryptoService must exist before this builder runs.
 */
internal fun buildCertificateService(
    certificateDriverFactory: CertificateDriverFactory,
    crypto: CryptoService,
    file: FileService,
    log: LogService,
    system: SystemService,
): CertificateService {
    val certificateDriver = certificateDriverFactory.makeCertificateDriver(
        system,
        system.processTracker,
        system.queueController,
        file.tempFileDispatcher,
        crypto.cryptoAccess,
    )
    // Assigned only after makeCertificateDriver returns, so any logging the driver does while it
    // is being constructed cannot go through log::log.
    certificateDriver.log = log::log
    return CertificateService(certificateDriver)
}

internal fun buildCredentialService(
    preferenceStorageDriverFactory: PreferenceStorageDriverFactory,
    environment: EnvironmentService,
    system: SystemService,
): CredentialService {
    // mkdirs is called on every build and its result is ignored. It returns false when the
    // directory already exists, and that case is not an error here. The credential file and, in
    // buildEdoCredentialService, the keystore file are both placed in this directory.
    val credentialDirectory = environment.credentialDirectory .apply {
        mkdirs()
    }
    // The file name is "credential." followed by the factory's preferred extension. For an
    // extension ext, that gives credential.ext inside credentialDirectory.
    val credentialDriver = preferenceStorageDriverFactory.makePreferenceStorageDriver(
        storageFile = File(credentialDirectory, "credential." + preferenceStorageDriverFactory.preferredStorageFileExtension),
        queueController = system.queueController,
    )
    // The service receives both the directory and the storage driver that writes into it.
    return CredentialService(
        credentialsDirectory = credentialDirectory,
        credentialStorageDriver = credentialDriver,
    )
}

internal fun buildCryptoService(
    cryptoDriverFactory: CryptoDriverFactory,
    environment: EnvironmentService,
    log: LogService,
    rng: RngService,
): CryptoService {
    // rng is read through the Weak delegate each time the handler runs, not once here.
    val weakRng by Weak(rng)
    val cryptoDriver = cryptoDriverFactory.makeCryptoDriver(
        tokenDirectory = environment.cryptoStorageDirectory,
        rngHandler = { eventRegistration, completion ->
            weakRng?.generateEntropy(eventRegistration, completion)
        },
    )
    cryptoDriver.log = log::log
    return CryptoService(cryptoDriver)
}

fun buildDeeplinkService(
    linkDriverFactory: LinkDriverFactory,
    environment: EnvironmentService,
    log: LogService,
): DeeplinkService {
    val deeplinkService = DeeplinkService(
        deeplinkScheme = environment.deeplinkScheme,
        linkDriver = linkDriverFactory.makeLinkDriver(),
    )
    // Unlike the other builders, which pass log::log, this one routes the deeplink service's log
    // through log::report.
    deeplinkService.log = log::report
    return deeplinkService
}

fun buildDraftService(
    preferenceStorageDriverFactory: PreferenceStorageDriverFactory,
    environment: EnvironmentService,
    system: SystemService,
): DraftService {
    // The draft file is draft.ext in persistenceDirectory. That is the same directory that
    // buildPersistenceService uses for persistence.ext, and both drivers come from the same
    // preference storage factory.
    val draftDriver = preferenceStorageDriverFactory.makePreferenceStorageDriver(
        storageFile = environment.persistenceDirectory
            .apply {
                mkdirs()
            }
            .getChild("draft." + preferenceStorageDriverFactory.preferredStorageFileExtension),
        queueController = system.queueController,
    )
    return DraftService(
        storage = draftDriver,
    )
}

internal fun buildEdoAuthorizationService(): EdoAuthorizationService {
    return EdoAuthorizationService()
}

fun buildEdoAuthorizationUpdateService(): EdoAuthorizationUpdateService {
    return EdoAuthorizationUpdateService()
}

fun buildEdoCredentialService(
    preferenceStorageDriverFactory: PreferenceStorageDriverFactory,
    secureStorageDriverFactory: SecureStorageDriverFactory,
    environment: EnvironmentService,
    system: SystemService,
): EdoCredentialService {
    // The driver is made by the secure storage factory, but the file extension is read from
    // preferenceStorageDriverFactory. For an extension ext, the file is keystore.ext in
    // credentialDirectory, next to credential.ext.
    val storageDriver = secureStorageDriverFactory.makeSecureStorageDriver(
        storageFile = environment.credentialDirectory
            .apply {
                mkdirs()
            }
            .getChild("keystore." + preferenceStorageDriverFactory.preferredStorageFileExtension),
        queueController = system.queueController,
    )
    return EdoCredentialService(
        secureStorageDriver = storageDriver,
    )
}

fun buildEdoIdentificationService(): EdoIdentificationService {
    return EdoIdentificationService()
}

fun buildEdoRequestService(
    requestDriverFactory: RequestDriverFactory,
    system: SystemService,
    transport: TransportService,
): EdoRequestService {
    // connectivityTracker is the SystemService itself, not system.connectivityTracker. The same
    // queueController is also handed to EdoRequestService.
    val edoRequestDriver = requestDriverFactory.makeEdoRequestDriver(
        client = transport.simpleTransport,
        connectivityTracker = system,
        queueController = system.queueController,
    )
    return EdoRequestService(
        requestDriver = edoRequestDriver,
        queueController = system.queueController,
    )
}

fun buildEnvironmentService(
    bundleDriverFactory: BundleDriverFactory,
    environmentDriverFactory: EnvironmentDriverFactory,
): EnvironmentService {
    // Needs only its two drivers, so it can be built before any other service. Its directories and
    // userInterfaceMechanics are read by most of the builders below.
    return EnvironmentService(
        bundleDriver = bundleDriverFactory.makeBundleDriver(),
        environmentDriver = environmentDriverFactory.makeEnvironmentDriver(),
    )
}

fun buildErrorService(): ErrorService {
    return ErrorService()
}

fun buildFileService(
    fileDriverFactory: FileDriverFactory,
    system: SystemService,
): FileService {
    // Only the file driver receives the queue controller; the temp file driver is made without
    // arguments.
    return FileService(
        fileDriver = fileDriverFactory.makeFileDriver(system.queueController),
        tempFileDriver = fileDriverFactory.makeTempFileDriver(),
    )
}

fun buildIdentificationService(): IdentificationService {
    return IdentificationService()
}

internal fun buildIntegrityService(
    integrityDriverFactory: IntegrityDriverFactory,
    crypto: CryptoService,
    log: LogService,
): IntegrityService {
    // The integrity driver uses the same cryptoAccess that CryptoService exposes to the
    // certificate and transport builders.
    val integrityDriver = integrityDriverFactory.makeIntegrityDriver(crypto.cryptoAccess)
    integrityDriver.log = log::log
    return IntegrityService(integrityDriver)
}

fun buildLifeCycleService(): LifecycleService {
    return LifecycleService()
}

fun buildLogService(
    traceDriverFactory: TraceDriverFactory,
    environment: EnvironmentService,
    system: SystemService,
): LogService {
    // The trace directory is created before the driver is made, so the driver is handed a
    // directory that exists unless mkdirs fails.
    val traceDriver = traceDriverFactory.makeTraceDriver(
        traceFilesDirectory = environment.traceFilesDirectory
            .apply {
                mkdirs()
            },
        queueController = system.queueController,
    )
    return LogService(traceDriver)
}

fun buildNotificationService(
    timestampDriverFactory: TimestampDriverFactory,
    system: SystemService,
): NotificationService {
    // Calls makeTimestampDriver on its own rather than taking a timestamp source from
    // SystemService.
    return NotificationService(
        timestampDriver = timestampDriverFactory.makeTimestampDriver(),
        queueController = system.queueController,
    )
}

fun buildOnlineService(
    environment: EnvironmentService,
): OnlineService {
    // This is the same flag that buildSceneService checks before it resets the stored scene
    // configuration.
    val needsCheckConfiguration = environment.userInterfaceMechanics.needsCheckSceneConfiguration
    return OnlineService(needsCheckConfiguration)
}

internal fun buildPersistenceService(
    preferenceStorageDriverFactory: PreferenceStorageDriverFactory,
    environment: EnvironmentService,
    system: SystemService,
): PersistenceService {
    val persistenceDirectory = environment.persistenceDirectory .apply {
        mkdirs()
    }
    // With an extension ext, storageFile is persistence.ext and legacyFile is lifecycle.ext, both
    // in persistenceDirectory.
    val storageFile = persistenceDirectory.getChild("persistence." + preferenceStorageDriverFactory.preferredStorageFileExtension)
    val legacyFile = persistenceDirectory.getChild("lifecycle." + preferenceStorageDriverFactory.preferredStorageFileExtension)
    // An existing lifecycle file is taken over as the persistence file.
    if (legacyFile.exists()) {
        // The rename happens before the driver is made, so the driver opens persistence.ext
        // already holding the former lifecycle contents. The Boolean result of renameTo is not
        // checked.
        legacyFile.renameTo(storageFile)
    }
    // Draft and credential storage are made by the same factory with the same queueController.
    val persistenceDriver = preferenceStorageDriverFactory.makePreferenceStorageDriver(
        storageFile = storageFile,
        queueController = system.queueController,
    )
    return PersistenceService(
        persistenceDirectory = persistenceDirectory,
        persistenceStorage = persistenceDriver,
    )
}

internal fun buildPreviewService(
    previewDriverFactory: PreviewDriverFactory,
    system: SystemService,
): PreviewService {
    // Besides its own driver, the service gets SystemService's memoryTracker, processTracker and
    // queueController.
    return PreviewService(
        previewDriver = previewDriverFactory.makePreviewDriver(),
        memoryTracker = system.memoryTracker,
        processTracker = system.processTracker,
        queueController = system.queueController,
    )
}

internal fun buildPushNotificationsService(
    pushNotificationDriverFactory: PushNotificationDriverFactory,
    persistence: PersistenceService,
    system: SystemService,
): PushNotificationsService {
    // The service receives persistence inside a new PersistenceServiceWrapper. buildSceneService
    // creates a wrapper of its own, so this one is a separate instance.
    return PushNotificationsService(
        persistence = PersistenceServiceWrapper(persistence),
        pushNotificationDriver = pushNotificationDriverFactory.makePushNotificationDriver(system.queueController),
        queueController = system.queueController,
    )
}

fun buildRemoteFileService(
    cacheDriverFactory: CacheDriverFactory,
    remoteFileDriverFactory: RemoteFileDriverFactory,
    file: FileService,
    system: SystemService,
    transport: TransportService,
): RemoteFileService {
    // Both download drivers use the same fileSecureTransport, dispatchers and trackers and differ
    // only in the factory method. This one becomes fileDownloadDriver, while the next one becomes
    // resourceDownloadDriver.
    val downloadDriver = remoteFileDriverFactory.makeFileCryptoDownloadDriver(
        client = transport.fileSecureTransport,
        connectivityTracker = system.connectivityTracker,
        fileDispatcher = file.fileDispatcher,
        queueController = system.queueController,
        tempFileDispatcher = file.tempFileDispatcher,
    )
    val secureDownloadDriver = remoteFileDriverFactory.makeFileSecureDownloadDriver(
        client = transport.fileSecureTransport,
        connectivityTracker = system.connectivityTracker,
        fileDispatcher = file.fileDispatcher,
        queueController = system.queueController,
        tempFileDispatcher = file.tempFileDispatcher,
    ).apply {
        requisites = IDPointTokenAndPhone("", "")
    }
    return RemoteFileService(
        cacheDriver = cacheDriverFactory.makeRemoteFilesCacheDriver(),
        fileDownloadDriver = downloadDriver,
        resourceDownloadDriver = secureDownloadDriver,
        processTracker = system.processTracker,
        queueController = system.queueController,
    )
}

fun buildRequestService(
    requestDriverFactory: RequestDriverFactory,
    remoteFileDriverFactory: RemoteFileDriverFactory,
    system: SystemService,
    transport: TransportService,
): RequestService {
    // Narrows secureTransport to an HTTPSecureClient typed on IDPointCertificate so it can be
    // passed as the request driver's client. It would throw ClassCastException if secureTransport
    // were not an HTTPSecureClient.
    val certificateSecureTransport = transport.secureTransport.let { it as HTTPSecureClient<IDPointCertificate> }
    val requestDriver = requestDriverFactory.makeCryptoTransportedRequestDriver(
        client = certificateSecureTransport,
        connectivityTracker = system,
        queueController = system.queueController,
    )
    // Uploads go through fileSecureTransport, while requests go through the certificate-typed
    // secureTransport. Both drivers get SystemService itself as their connectivityTracker.
    val uploadDriver = remoteFileDriverFactory.makeFileCryptoUploadDriver(
        client = transport.fileSecureTransport,
        connectivityTracker = system,
        queueController = system.queueController,
    )
    return RequestService(
        requestDriver = requestDriver,
        uploadDriver = uploadDriver,
        queueController = system.queueController,
    )
}

fun buildRngService(): RngService {
    return RngService()
}

internal fun buildSceneService(
    environment: EnvironmentService,
    persistence: PersistenceService,
): SceneService {
    // Reads and writes below go through this wrapper, and the same wrapper is handed to
    // SceneService.
    val persistenceService = PersistenceServiceWrapper(persistence)
    val defaultConfig = environment.userInterfaceMechanics.defaultSceneConfiguration
    // A reset happens only when no scene check is needed, a configuration is stored and it differs
    // from the default. For example, if stored A differs from default B, B is written back; a
    // stored null, or a stored B, leaves persistence untouched. In every case SceneService is
    // given the default.
    if (!environment.userInterfaceMechanics.needsCheckSceneConfiguration) {
        val currentConfig = persistenceService.userInterfaceSceneConfiguration
        if (currentConfig != null && currentConfig != defaultConfig) {
            persistenceService.userInterfaceSceneConfiguration = defaultConfig
        }
    }
    return SceneService(defaultConfig, persistenceService)
}

internal fun buildStorageService(
    storageDriverFactory: StorageDriverFactory,
    environment: EnvironmentService,
    persistence: PersistenceService,
    system: SystemService,
): StorageService {
    // Maintenance is requested once more than five days have passed since the last cleanup.
    val cleanupThreshold = 5 * (24 * (60 * (1000L * 60)))
    // timestamp is read once, so the version reset and the cleanup check both compare against the
    // same instant.
    val storageDirectory = environment.storageDirectory
    val timestamp = system.timestamp
    // The version check runs first. On a mismatch the whole storage directory is deleted, the new
    // version is stored, all persistence lists are reset and the cleanup date is set to now.
    // needsMaintenance is then false, because the storage starts empty.
    val needsMaintenance = if (storageDriverFactory.actualStorageModelVersion != persistence.storageModelVersion) {
        storageDirectory.deleteRecursively()
        persistence.storageModelVersion = storageDriverFactory.actualStorageModelVersion
        persistence.resetAllLists()
        persistence.storageCleanupDate = timestamp
        false
    } else if (timestamp - (persistence.storageCleanupDate ?: timestamp) > cleanupThreshold) {
        persistence.storageCleanupDate = timestamp
        true
    } else {
        false
    }
    // cleanStorage carries needsMaintenance into the driver. It is true only in the middle branch,
    // never right after a version reset.
    val storageDriver = storageDriverFactory.makeStorageDriver(
        storageDirectory = storageDirectory,
        cleanStorage = needsMaintenance,
        queueController = system.queueController,
    )
    return StorageService(storageDriver)
}

fun buildSystemService(
    memoryDriverFactory: MemoryDriverFactory,
    networkDriverFactory: NetworkDriverFactory,
    processDriverFactory: ProcessDriverFactory,
    queueDriverFactory: QueueDriverFactory,
    timestampDriverFactory: TimestampDriverFactory,
): SystemService {
    // Every driver here comes from its own factory with no arguments, so this service depends on
    // nothing else in this file. It must exist before the other builders, because they use its
    // queueController and trackers.
    return SystemService(
        memoryDriver = memoryDriverFactory.makeMemoryDriver(),
        networkDriver = networkDriverFactory.makeNetworkDriver(),
        processDriver = processDriverFactory.makeProcessDriver(),
        queueDriver = queueDriverFactory.makeQueueDriver(),
        timestampDriver = timestampDriverFactory.makeTimestampDriver(),
    )
}

internal fun buildTransportService(
    authenticationDriverFactory: AuthenticationDriverFactory,
    requestDriverFactory: RequestDriverFactory,
    transportDriverFactory: TransportDriverFactory,
    certificate: CertificateService,
    crypto: CryptoService,
    log: LogService,
    system: SystemService,
): TransportService {
    // Each of the six transport drivers receives the same queueController and log::log as
    // traceLog. The four secure drivers also share cryptoAccess and x509Verifier, so
    // CertificateService and CryptoService must be built first.
    val simpleTransportDriver = transportDriverFactory.makeSimpleTransportDriver(system.queueController).apply {
        traceLog = log::log
    }
    val fileSimpleTransportDriver = transportDriverFactory.makeFileSimpleTransportDriver(system.queueController).apply {
        traceLog = log::log
    }
    val secureTransportDriver = transportDriverFactory.makeSecureTransportDriver(
        cryptoAccess = crypto.cryptoAccess,
        queueController = system.queueController,
        x509Verifier = certificate.x509Verifier,
    ).apply {
        traceLog = log::log
    }
    val fileSecureTransportDriver = transportDriverFactory.makeFileSecureTransportDriver(
        cryptoAccess = crypto.cryptoAccess,
        queueController = system.queueController,
        x509Verifier = certificate.x509Verifier,
    ).apply {
        traceLog = log::log
    }
    val streamSecureTransportDriver = transportDriverFactory.makeStreamSecureTransportDriver(
        cryptoAccess = crypto.cryptoAccess,
        queueController = system.queueController,
        x509Verifier = certificate.x509Verifier,
    ).apply {
        traceLog = log::log
    }
    // This is built with the same arguments as secureTransportDriver plus useWebBrowserOptions = true. It is
    // a separate instance, so the flag does not change secureTransportDriver.
    val secureTransportDriverClearTraceLogOutput = transportDriverFactory.makeSecureTransportDriver(
        cryptoAccess = crypto.cryptoAccess,
        queueController = system.queueController,
        x509Verifier = certificate.x509Verifier,
        useWebBrowserOptions = true,
    ).apply {
        traceLog = log::log
    }
    // webbrowserClient is the extra secure driver built with useWebBrowserOptions, not
    // secureTransport. The Ctor lambdas do not build drivers now. Each one captures system and a
    // factory, and builds a driver with system.queueController each time it is invoked with a
    // client.
    return TransportService(
        simpleTransport = simpleTransportDriver,
        secureTransport = secureTransportDriver,
        fileSimpleTransport = fileSimpleTransportDriver,
        fileSecureTransport = fileSecureTransportDriver,
        streamSecureTransport = streamSecureTransportDriver,
        webbrowserClient = secureTransportDriverClearTraceLogOutput,
        authenticationDriverCtor = { client ->
            authenticationDriverFactory.makeAuthenticationDriver(
                authenticationClient = client,
                queueController = system.queueController,
            )
        },
        certificateRegistrationDriverCtor = { client ->
            requestDriverFactory.makeCertificateRegistrationDriver(
                client = client,
                connectivityTracker = system,
                queueController = system.queueController,
            )
        },
        cryptographyRegistrationDriverCtor = { client ->
            requestDriverFactory.makeCryptographyRegistrationDriver(
                client = client,
                connectivityTracker = system,
                queueController = system.queueController,
            )
        },
        cryptoTransportedRequestDriverCtor = { client ->
            requestDriverFactory.makeCryptoTransportedRequestDriver(
                client = client,
                connectivityTracker = system,
                queueController = system.queueController,
            )
        },
        secureTransportedRequestDriverCtor = { client ->
            requestDriverFactory.makeSecureTransportedRequestDriver(
                client = client,
                connectivityTracker = system,
                queueController = system.queueController,
            )
        },
        edoRequestDriverCtor = { transport ->
            requestDriverFactory.makeEdoRequestDriver(
                client = transport,
                connectivityTracker = system,
                queueController = system.queueController,
            )
        },
    )
}

fun buildTransportRegistrationService(): TransportRegistrationService {
    return TransportRegistrationService()
}

fun buildWebbrowserSupportService(
    webbrowserDriverFactory: WebbrowserDriverFactory,
): WebbrowserSupportService {
    // The driver is made without arguments and handed straight to the service.
    val driver = webbrowserDriverFactory.makeWebbrowserDriver()
    return WebbrowserSupportService(driver)
}
