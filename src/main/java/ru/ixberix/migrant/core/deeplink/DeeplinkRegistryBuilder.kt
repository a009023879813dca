/*
 * Builds deeplink patterns from the base URLs in network preferences and pushes them into the
 * shared registry when registerAll is called.
 */
package ru.ixberix.migrant.core.deeplink

import android.net.Uri

import javax.inject.Inject

import kotlin.text.Regex
import kotlin.text.RegexOption

import ru.ixberix.migrant.data.prefs.NetworkPrefs

class DeeplinkRegistryBuilder @Inject constructor(
    private val networkPrefs: NetworkPrefs
) {
    private val patterns: MutableList<DeeplinkPattern> = mutableListOf()

    fun appPath(
        /** path regex relative to the host */
        path: String,
        isNeedAuth: Boolean = true,
        isEsiaContour: Boolean = false,
        screenProvider: DeeplinkScreenProvider,
    ) {
        // Only the scheme and host of the chosen base URL are used, and any path it has is
        // dropped.
        val baseUriPatternWithGroupIndex = (if (isEsiaContour) {
            networkPrefs.esiaUrl
        } else {
            networkPrefs.epguUrl
        }).let { Uri.parse(it) }
        val path = Regex.escape(baseUriPatternWithGroupIndex.host.orEmpty()) + "/" +
                path.removePrefix("/")
        val pattern = Regex(
            pattern = "^${baseUriPatternWithGroupIndex.scheme}://$path/?$",
            RegexOption.IGNORE_CASE
        )
        patterns.add(
            DeeplinkPattern(
                pattern,
                screenProvider,
                isNeedAuth,
            )
        )
    }

    fun registerAll() {
        patterns.forEach { pattern ->
            DeeplinkRegistry.register(pattern)
        }
    }
}
