/*
 * Builds a multi-file accessor over these asset paths without reading any asset yet.
 */
package iit.trust_crypto_sdk.helper

import android.content.res.AssetManager
import iit.trustlib.kotlin.ResourcesAccess

internal fun AssetManager.access(paths: List<String>): ResourcesAccess {
    return AssetFilesAccess(this, paths)
}
