package ru.ixberix.migrant.feature.personaldocuments.ui.trips.tripsList.tripsListAdapter

import ru.ixberix.migrant.feature.elapdata.domain.models.ElapListDomainModel
import ru.ixberix.migrant.feature.personaldocuments.ui.formatDatesInterval

/**
 * Loading is a single object, so every loading row compares equal.
 */
sealed interface TripListItem {
    /**
     * isActive marks a trip in progress (the border is crossed); restrictionText is null when the
     * trip has no entry restriction.
     */
    data class Data(
        val dates: String,
        val regions: String,
        val id: String,
        val isActive: Boolean = false,
        val restrictionText: String? = null,
    ) : TripListItem {

        companion object {
            /**
             * The restriction notice is kept only for a restricted trip, so the row shows it only
             * then.
             */
            fun fromDomainModel(model: ElapListDomainModel, restrictionNotice: String) = Data(
                dates = formatDatesInterval(model.inDate, model.outDate),
                regions = model.regions.joinToString(", "),
                id = model.id,
                isActive = model.borderCrossed,
                restrictionText = restrictionNotice.takeIf { model.tripRestricted },
            )
        }
    }

    data object Loading : TripListItem
}
