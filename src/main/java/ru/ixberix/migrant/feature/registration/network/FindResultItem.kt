/*
 * One serializable match from the email and SNILS lookups; maskedEmail may be absent.
 */
package ru.ixberix.migrant.feature.registration.network

import kotlinx.serialization.Serializable

@Serializable
data class FindResultItem(
    val oid: String,
    val cfmState: String,
    val maskedEmail: String? = null,
)
