/*
 * Maps a country row and its selection flag to the domain model, always passing true as the last
 * argument.
 */
package ru.ixberix.migrant.feature.elapdata.data.storage.mapping

import ru.ixberix.migrant.feature.elapdata.data.storage.entities.CountryWithSelected
import ru.ixberix.migrant.feature.elapdata.domain.models.CountryDomainModel

fun CountryWithSelected.toCountryDomainModel(): CountryDomainModel =
  CountryDomainModel(countryId, title, selected, true)
