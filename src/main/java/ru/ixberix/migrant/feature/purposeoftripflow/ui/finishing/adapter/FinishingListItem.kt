/*
 * Parcelable row for the finishing list: a title and value to display, plus the ElapItem passed
 * back when the row is edited.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.finishing.adapter

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

import ru.ixberix.migrant.feature.elapdata.domain.models.ElapItem

@Parcelize
internal data class FinishingListItem(
    var title: String,
    val value: String,
    val id: ElapItem
) : Parcelable
