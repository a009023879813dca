/*
 * Converts between deeplink strings and DeeplinkComponents, and builds group and workflow
 * deeplinks. Parsing goes through toUrlComponents and keeps only recognised hosts and parameters.
 * Building maps the components back to UrlComponents and calls toUrl. Workflow types travel as
 * lowercase text through deeplinkValue and the IDPointWorkflowType factory, so the two mappings
 * must stay exact mirrors.
 */
@file:JvmName("DeeplinkComponentsKt")

package idpoint.domain_presentation.common

import idpoint.domain.idpoint.IDPointWorkflowType
import iit.trustlib.helper.UrlComponents
import iit.trustlib.helper.toUrl
import iit.trustlib.helper.toUrlComponents

/**
 * The when is exhaustive, so a new workflow type will not compile until it gets a value here. The
 * same text must also be added to the reverse lookup below.
 */
val IDPointWorkflowType.deeplinkValue: String
    get() {
        return when (this) {
            IDPointWorkflowType.BLANK -> "blank"
            IDPointWorkflowType.CERTIFICATE_ISSUING -> "certificateissuing"
            IDPointWorkflowType.CERTIFICATE_REISSUING -> "certificatereissuing"
            IDPointWorkflowType.DOCUMENT_SIGNING -> "documentsigning"
            IDPointWorkflowType.EXTERNAL_ACTIVITY -> "externalactivity"
            IDPointWorkflowType.FILE_DECRYPTION -> "filedecryption"
            IDPointWorkflowType.IDENTIFICATION -> "identification"
            IDPointWorkflowType.ORGANIZATION_INFORMATION_RECEIVING -> "organizationinformationreceiving"
            IDPointWorkflowType.TLS_CERTIFICATE_REISSUING -> "tlscertificatereissuing"
            IDPointWorkflowType.UNIVERSAL -> "universal"
        }
    }

/**
 * Reverses deeplinkValue. Unknown text gives null, not an exception: for example, "Universal"
 * returns null because matching is case-sensitive.
 */
fun IDPointWorkflowType(deeplinkValue: String): IDPointWorkflowType? {
    return when (deeplinkValue) {
        "certificateissuing" -> IDPointWorkflowType.CERTIFICATE_ISSUING
        "externalactivity" -> IDPointWorkflowType.EXTERNAL_ACTIVITY
        "documentsigning" -> IDPointWorkflowType.DOCUMENT_SIGNING
        "universal" -> IDPointWorkflowType.UNIVERSAL
        "blank" -> IDPointWorkflowType.BLANK
        "identification" -> IDPointWorkflowType.IDENTIFICATION
        "certificatereissuing" -> IDPointWorkflowType.CERTIFICATE_REISSUING
        "filedecryption" -> IDPointWorkflowType.FILE_DECRYPTION
        "tlscertificatereissuing" -> IDPointWorkflowType.TLS_CERTIFICATE_REISSUING
        "organizationinformationreceiving" -> IDPointWorkflowType.ORGANIZATION_INFORMATION_RECEIVING
        else -> null
    }
}

// Splits a deeplink into its application scheme and the parsed components;
// unknown hosts and query parameters are dropped.
val String.deeplinkComponents: Pair<String?, DeeplinkComponents>
    get() {
        val (applicationScheme, host, handleSegments, queryParams, followingLink) = this.toUrlComponents()
        // runCatching swallows the IllegalArgumentException that valueOf throws for an unknown
        // host, so "Group" (capitalised) gives a null host.
        val deeplinkHost = host?.let { rawValue -> runCatching { DeeplinkHost.valueOf(rawValue) }.getOrNull() }
        // Only the first path segment is used as the handle, and a non-numeric segment such as
        // "abc" leaves it null.
        val handle = handleSegments?.firstOrNull()?.toIntOrNull()
        // Unrecognised query keys are dropped, and an empty result becomes null, so "no
        // parameters" has one representation.
        val parameters = buildMap {
            queryParams?.forEach { (key, value) ->
                DeeplinkParameter.from(key)?.also { deeplinkParameter ->
                    put(deeplinkParameter, value)
                }
            }
        }.takeIf { it.isNotEmpty() }
        val components = DeeplinkComponents(deeplinkHost, handle, parameters, followingLink)
        return applicationScheme to components
    }

/**
 * Writes the enum name as the host and each parameter under its raw key. An empty parameter map is
 * passed to UrlComponents as null.
 */
fun DeeplinkComponents.toDeeplink(applicationScheme: String): String {
    return UrlComponents(
        scheme = applicationScheme,
        host = this.host?.name,
        path = this.handle?.let { listOf(it.toString()) },
        parameters = this.parameters
            ?.mapKeys { (key, _) -> key.raw }
            ?.takeIf { it.isNotEmpty() },
        anchor = this.followingLink
    ).toUrl()
}

fun String.Companion.unionDeeplink(
    applicationScheme: String,
    unionHandle: Int?,
    followingLink: String? = null
): String {
    return DeeplinkComponents(
        host = DeeplinkHost.group,
        handle = unionHandle,
        followingLink = followingLink
    ).toDeeplink(applicationScheme)
}

/**
 * The workflow handle becomes the path segment, and each option is added only when set. With a
 * null type, no unionHandle and isUndepended false, the map is empty and ends up as null in
 * toDeeplink.
 */
fun String.Companion.workflowDeeplink(
    applicationScheme: String,
    workflowHandle: Int,
    type: IDPointWorkflowType?,
    unionHandle: Int? = null,
    isUndepended: Boolean = false,
    followingLink: String? = null
): String {
    return DeeplinkComponents(
        host = DeeplinkHost.workflow,
        handle = workflowHandle,
        parameters = buildMap<DeeplinkParameter, Any> {
            if (type != null) put(DeeplinkParameter.workflow, type.deeplinkValue)
            if (unionHandle != null) put(DeeplinkParameter.group, unionHandle.toString())
            if (isUndepended) put(DeeplinkParameter.undepended, "true")
        },
        followingLink = followingLink
    ).toDeeplink(applicationScheme)
}
