/*
 * Presents a TrustCryptoConfiguration as an EnvironmentDriver. The factory wraps the configuration
 * reference it was given in an inline value class, and every property is a getter that is
 * evaluated again on each read. Plain fields are forwarded as they are. Server URLs, support
 * contacts, certificates and interface mechanics pass through the converters in
 * EnvironmentDriverFactoryKt. Version, device and platform values come from functions called on
 * the TrustCryptoConfiguration type itself, and the emulator and virtual-machine flags come from
 * the iit.trustx.helper package.
 */
package iit.trust_crypto_app.driver_factory

import idpoint.domain_presentation.common.BackendServerAddress
import idpoint.domain_presentation.common.SupportContact
import idpoint.domain_presentation.common.UserInterfaceMechanics
import idpoint.impl_infrastructure.driver.EnvironmentDriver
import idpoint.impl_infrastructure.driver.EnvironmentDriverFactory

import iit.trust_crypto_app.TrustCryptoConfiguration
import iit.trust_crypto_app.getApplicationVersionName
import iit.trust_crypto_app.getDeviceName
import iit.trust_crypto_app.getPlatformName
import iit.trust_crypto_app.getSystemVersion

class EnvironmentDriverFactoryImpl(private val configuration: TrustCryptoConfiguration): EnvironmentDriverFactory {

    /**
     * Each call returns a new wrapper around the same configuration reference, and the wrapper
     * keeps no other state.
     */
    override fun makeEnvironmentDriver(): EnvironmentDriver = ConfigurationWrapper(configuration)

    /**
     * The wrapper is returned through the EnvironmentDriver interface type, so Kotlin boxes it
     * there and no inline saving applies.
     */
    @JvmInline
    private value class ConfigurationWrapper(val configuration: TrustCryptoConfiguration) : EnvironmentDriver {

        override val applicationDeeplinkScheme: String
            get() = configuration.deeplinkScheme

        override val applicationImplement: String
            get() = configuration.implementName

        override val applicationMarketUrl: String
            get() = configuration.marketLink

        override val applicationName: String
            get() = configuration.displayName

        override val applicationSerialNumber: String
            get() = configuration.cryptoSerial

        override val isApplicationSupportsExternalCustomers: Boolean
            get() = configuration.supportsExternalCustomers

        // This is called on the TrustCryptoConfiguration type, not on the wrapped instance, so the
        // wrapped configuration is not passed in. The same holds for deviceName,
        // operationSystemName and operationSystemVersion.
        override val applicationVersion: String
            get() = TrustCryptoConfiguration.getApplicationVersionName()

        // The conversion runs on every read, so each access constructs a new BackendServerAddress.
        override val backendServerAddress: BackendServerAddress
            get() = configuration.serverApiURLs.toBackendServerAddress()

        override val deviceName: String
            get() = TrustCryptoConfiguration.getDeviceName()

        // This flag is not part of the configuration. It is read from the helper package on every
        // access, as isVirtualMachineEnvironment is.
        override val isEmulatorEnvironment: Boolean
            get() = iit.trustx.helper.isEmulatorEnvironment

        override val needsAuthenticationForRegistration: Boolean
            get() = configuration.needsAuthenticationForRegistration

        override val operationSystemName: String
            get() = TrustCryptoConfiguration.getPlatformName()

        override val operationSystemVersion: String
            get() = TrustCryptoConfiguration.getSystemVersion()

        override val passportScanningInfoUrl: String
            get() = configuration.passportScanningLink

        // The mapping runs on every read and keeps the order of supportInfo. An empty supportInfo
        // gives an empty list.
        override val supportContacts: List<SupportContact>
            get() = configuration.supportInfo.map { it.toSupportContact() }

        override val supportMails: List<String>
            get() = configuration.logRecipients

        override val trustedSertificates: List<String>
            get() = configuration.getTrustedCertificates()

        override val userInterfaceMechanics: UserInterfaceMechanics
            get() = configuration.userInterfaceMechanics.toUserInterfaceMechanics()

        override val isVirtualMachineEnvironment: Boolean
            get() = iit.trustx.helper.isVirtualMachineEnvironment

    }

}
