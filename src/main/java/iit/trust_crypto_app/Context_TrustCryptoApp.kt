/*
 * Extension properties name a child of cacheDir and of filesDir, prepareTrustCryptoBundle creates
 * both with mkdirs, and deleteTrustCryptoBundle removes both recursively.
 */
package iit.trust_crypto_app

import android.content.Context
import iit.trustlib.helper.getChild
import java.io.File

val Context.trustCryptoAppCacheDir: File
  get() = cacheDir.getChild("iit.trust_crypto_app")

val Context.trustCryptoAppFilesDir: File
  get() = filesDir.getChild("iit.trust_crypto_app")

fun Context.prepareTrustCryptoBundle() {
  trustCryptoAppCacheDir.apply { mkdirs() }
  trustCryptoAppFilesDir.apply { mkdirs() }
}

/**
 * The Boolean results of deleteRecursively are discarded, so a partial delete is not reported.
 */
fun Context.deleteTrustCryptoBundle() {
  trustCryptoAppCacheDir.apply { deleteRecursively() }
  trustCryptoAppFilesDir.apply { deleteRecursively() }
}
