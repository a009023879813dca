/*
 * Drives a RecyclerView list of personal document rows, giving each PersonalDocumentListItem
 * subtype its own layout and view holder. getItemViewType turns the item at a position into an
 * integer code, and onCreateViewHolder uses that code to inflate the matching binding and build
 * the matching holder. Each holder's bindItem then fills in the views. The constructor's click
 * callback goes to every holder except the loading one, so a tap hands the bound item back to the
 * caller.
 */
package ru.ixberix.migrant.feature.personaldocuments.ui.personalDocuments.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import ru.ixberix.migrant.feature.personaldocuments.databinding.ItemDocumentListLoadingBinding
import ru.ixberix.migrant.feature.personaldocuments.databinding.ItemPersonalDocumentListBinding
import ru.ixberix.migrant.feature.personaldocuments.databinding.ItemPersonalDocumentListPassportBinding
import ru.ixberix.migrant.feature.personaldocuments.databinding.ItemPersonalDocumentListTripsBinding
import ru.ixberix.migrant.ui_components.common.adapters.BaseVBAdapter
import ru.ixberix.migrant.ui_components.common.adapters.BaseViewHolder

class PersonalDocumentItemAdapter(
    private val onItemClick: (PersonalDocumentListItem) -> Unit
) : BaseVBAdapter<BaseViewHolder<PersonalDocumentListItem>, PersonalDocumentListItem>() {
    /**
     * This adapter builds its holders in onCreateViewHolder so it can support several view types,
     * so any call to this method fails with IllegalStateException.
     */
    override fun takeViewHolder(parent: ViewGroup): BaseViewHolder<PersonalDocumentListItem> {
        throw IllegalStateException("Use onCreateViewHolder")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<PersonalDocumentListItem> {
        val inflater = LayoutInflater.from(parent.context)
        // Any code other than 2, 3 or 4 gets the loading holder, including LOADING_TYPE (1).
        return when(viewType) {
            DATA_TYPE -> {
                val viewBinding = ItemPersonalDocumentListBinding.inflate(inflater, parent, false)
                PersonalDocumentListDataViewHolder(viewBinding, onItemClick)
            }
            TRIPS_TYPE -> {
                val viewBinding = ItemPersonalDocumentListTripsBinding.inflate(inflater, parent, false)
                PersonalDocumentListTripsViewHolder(viewBinding, onItemClick)
            }
            PASSPORT_TYPE -> {
                val viewBinding = ItemPersonalDocumentListPassportBinding.inflate(inflater, parent, false)
                PersonalDocumentListPassportViewHolder(viewBinding, onItemClick)
            }
            else -> {
                val viewBinding = ItemDocumentListLoadingBinding.inflate(inflater, parent, false)
                PersonalDocumentListLoadingViewHolder(viewBinding)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        // The interface is sealed, so only Loading reaches the else branch. For example, a
        // Passport item yields 4, and a Loading item yields 1.
        return when {
            item is PersonalDocumentListItem.Data -> DATA_TYPE
            item is PersonalDocumentListItem.Trips -> TRIPS_TYPE
            item is PersonalDocumentListItem.Passport -> PASSPORT_TYPE
            else -> LOADING_TYPE
        }
    }

    /**
     * These values must stay distinct and must match between getItemViewType and
     * onCreateViewHolder, or rows will get the wrong holder.
     */
    companion object {
        const val LOADING_TYPE = 1
        const val DATA_TYPE = 2
        const val TRIPS_TYPE = 3
        const val PASSPORT_TYPE = 4
    }
}
