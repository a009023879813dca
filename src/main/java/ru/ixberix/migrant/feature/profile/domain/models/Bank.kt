/*
 * Parcelable bank record, so it can be carried in Android Bundles or Intents.
 */
package ru.ixberix.migrant.feature.profile.domain.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Bank(
    val name: String,
    val icon: String?,
    val registrationPageUrl: String,
    val rating: Int,
) : Parcelable
