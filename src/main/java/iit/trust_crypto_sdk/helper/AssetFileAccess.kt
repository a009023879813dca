/*
 * Gives callback access to one named asset: each call opens a fresh stream and closes it once the
 * callback returns or throws.
 */
package iit.trust_crypto_sdk.helper

import android.content.res.AssetManager
import iit.trustlib.kotlin.ResourceAccess
import java.io.InputStream

internal data class AssetFileAccess(
    val assetManager: AssetManager,
    val fileName: String,
) : ResourceAccess {

    override fun <R> access(body: (InputStream) -> R): R {
        assetManager.open(fileName).use {
            return body(it)
        }
    }

}
