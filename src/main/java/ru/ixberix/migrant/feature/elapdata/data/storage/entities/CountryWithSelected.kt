/*
 * Plain holder for a country title flagged as selected and top.
 */
package ru.ixberix.migrant.feature.elapdata.data.storage.entities

data class CountryWithSelected(
    val countryId: String,
    val title: String,
    val selected: Boolean,
    val top:Boolean
)
