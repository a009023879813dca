/*
 * Serializable wrapper whose single non-null qrScreen field carries the QR screen details.
 */
package ru.ixberix.migrant.feature.digitalprofile.network.model

import kotlinx.serialization.Serializable

@Serializable
data class QrScreen(
    val qrScreen: QrScreenInfo
)
