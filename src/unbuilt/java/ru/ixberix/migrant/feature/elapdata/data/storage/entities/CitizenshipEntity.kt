package ru.ixberix.migrant.feature.elapdata.data.storage.entities

/**
 * Data-class equality covers all five fields, so differing langCode values compare unequal.
 */
data class CitizenshipEntity(
    val countryId: String,
    val top: Boolean,
    val langCode: String,
    val title: String,
    val code3: String
)
