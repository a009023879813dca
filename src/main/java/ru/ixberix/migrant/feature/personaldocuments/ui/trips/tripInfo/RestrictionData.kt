/*
 * Bundles a trip's restriction flag, its optional date-time and a border-crossed flag, each
 * defaulting to unset.
 */
package ru.ixberix.migrant.feature.personaldocuments.ui.trips.tripInfo

import kotlinx.datetime.LocalDateTime

data class RestrictionData(
    val tripResticted: Boolean = false,
    val tripRestrictionDateTime: LocalDateTime? = null,
    val borderCrossed: Boolean = false
)
