/*
 * Validation rule with a pattern and description. Its valid field defaults to null.
 */
package ru.ixberix.migrant.feature.profile.domain.models

data class RuleItemModel(
    val regexp: String,
    val type: RuleType,
    val description: String,
    val valid: Boolean? = null
)
