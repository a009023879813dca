/*
 * Names two verification states: still in progress and failed.
 */
package ru.ixberix.migrant.feature.profile.domain.models

enum class VerificationStatus {
    Verifying,
    VerificationFailed,
}
