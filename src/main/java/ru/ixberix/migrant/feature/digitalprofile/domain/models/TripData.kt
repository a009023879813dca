/*
 * Trip details: period of stay, goal, QR code, optional id.
 */
package ru.ixberix.migrant.feature.digitalprofile.domain.models

data class TripData(
    val id: Long? = null,
    val periodOfStay: String?,
    val goalOfTrip: String?,
    val qrCode: String?,
)
