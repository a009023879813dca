/*
 * Splits a URL string into UrlComponents and builds a string back from them. Parsing takes the
 * scheme before "://", then the anchor after a "#" searched backwards, then the query after "?".
 * The first "/" segment becomes the host. Building appends the parts in the same order and skips
 * empty ones.
 */
@file:JvmName("UrlComponentsKt")

package iit.trustlib.helper

fun String.toUrlComponents(): UrlComponents {
    // Separate the scheme at first
    val (scheme, stringWithoutScheme) = breakIntoSubstrings("://")

    // Separate anchor at first and the parameters second
    val (stringBeforeAnchor, stringAfterAnchor) = stringWithoutScheme.breakIntoSubstrings('#', backwards = true)
    val (stringBeforeAnchorBeforeParameters, stringAfterAnchorAfterParameters) = stringBeforeAnchor.breakIntoSubstrings('?')

    val pathComponents = stringBeforeAnchorBeforeParameters.split('/')
    val host = pathComponents.firstOrNull()
    // With no "/", drop(1) is empty, so path is null; for example, "example.org" yields only a
    // host.
    val path = pathComponents.drop(1).takeIf { it.isNotEmpty() }

    val parameters = stringAfterAnchorAfterParameters.getUrlQueryParameters().takeIf { it.isNotEmpty() }
    val anchor = stringAfterAnchor.fromURLEncoding()?.takeIf { it.isNotEmpty() }

    return UrlComponents(scheme, host, path, parameters, anchor)
}

/**
 * Empty parameters or anchors are left out, so parsing and then building can lose a trailing "?"
 * or "#".
 */
fun UrlComponents.toUrl(): String =
        StringBuilder(scheme)
                .apply {
                    append("://")

                    // Host
                    (host?.takeIf { it.isNotEmpty() })?.let { append(it) }

                    // Path
                    path?.forEach {
                        append("/$it")
                    }

                    // Parameters
                    parameters?.let { String.urlQueryString(it) }?.takeIf { it.isNotEmpty() }?.let {
                        append("?$it")
                    }

                    // Anchor
                    anchor?.toURLEncoding()?.takeIf { it.isNotEmpty() }?.let {
                        append("#$it")
                    }
                }
                .toString()
