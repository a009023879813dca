package ru.ixberix.migrant.feature.elapdata.data.storage.entities

/**
 * Equality spans every field: equal countryId with different langCode or title is unequal.
 */
data class CountryEntity(
    val countryId: String,
    val top: Boolean,
    val langCode: String,
    val title: String,
    val code3: String
)
