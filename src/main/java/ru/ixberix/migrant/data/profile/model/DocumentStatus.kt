/*
 * Two document states, each carrying a status string identical to its constant name.
 */
package ru.ixberix.migrant.data.profile.model

enum class DocumentStatus(val status: String) {
    VERIFIED("VERIFIED"),
    NOT_VERIFIED("NOT_VERIFIED")
}
