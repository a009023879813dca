/*
 * Models the restrictions info sheet's state: Initial until trip data loads, then Data with its
 * details.
 */
package ru.ixberix.migrant.feature.personaldocuments.ui.trips.restrictBottomsheet

import kotlinx.datetime.LocalDateTime

import ru.ixberix.migrant.utils.udf.UIStateBase

sealed interface RestrictionsInfoUIState : UIStateBase {

	data object Initial : RestrictionsInfoUIState
	
	/**
	 * infoUrl and restrictionDate may be null.
	 */
	data class Data(
		val tripId: String,
		val tripRestricted: Boolean,
		val infoUrl: String?,
		val restrictionDate: LocalDateTime?
	) : RestrictionsInfoUIState
}
