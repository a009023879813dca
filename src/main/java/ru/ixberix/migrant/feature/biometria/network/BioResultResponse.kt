/*
 * Carries the result status; BioResultPollingProcessor keeps polling while it equals "2".
 */
package ru.ixberix.migrant.feature.biometria.network

import kotlinx.serialization.Serializable

@Serializable
data class BioResultResponse(
    val status: String,
)
