package ru.ixberix.migrant.feature.personaldocuments.ui.trips.tripsList.adapter

/**
 * Loading is a single object, so every loading row compares equal.
 */
sealed interface TripListItem {
    data class Data(
        val dates: String,
        val regions: String,
        val id: String,
    ) : TripListItem

    data object Loading : TripListItem
}
