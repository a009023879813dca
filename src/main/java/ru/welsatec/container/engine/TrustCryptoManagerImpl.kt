/*
 * Builds a crypto SDK controller from a configuration read out of the app's JSON, connects the
 * certificate manager's CA and CRL streams to it, and creates the signing, authentication and
 * secure-socket managers on top of it. The caller must run initialize before using certificates:
 * it reports start and version events, runs the integrity check (which installs the certificate
 * verifier), sets the peer certificate, starts the CA/CRL collectors and starts the first
 * certificate update. Each provider reports a created or error health-check event and rethrows any
 * failure. clear reports a stop event, cancels the collectors and the update, and closes the
 * controller.
 */
package ru.welsatec.container.engine

import android.content.Context

import iit.trust_crypto.TrustCryptoAccess
import iit.trust_crypto_sdk.TrustCryptoController
import iit.trust_crypto_sdk.build

import java.security.cert.CertificateFactory

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import ru.welsatec.container.engine.certificate.WelsaTecCertificateManager
import ru.welsatec.container.engine.certificate.WelsaTecCertificateManagerImpl
import ru.welsatec.container.engine.esia_auth.WelsaTecAuthManager
import ru.welsatec.container.engine.esia_auth.WelsaTecAuthManagerImpl
import ru.welsatec.container.engine.secure_socket.SecureSocketManager
import ru.welsatec.container.engine.secure_socket.SecureSocketManagerImpl
import ru.welsatec.container.engine.sign.WelsaTecSignVerifierImpl
import ru.welsatec.container.engine.sign.QrSignManager
import ru.welsatec.container.engine.sign.QrSignManagerImpl
import ru.welsatec.container.engine.sign.TrustedPhotoSignManager
import ru.welsatec.container.engine.sign.TrustedPhotoSignManagerImpl
import ru.welsatec.container.logger.ContainerLogger
import ru.welsatec.container.logger.CryptoHealthCheckManager
import ru.welsatec.container.logger.EmptyLoggerConfig
import ru.welsatec.container.secure_socket.TrustCryptoUtils
import ru.welsatec.container.utils.checkIntegrity
import ru.welsatec.container.utils.extractTcbConfigFromJson
import ru.welsatec.container.utils.toInt
import ru.welsatec.contracts.health_check.CryptoHealthCheckConfig
import ru.welsatec.contracts.health_check.CryptoHealthCheckEvent

/**
 * cryptoAccess is not kept as a property; it is used only when the controller is built.
 */
