/*
 * Row data: the title text shown and a numeric id.
 */
package ru.ixberix.migrant.feature.personaldocuments.ui.trips.tripChildList.adapter

data class TripChildListItem(
    val text: String,
    val id: Long
)
