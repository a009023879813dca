/*
 * Set of command values, named in lowercase like the other deeplink enums.
 */
package idpoint.domain_presentation.common

enum class DeeplinkCommandValue {
    logout,
    preferences,
    signout
}
