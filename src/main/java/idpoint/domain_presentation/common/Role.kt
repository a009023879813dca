/*
 * Lists the party kinds that the presentation layer distinguishes.
 */
package idpoint.domain_presentation.common

enum class Role {
    ENTREPRENEUR,
    INDIVIDUAL,
    ISSUER,
    LEGAL
}
