/*
 * Parcelable service passport with an optional title, description, icon URL, epguId and list of
 * services, whose Parcel code @Parcelize generates.
 */
package ru.ixberix.migrant.feature.services.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.ixberix.migrant.feature.services.network.models.service.Service

@Parcelize
data class Passport(
    val title: String?,
    val description: String?,
    val iconUrl: String?,
    val service: List<Service>?,
    val epguId: String?,
) : Parcelable
