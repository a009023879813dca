/*
 * Binds a trips row of the personal documents list, showing its title, icon and optional
 * restriction notice, and forwarding row clicks to the supplied callback.
 */
package ru.ixberix.migrant.feature.personaldocuments.ui.personalDocuments.adapter

import androidx.core.view.isVisible

import ru.ixberix.migrant.feature.personaldocuments.databinding.ItemPersonalDocumentListTripsBinding
import ru.ixberix.migrant.ui_components.common.adapters.BaseViewHolder

class PersonalDocumentListTripsViewHolder(
	private val viewBinding: ItemPersonalDocumentListTripsBinding,
	private val onItemClick: (PersonalDocumentListItem) -> Unit
) : BaseViewHolder<PersonalDocumentListItem>(viewBinding) {
	override fun bindItem(item: PersonalDocumentListItem) {
		(item as? PersonalDocumentListItem.Trips)?.let { trip ->
			with(viewBinding) {
				tvTitle.setText(trip.text)
				ivIcon.setImageResource(trip.icon)
				ivRestrictions.isVisible = trip.restricted
				tvRestrictionsTitle.isVisible = trip.restricted
				// Clearing the text when unrestricted keeps a recycled row from showing an earlier
				// trip's restriction text.
				tvRestrictionsTitle.text = if (trip.restricted) trip.restrictionsText else ""
				root.setOnClickListener { onItemClick(item) }
			}

		}
	}
}
