/*
 * Maps a region row to the domain model. The last argument is false only when ord is 0; for
 * example, ord 3 gives true.
 */
package ru.ixberix.migrant.feature.elapdata.data.storage.mapping

import ru.ixberix.migrant.feature.elapdata.data.storage.entities.RegionWithSelected
import ru.ixberix.migrant.feature.elapdata.domain.models.RegionDomainModel

fun RegionWithSelected.toRegionDomainModel(): RegionDomainModel =
  RegionDomainModel(regionId, title, selected, ord != 0)
