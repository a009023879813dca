/*
 * Builds preview drivers from the context and a preview subdirectory of the app cache directory.
 * That directory is resolved again on every call.
 */
package iit.trust_crypto_app.driver_factory

import android.content.Context

import idpoint.impl_infrastructure.driver.PreviewDriver
import idpoint.impl_infrastructure.driver.PreviewDriverFactory

import iit.trust_crypto_app.trustCryptoAppCacheDir
import iit.trustlib.helper.getChild

class PreviewDriverFactoryImpl(
    val context: Context
) : PreviewDriverFactory {

    override fun makePreviewDriver(): PreviewDriver {
        return PreviewDriverImpl(
            context,
            context.trustCryptoAppCacheDir.getChild("preview"),
        )
    }
}
