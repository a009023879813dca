/*
 * Two verification-progress states, each with a status string equal to its constant name.
 */
package ru.ixberix.migrant.data.profile.model

enum class DocumentVerifyingStatus(val status: String) {
    VERIFYING("VERIFYING"),
    VERIFICATION_FAILED("VERIFICATION_FAILED")
}
