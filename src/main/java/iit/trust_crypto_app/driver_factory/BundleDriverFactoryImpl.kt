/*
 * Supplies a bundle driver that maps each service name to its own child of the app's files
 * directory.
 */
package iit.trust_crypto_app.driver_factory

import android.content.Context
import idpoint.impl_infrastructure.driver.BundleDriver
import idpoint.impl_infrastructure.driver.BundleDriverFactory
import iit.trust_crypto_app.trustCryptoAppFilesDir
import iit.trustlib.helper.getChild
import java.io.File

internal class BundleDriverFactoryImpl(
    val context: Context
) : BundleDriverFactory {

    @JvmInline
    private value class ContextWrapper(val context: Context) : BundleDriver {
        override fun getSupportDirectory(serviceName: String): File {
            // For example, serviceName "x" gives the child "x" of trustCryptoAppFilesDir.
            return context.trustCryptoAppFilesDir.getChild(serviceName)
        }
    }

    override fun makeBundleDriver(): BundleDriver {
        // Each call returns a new wrapper around the same context.
        return ContextWrapper(context)
    }
}
