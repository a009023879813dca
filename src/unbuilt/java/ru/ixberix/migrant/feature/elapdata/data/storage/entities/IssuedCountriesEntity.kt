package ru.ixberix.migrant.feature.elapdata.data.storage.entities

/**
 * Data class: equality compares all fields, so langCode and code3 count too.
 */
data class IssuedCountriesEntity(
    val countryId: String,
    val top: Boolean, //страна из top-списка
    val langCode: String,
    val title: String,
    val code3: String,
)
