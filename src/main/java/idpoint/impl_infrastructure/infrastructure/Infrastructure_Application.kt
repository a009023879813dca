/*
 * Groups the Infrastructure's services into two role bundles and forwards three application calls
 * to single services. Both bundles come from property getters, so every read builds a new object
 * from the current service fields, and several roles point at the same service.
 */
package idpoint.impl_infrastructure.infrastructure

import iit.trustlib.kotlin.LogLevel

/**
 * A single service can fill more than one role. systemService fills process, run and system, and
 * persistenceService fills lifecycle and persistence; logService, storageService and
 * remoteFileService each fill two roles as well.
 */
val Infrastructure.managers get() = InfrastructureManagers(
    authorization = authorizationService,
    certificate = certificateService,
    credential = credentialService,
    crypto = cryptoService,
    draft = draftService,
    edoAuthorization = edoAuthorizationService,
    edoCredential = edoCredentialService,
    edoIdentification = edoIdentificationService,
    edoRequest = edoRequestService,
    environment = environmentService,   
    error = errorService,
    file = fileService,
    identification = identificationService,
    integrity = integrityService,
    lifecycle = persistenceService,
    log = logService,
    persistence = persistenceService,
    process = systemService,
    provider = transportService,
    report = logService,
    request = requestService,
    run = systemService,
    storage = storageService,
    system = systemService,
    query = storageService,
    remoteFile = remoteFileService,
    remoteResource = remoteFileService
)

/**
 * Both notification roles share notificationService, and both preview roles share previewService.
 */
val Infrastructure.instruments get() = InfrastructureInstruments(
    certificate = certificateService,
    connectivity = systemService,
    deeplinkHandling = deeplinkService,
    entropyGenerator = rngService,
    environment = environmentService,
    errorHandling = errorService,
    file = fileService,
    lifecycleCommand = lifecycleService,
    log = logService,
    notification = notificationService,
    notificationManagement = notificationService,
    preview = previewService,
    previewCache = previewService,
    remoteFileCache = remoteFileService,
    sceneManagement = sceneService,
    webbrowserSupport = transportService,
    webbrowserCookie = webbrowserSupportService,
)

fun Infrastructure.applicationOpenDeeplink(deeplink: String, shallowHandling: Boolean = false) =
    deeplinkService.openDeeplink(deeplink, shallowHandling)

/**
 * Because level has a default but comes before message, a caller that leaves out level must pass
 * message by name.
 */
fun Infrastructure.applicationLogMessage(level: LogLevel = LogLevel.INFO, message: String) =
    logService.log(level, message)

/**
 * Both arguments are passed straight to pushNotificationsService.
 */
fun Infrastructure.applicationUpdatePushNotificationDeviceToken(deviceToken: String, deviceLabel: String) =
    pushNotificationsService.updatePushNotificationDeviceToken(deviceToken, deviceLabel)
