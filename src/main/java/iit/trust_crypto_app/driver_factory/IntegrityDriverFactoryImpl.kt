/*
 * Builds integrity drivers. Each call to makeIntegrityDriver first collects the device
 * specification, the package files, the configured serial number and the system files into
 * environment options. It then creates an IntegrityController from those options and the given
 * crypto access. The controller is returned inside a private wrapper, which presents it as an
 * IntegrityDriver that can be closed.
 */
package iit.trust_crypto_app.driver_factory

import android.content.Context

import idpoint.datasource_integrity.IntegrityController
import idpoint.datasource_integrity.IntegrityEnvironmentOptions
import idpoint.domain_gateway.integrity.IntegrityGateway
import idpoint.impl_infrastructure.driver.IntegrityDriver
import idpoint.impl_infrastructure.driver.IntegrityDriverFactory

import iit.trust_crypto_app.TrustCryptoConfiguration
import iit.trust_crypto_app.getDeviceSpecification
import iit.trust_crypto_app.getPackageFiles
import iit.trust_crypto_app.getSystemFiles
import iit.trustlib.kotlin.CryptoSupportAccess
import iit.trustlib.kotlin.LogLevel

class IntegrityDriverFactoryImpl(
    private val context: Context,
    private val configuration: TrustCryptoConfiguration
) : IntegrityDriverFactory {

    override fun makeIntegrityDriver(
        cryptoSupportAccess: CryptoSupportAccess
    ): IntegrityDriver {
        // The package files come from the injected context and the serial from the injected
        // configuration. The device specification and system files are read through
        // TrustCryptoConfiguration itself, not through this instance.
        val options = IntegrityEnvironmentOptions(
            deviceSpecification = TrustCryptoConfiguration.getDeviceSpecification(),
            packageFiles = context.getPackageFiles(),
            serialNumber = configuration.cryptoSerial,
            systemFiles = TrustCryptoConfiguration.getSystemFiles()
        )
        // A new controller is built on every call, so each returned driver wraps and closes its
        // own controller.
        return IntegrityControllerWrapper(
            IntegrityController(
                environmentOptions = options,
                cryptoSupportAccess = cryptoSupportAccess
            )
        )
    }

    /**
     * Kotlin interface delegation forwards the gateway calls to the controller. As a data class,
     * two wrappers are equal when their controllers are equal.
     */
    private data class IntegrityControllerWrapper(
        val integrityController: IntegrityController
    ) : IntegrityDriver, IntegrityGateway by integrityController, AutoCloseable {

        /**
         * Forwarded by hand so a logger assigned through the driver is stored on the controller,
         * not on the wrapper. The controller always has one; clearing it installs one that drops
         * the messages.
         */
        override var log: ((LogLevel, String) -> Unit)?
            get() = integrityController.log
            set(value) {
                this.integrityController.log = value ?: { _, _ -> }
            }

        override fun close() {
            integrityController.close()
        }
    }
}
