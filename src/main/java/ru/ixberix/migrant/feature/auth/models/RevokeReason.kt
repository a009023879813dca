/*
 * Parcelable wrapper that carries a revoke reason type as a navigation argument.
 */
package ru.ixberix.migrant.feature.auth.models

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
public data class RevokeReason(
    val type: RevokeReasonType
) : Parcelable
