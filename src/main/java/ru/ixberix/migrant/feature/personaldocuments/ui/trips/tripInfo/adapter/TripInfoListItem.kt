/*
 * Items in the trip info list: a titled value tied to an ElapItem, or a single loading
 * placeholder.
 */
package ru.ixberix.migrant.feature.personaldocuments.ui.trips.tripInfo.adapter

import ru.ixberix.migrant.feature.elapdata.domain.models.ElapItem

sealed interface TripInfoListItem {
    data class Data(var title: String, val value: String, val id: ElapItem) : TripInfoListItem
    data object Loading : TripInfoListItem
}
