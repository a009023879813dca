/*
 * Answers the environment manager, bundle driver and environment instrument interfaces from one
 * object by reading each value from two injected drivers on every access. Application, device,
 * backend and support settings come from the environment driver. Storage directories come from the
 * bundle driver. Nothing is cached, so each read gives whatever the driver returns at that moment.
 * Because the class itself implements BundleDriver, it can be handed to code that expects a bundle
 * driver while still delegating to the injected one.
 */
package idpoint.impl_infrastructure.service

import idpoint.domain_manager.EnvironmentManager
import idpoint.domain_presentation.common.BackendServerAddress
import idpoint.domain_presentation.common.SupportContact
import idpoint.domain_presentation.common.UserInterfaceMechanics
import idpoint.domain_presentation.instrument.EnvironmentInstrument
import idpoint.impl_infrastructure.Service
import idpoint.impl_infrastructure.driver.BundleDriver
import idpoint.impl_infrastructure.driver.EnvironmentDriver
import idpoint.impl_infrastructure.infrastructure.cryptoStorageDirectory
import idpoint.impl_infrastructure.infrastructure.recoveryPasswordDirectory

import java.io.File

class EnvironmentService(
    private val bundleDriver: BundleDriver,
    private val environmentDriver: EnvironmentDriver
) : Service, BundleDriver, EnvironmentManager, EnvironmentInstrument {
    /**
     * Same value as applicationDeeplinkScheme, reachable without going through an interface type.
     */
    val deeplinkScheme: String
        get() = environmentDriver.applicationDeeplinkScheme


    override val applicationDeeplinkScheme: String
        get() = environmentDriver.applicationDeeplinkScheme
    override val applicationSerialNumber: String
        get() = environmentDriver.applicationSerialNumber
    override val isApplicationSupportsExternalCustomers: Boolean
        get() = environmentDriver.isApplicationSupportsExternalCustomers
    override val isEmulatorEnvironment: Boolean
        get() = environmentDriver.isEmulatorEnvironment
    override val isVirtualMachineEnvironment: Boolean
        get() = environmentDriver.isVirtualMachineEnvironment
    /**
     * Both directory properties use the injected bundleDriver as an explicit receiver rather than
     * this object. That keeps the lookup from coming back into this class's own BundleDriver role.
     */
    override val cryptoStorageDirectory: File
        get() = bundleDriver.cryptoStorageDirectory
    override val recoveryPasswordDirectory: File
        get() = bundleDriver.recoveryPasswordDirectory

    /**
     * The service name is passed through unchanged; the directory chosen for it is up to the
     * bundle driver.
     */
    override fun getSupportDirectory(serviceName: String): File {
        return bundleDriver.getSupportDirectory(serviceName)
    }

    override val applicationImplement: String
        get() = environmentDriver.applicationImplement
    override val applicationMarketUrl: String
        get() = environmentDriver.applicationMarketUrl
    override val applicationName: String
        get() = environmentDriver.applicationName
    override val applicationVersion: String
        get() = environmentDriver.applicationVersion
    override val backendServerAddress: BackendServerAddress
        get() = environmentDriver.backendServerAddress
    override val deviceName: String
        get() = environmentDriver.deviceName
    override val needsAuthenticationForRegistration: Boolean
        get() = environmentDriver.needsAuthenticationForRegistration
    override val operationSystemName: String
        get() = environmentDriver.operationSystemName
    override val operationSystemVersion: String
        get() = environmentDriver.operationSystemVersion
    override val passportScanningInfoUrl: String
        get() = environmentDriver.passportScanningInfoUrl
    override val supportContacts: List<SupportContact>
        get() = environmentDriver.supportContacts
    override val supportMails: List<String>
        get() = environmentDriver.supportMails
    /**
     * The spelling must match the overridden interface member; renaming it only here would break
     * the override.
     */
    override val trustedSertificates: List<String>
        get() = environmentDriver.trustedSertificates
    override val userInterfaceMechanics: UserInterfaceMechanics
        get() = environmentDriver.userInterfaceMechanics


    /**
     * Only calls the Service default; neither injected driver is closed here.
     */
    override fun close() {
        super.close()
    }
}
