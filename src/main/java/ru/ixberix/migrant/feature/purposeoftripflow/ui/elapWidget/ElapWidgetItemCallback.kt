package ru.ixberix.migrant.feature.purposeoftripflow.ui.elapWidget

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

/**
 * Two cards are the same item when they are of the same kind and show the same trip; cards
 * without a trip (add-new, error) match any card of their kind. Contents compare by equality, so
 * an ErrorState, being a plain class, always counts as changed.
 */
internal class ElapWidgetItemCallback : DiffUtil.ItemCallback<ElapWidgetItemUIState>() {

    override fun areItemsTheSame(
        oldItem: ElapWidgetItemUIState,
        newItem: ElapWidgetItemUIState
    ): Boolean = oldItem::class == newItem::class && oldItem.tripId() == newItem.tripId()

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(
        oldItem: ElapWidgetItemUIState,
        newItem: ElapWidgetItemUIState
    ): Boolean = oldItem == newItem

    private fun ElapWidgetItemUIState.tripId(): String? = when (this) {
        is ElapWidgetItemUIState.ElapCompleted -> id
        is ElapWidgetItemUIState.ElapBorderCrossed -> id
        is ElapWidgetItemUIState.ElapCard -> id
        is ElapWidgetItemUIState.ElapRestricted -> id
        is ElapWidgetItemUIState.ElapBiometryInProgress -> id
        is ElapWidgetItemUIState.ElapBiometryFailed -> id
        is ElapWidgetItemUIState.AddNewElap,
        is ElapWidgetItemUIState.ErrorState -> null
    }
}
