/*
 * Plain holder pairing a country id with its title and code3.
 */
package ru.ixberix.migrant.feature.elapdata.data.storage.entities

data class CountryTitleAndCode3(
    val countryId: String,
    val code3: String,
    val title: String
)
