/*
 * Accepted deeplink hosts; parsing must match the host text to these names exactly.
 */
package idpoint.domain_presentation.common

enum class DeeplinkHost { group, workflow }
