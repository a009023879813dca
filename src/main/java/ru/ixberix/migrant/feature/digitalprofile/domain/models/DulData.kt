/*
 * Only id has a default, so callers must pass every other field.
 */
package ru.ixberix.migrant.feature.digitalprofile.domain.models

data class DulData(
    val id: Long? = null,
    val blockTitle: String?,
    val serialAndNumber: String?,
    val dateOfIssue: String?,
    val issuedBy: String?,
    val validUntil: String?
)
