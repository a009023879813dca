/*
 * Query parameter keys with their raw text; from returns null for any unrecognised key.
 */
package idpoint.domain_presentation.common

enum class DeeplinkParameter(val raw: String) {
    cmd("cmd"),
    externalId("external-id"),
    group("group"),
    undepended("undepended"),
    workflow("workflow");

    companion object {
        fun from(raw: String) = entries.firstOrNull { it.raw == raw }
    }
}
