package ru.ixberix.migrant.data.profile.model.responses

import kotlinx.serialization.Serializable

/**
 * Password rule sent by the server; every field may be null.
 */
@Serializable
data class PassRule(
    val regexp: String?,
    val type: PassRuleType?,
    val description: String?
)
