/*
 * Shows the widget's list of entries, choosing one of five view holders by each entry's state and
 * wiring each holder to the callbacks passed in. getItemViewType maps a state to an int constant,
 * onCreateViewHolder inflates the layout for that int, and onBindViewHolder hands the item to the
 * holder's bindItem. ElapWidgetItemCallback drives the list diffing when a new list is submitted.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.elapWidget.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import ru.ixberix.migrant.feature.purposeoftripflow.databinding.WidgetElapBorderCrossedBinding
import ru.ixberix.migrant.feature.purposeoftripflow.databinding.WidgetElapCompletedBinding
import ru.ixberix.migrant.feature.purposeoftripflow.databinding.WidgetElapErrorBinding
import ru.ixberix.migrant.feature.purposeoftripflow.databinding.WidgetElapItemBinding
import ru.ixberix.migrant.feature.purposeoftripflow.databinding.WidgetElapItemRestrictedBinding
import ru.ixberix.migrant.feature.purposeoftripflow.ui.elapWidget.ElapWidgetItemCallback
import ru.ixberix.migrant.feature.purposeoftripflow.ui.elapWidget.ElapWidgetItemUIState
import ru.ixberix.migrant.ui_components.common.adapters.BaseViewHolder

/**
 * showElapInfo goes to four holders, and the restricted holder receives it for both of its clicks.
 * onErrorRepeatClicked goes only to the error holder.
 */
internal class ElapWidgetAdapter(
    private val editElap: (id: String) -> Unit,
    private val addBiometry: (isAddBio: Boolean, expDay: String) -> Unit,
    private val createNewElap: () -> Unit,
    private val showQr: (id: String) -> Unit,
    private val showElapInfo: (id: String) -> Unit,
    private val onErrorRepeatClicked: () -> Unit
) : ListAdapter<ElapWidgetItemUIState, BaseViewHolder<ElapWidgetItemUIState>>(
    ElapWidgetItemCallback()
) {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<ElapWidgetItemUIState> {
        // viewType is the value returned by getItemViewType. ANOTHER_TYPES (2) has no branch of
        // its own, so it falls into else and gets the multi-state ElapWidgetViewHolder.
        return when (viewType) {
            RESTRICTED_TYPE -> bindRestrictedItem(parent)
            BORDER_CROSSED_TYPE -> bindBorderCrossed(parent)
            ELAP_COMPLETED_TYPE -> bindCompleted(parent)
            ERROR_STATE -> bindError(parent)
            else -> bindAnotherTypes(parent)
        }
    }

    private fun bindError(parent: ViewGroup): ErrorViewHolder {
        // Each view is inflated with attachToRoot set to false because RecyclerView attaches it
        // itself. The same applies to every inflate below.
        return ErrorViewHolder(
            WidgetElapErrorBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            ), onErrorRepeatClicked
        )
    }

    private fun bindCompleted(parent: ViewGroup): CompletedViewHolder {
        return CompletedViewHolder(
            binding = WidgetElapCompletedBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            ),
            elapInfoClick = showElapInfo,
            editClick = editElap
        )
    }

    private fun bindRestrictedItem(parent: ViewGroup): RestrictedViewHolder {
        return RestrictedViewHolder(
            binding = WidgetElapItemRestrictedBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            ),
            infoClick = showElapInfo,
            editClick = showElapInfo

        )
    }

    private fun bindBorderCrossed(parent: ViewGroup): BorderCrossedViewHolder {
        return BorderCrossedViewHolder(
            binding = WidgetElapBorderCrossedBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            ),
            elapInfoClick = showElapInfo,
            buttonClick = showQr
        )
    }

    /**
     * This one holder type serves four states: card, biometry in progress, biometry failed and add
     * new. Its bindItem rebuilds the view for whichever state it is given.
     */
    private fun bindAnotherTypes(parent: ViewGroup): ElapWidgetViewHolder {
        return ElapWidgetViewHolder(
            binding = WidgetElapItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            addBiometryClick = addBiometry,
            showElapInfoClick = showElapInfo,
            newElapClick = createNewElap
        )
    }

    override fun onBindViewHolder(holder: BaseViewHolder<ElapWidgetItemUIState>, position: Int) {
        // currentList[position] gives the same item that getItem returns in getItemViewType, so
        // the holder type matches the item's state.
        val item = currentList[position]
        holder.bindItem(item)
    }

    override fun getItemViewType(position: Int): Int {
        // The when has no else, so the compiler requires every state to be listed. Adding a new
        // state forces a choice of view type here.
        return when (getItem(position)) {
            is ElapWidgetItemUIState.ElapCard,
            is ElapWidgetItemUIState.ElapBiometryInProgress,
            is ElapWidgetItemUIState.ElapBiometryFailed,
            is ElapWidgetItemUIState.AddNewElap -> ANOTHER_TYPES

            is ElapWidgetItemUIState.ElapRestricted -> RESTRICTED_TYPE
            is ElapWidgetItemUIState.ElapBorderCrossed -> BORDER_CROSSED_TYPE
            is ElapWidgetItemUIState.ElapCompleted -> ELAP_COMPLETED_TYPE
            is ElapWidgetItemUIState.ErrorState -> ERROR_STATE
        }
    }

    companion object {
        /**
         * The values only need to be distinct from each other. Their order plays no part in the
         * mapping.
         */
        const val RESTRICTED_TYPE = 1

        const val BORDER_CROSSED_TYPE = 3
        const val ERROR_STATE = 5
        const val ANOTHER_TYPES = 2
        const val ELAP_COMPLETED_TYPE = 4
    }
}
