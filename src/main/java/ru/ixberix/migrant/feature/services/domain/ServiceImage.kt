/*
 * An image reference with a url and an optional cacheSignature, made Parcelable through Parcelize.
 */
package ru.ixberix.migrant.feature.services.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ServiceImage(val url: String, val cacheSignature: String?) : Parcelable
