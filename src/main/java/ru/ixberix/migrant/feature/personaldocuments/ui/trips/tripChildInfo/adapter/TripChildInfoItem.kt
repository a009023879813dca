/*
 * Parcelable title/value pair for one row; title can be reassigned, value cannot.
 */
package ru.ixberix.migrant.feature.personaldocuments.ui.trips.tripChildInfo.adapter

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class TripChildInfoItem(var title: String, val value: String) : Parcelable
