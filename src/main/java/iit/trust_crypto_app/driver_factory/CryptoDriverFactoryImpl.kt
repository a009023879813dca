package iit.trust_crypto_app.driver_factory

import android.content.Context
import idpoint.datasource_crypto.CryptoController
import idpoint.datasource_crypto.CryptoSettings
import idpoint.domain_gateway.crypto.CryptoGateway
import idpoint.impl_infrastructure.driver.CryptoDriver
import idpoint.impl_infrastructure.driver.CryptoDriverFactory
import iit.trust_crypto.TrustCryptoAccess
import iit.trust_crypto.TrustCryptoConsole
import iit.trust_crypto_app.TrustCryptoConfiguration
import iit.trust_crypto_app.getCryptoStorageTokenIdentifier
import iit.trust_crypto_app.getCryptoSupportTokenIdentifier
import iit.trustlib.helper.isMainQueue
import iit.trustlib.kotlin.LogLevel
import iit.trustlib.helper.mainQueue
import iit.trustlib.kotlin.invoke
import iit.trustx.helper.accessFile
import java.io.File
import java.util.concurrent.CountDownLatch

class CryptoDriverFactoryImpl(
    val context: Context,
    private val externalRngHandler: (((((Float, Float) -> Float?), () -> Unit) -> Unit))? = null
) : CryptoDriverFactory {
    override fun makeCryptoDriver(
        tokenDirectory: File,
        rngHandler: ((((Float, Float) -> Float), () -> Unit) -> Unit)
    ): CryptoDriver {
        val passwordAccess = context.assets.accessFile("Admin/password_encrypt.cer")

        val settingsWithExtRng = CryptoSettings(
            passwordAccess,
            externalRngHandler != null,
            TrustCryptoConfiguration.getCryptoStorageTokenIdentifier(),
            TrustCryptoConfiguration.getCryptoSupportTokenIdentifier(),
            tokenDirectory
        )

        // A constructor-supplied handler takes precedence over the per-call rngHandler, and the
        // settings flag above is true exactly when it is present.
        // A null from getVal means registering the point failed (the generator keeps the error
        // code). The SDK's own rngHandler only knows progress, so it gets a value above 1, which
        // ends its session; the external handler sees the null itself.
        val internalRngHandler: (((Float, Float) -> Float?), () -> Unit) -> Unit =
            externalRngHandler ?: { getVal, complete ->
                rngHandler({ x, y -> getVal(x, y) ?: Float.MAX_VALUE }, complete)
            }
        // Runs the RNG handler on the main queue; when called from another thread it blocks until
        // the handler reports completion.
        val safeRngHandler: (((Float, Float) -> Float?) -> Unit) = { getVal ->
            if (isMainQueue()) {
                internalRngHandler(getVal) {}
            } else {
                val latch = CountDownLatch(1)
                mainQueue {
                    // The latch is released only when the handler invokes its completion callback; if
                    // it never does, the calling thread waits indefinitely.
                    internalRngHandler(getVal) { latch.countDown() }
                }
                latch.await()
            }
        }

        return CryptoControllerWrapper(
            CryptoController.build(
                settingsWithExtRng,
                safeRngHandler
            )
        )
    }

    /**
     * Every interface is delegated to the one controller, so any of them can be obtained from the
     * returned driver by casting.
     */
    private data class CryptoControllerWrapper(
        val cryptoController: CryptoController
    ) : CryptoDriver,
        CryptoGateway by cryptoController,
        TrustCryptoAccess by cryptoController,
        TrustCryptoConsole by cryptoController,
        AutoCloseable by cryptoController {

        /**
         * The controller always has a log callback; clearing it here installs one that drops the
         * messages.
         */
        override var log: ((LogLevel, String) -> Unit)?
            get() = cryptoController.log
            set(value) {
                cryptoController.log = value ?: { _, _ -> }
            }
    }
}
