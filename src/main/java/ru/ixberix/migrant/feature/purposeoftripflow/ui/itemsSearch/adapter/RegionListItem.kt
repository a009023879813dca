/*
 * Parcelable row for the region picker: label, id, which control to show and whether it is
 * checked.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.itemsSearch.adapter

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
internal data class RegionListItem(
    var isChecked: Boolean,
    val text: String,
    val id: String,
    val checkType: CheckType
) : Parcelable