internal class TrustCryptoManagerImpl(
    private val context: Context,
    cryptoAccess: TrustCryptoAccess,
    private val certificatesManager: WelsaTecCertificateManager,
) : TrustCryptoManager {

    /**
     * The first read happens in the trustCrypto initializer, so the config is parsed during
     * construction, and a parse failure makes the constructor throw.
     */
    private val tcbConfig by lazy { extractTcbConfigFromJson(context) }

    /**
     * Built eagerly when the object is constructed and shared by every provider and by the
     * certificate collectors.
     */
    internal val trustCrypto =
        TrustCryptoController.build(
            context = context,
            registrationServerUrl = tcbConfig.registrationServerUrl,
            serialNumber = tcbConfig.application.cryptoSerial,
            trustedCertificates = tcbConfig.certs,
            cryptoAccess = cryptoAccess
        ).also {
            // In a test configuration, the SDK's own log output is forwarded. Otherwise no SDK log
            // hook is set, and ContainerLogger is switched to an empty config instead.
            if (tcbConfig.isTest) {
                // level.toInt() maps the SDK log level to the integer level that ContainerLogger
                // expects.
                it.setLog { level, text -> ContainerLogger.log(level.toInt(), message = text) }
            } else {
                // вне тестовой конфигурации логирование отключается
                ContainerLogger.setLoggerConfig(EmptyLoggerConfig())
            }
        }

    /**
     * SupervisorJob means a failure in one collector or in the update does not cancel the others.
     * All launched work starts on the main thread.
     */
    private val engineContext = SupervisorJob() + Dispatchers.Main
    private val engineScope = CoroutineScope(engineContext)

    private suspend fun checkIntegrity() {
        // On failure, getOrThrow rethrows, so initialize stops before the peer certificate and the
        // subscriptions. The verifier is set only after a successful check. The cast requires
        // WelsaTecCertificateManagerImpl, and any other implementation fails with
        // ClassCastException.
        runCatching { trustCrypto.checkIntegrity() }
            .onSuccess {
                // если все ок, то создается верификатор для проверки подписей сертов
                (certificatesManager as WelsaTecCertificateManagerImpl).certificateVerifier = trustCrypto.createCertificateVerifier()
            }
            .getOrThrow()
    }

    /**
     * Подписываемся на изменения списков корневых сертов и списков отозванных сертов из сертменеджера.
     * Когда они приходят, то они ложатся в хранилище SDK.
     */
    private fun handleCertificateChanges() {
        // корневые сертификаты
        engineScope.launch {
            // Each emission replaces the whole local CA list in the SDK rather than adding to it.
            // For example, an emission of 3 files logs "add local ca's 3" and sets that 3-item
            // list.
            certificatesManager.caIssuers
                .onEach { ContainerLogger.d(message = "add local ca's ${it.size}") }
                .collect { trustCrypto.localCertificateFiles = it }
        }
        // списки отозванных сертификатов
        engineScope.launch {
            // Same replace-on-emission rule as for the CA list, applied to the local CRL files.
            certificatesManager.crls
                .onEach { ContainerLogger.d(message = "add local CRL's ${it.size}") }
                .collect { trustCrypto.localCrlFiles = it }
        }
    }

    /**
     * Задает первый сертификат из конфигурации как сертификат пира, если он есть.
     */
    private fun setAnyPeerCertificate() {
        val certificatesFactory = CertificateFactory.getInstance("X.509")
        // Only the first configured certificate is used, and each entry is treated as an asset
        // path. If the list is empty, peerCertificate is left as it was. A missing asset or a bad
        // certificate throws out of initialize.
        tcbConfig.certs.firstOrNull()?.let {
            // use closes the asset stream even when certificate parsing throws.
            TrustCryptoUtils.peerCertificate = context.assets.open(it).use { stream -> certificatesFactory.generateCertificate(stream) }
        }
    }

    /**
     * Запускаем самое первое обновление корневых сертов и списков отозванных
     */
    private fun updateCertificates() {
        // Runs in the background, so initialize returns before the update finishes. A failure is
        // only logged as a warning and is not rethrown.
        engineScope.launch(CoroutineName("update certificates")) {
            // первое обновление
            runCatching { certificatesManager.updateCertificates() }
                .onFailure { ContainerLogger.w(message = "Update certificates failed!", t = it) }
        }
    }

    /**
     * Разрушение всех рабочих корутин контейнерного процесса и контроллера криптографии SDK
     */
    override fun clear() {
        // The stop event is sent before any teardown.
        CryptoHealthCheckManager.sendHealthCheck(CryptoHealthCheckConfig(CryptoHealthCheckEvent.SkziCommandStop))
        // Cancels only the children, so the SupervisorJob itself stays active and the scope can
        // still launch.
        engineContext.cancelChildren()
        // The controller is closed after the coroutines that write into it have been cancelled.
        trustCrypto.close()
    }

    /**
     * Публичный метод-инициализатор: проверка целостности, сертификат пира и подписка на сертификаты.
     */
    override suspend fun initialize() {
        // The start event comes first, followed by the configured contracts, container and
        // welsatec versions.
        CryptoHealthCheckManager.sendHealthCheck(CryptoHealthCheckConfig(CryptoHealthCheckEvent.SkziCommandStart))
        CryptoHealthCheckManager.sendHealthCheck(
            CryptoHealthCheckConfig(
                CryptoHealthCheckEvent.SkziEnvironmentVersions,
                contracts = tcbConfig.versions.skziContractsVersion,
                container = tcbConfig.versions.skziContainerVersion,
                welsatec = tcbConfig.versions.skziWelsatecVersion,
            )
        )
        // If the integrity check throws, the exception leaves initialize here. No peer certificate
        // is set, no collectors are started and no update is started.
        checkIntegrity()
        setAnyPeerCertificate()
        handleCertificateChanges()
        updateCertificates()
    }

    /**
     * Every call builds a new manager on the shared transfer client. On failure, the error event
     * carries the exception's toString(), and the same exception is then rethrown to the caller.
     */
    override fun provideAuthManager(): WelsaTecAuthManager {
        return runCatching {
            WelsaTecAuthManagerImpl(trustCrypto.transferClient)
        }.onSuccess {
            CryptoHealthCheckManager.sendHealthCheck(CryptoHealthCheckConfig(CryptoHealthCheckEvent.GostWebViewManagerCreated))
        }.onFailure {
            CryptoHealthCheckManager.sendHealthCheck(CryptoHealthCheckConfig(CryptoHealthCheckEvent.GostWebViewManagerError, errorDescription = it.toString()))
        }.getOrThrow()
    }

    /**
     * Each call creates a fresh entity processor and sign verifier. The manager and events differ
     * from provideTrustedPhotoSignManager, but the pattern is the same.
     */
    override fun provideQrSignManager(): QrSignManager {
        return runCatching {
            QrSignManagerImpl(
                WelsaTecSignVerifierImpl(
                    context,
                    trustCrypto.createEntityProcessor(),
                    certificatesManager
                )
            )
        }.onSuccess {
            CryptoHealthCheckManager.sendHealthCheck(CryptoHealthCheckConfig(CryptoHealthCheckEvent.QrTeamManagerCreated))
        }.onFailure {
            CryptoHealthCheckManager.sendHealthCheck(CryptoHealthCheckConfig(CryptoHealthCheckEvent.QrTeamManagerError, errorDescription = it.toString()))
        }.getOrThrow()
    }

    override fun provideSecureSocketManager(): SecureSocketManager {
        return runCatching {
            // The manager receives a lambda, not a socket. Each time the lambda is invoked, it
            // calls createSecureSocket on the shared controller.
            SecureSocketManagerImpl { trustCrypto.createSecureSocket() }
        }.onSuccess {
            CryptoHealthCheckManager.sendHealthCheck(CryptoHealthCheckConfig(CryptoHealthCheckEvent.GostTlsNetworkManagerCreated))
        }.onFailure {
            CryptoHealthCheckManager.sendHealthCheck(CryptoHealthCheckConfig(CryptoHealthCheckEvent.GostTlsNetworkManagerError, errorDescription = it.toString()))
        }.getOrThrow()
    }

    /**
     * Follows the same create, report and rethrow pattern, with its own verifier and entity
     * processor per call.
     */
    override fun provideTrustedPhotoSignManager(): TrustedPhotoSignManager {
        return runCatching {
            TrustedPhotoSignManagerImpl(
                WelsaTecSignVerifierImpl(
                    context,
                    trustCrypto.createEntityProcessor(),
                    certificatesManager
                )
            )
        }.onSuccess {
            CryptoHealthCheckManager.sendHealthCheck(CryptoHealthCheckConfig(CryptoHealthCheckEvent.TrustedPhotoManagerCreated))
        }.onFailure {
            CryptoHealthCheckManager.sendHealthCheck(CryptoHealthCheckConfig(CryptoHealthCheckEvent.TrustedPhotoManagerError, errorDescription = it.toString()))
        }.getOrThrow()
    }
}
