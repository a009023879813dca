package iit.trust_certificate_verifier.identity

import android.net.Uri
import iit.trustlib.helper.md5
import iit.trustlib.tool.FileCache
import java.io.File

/**
 * Entries are keyed by the URL's MD5 hash, so find and delete need only the URL.
 */
internal fun FileCache.prepareCachedIdentity(identityUrl: String): File = prepareCachedFile(
    Uri.parse(identityUrl).lastPathSegment ?: "", identityUrl.md5
)

internal fun FileCache.findCachedIdentity(identityUrl: String, modificate: Boolean = false): File? = findCachedFile(
    identityUrl.md5, modificate
)

internal fun FileCache.deleteCachedIdentity(identityUrl: String) {
    deleteCachedFile(identityUrl.md5)
}
