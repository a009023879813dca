package idpoint.impl_window.common.helper

import androidx.recyclerview.widget.DiffUtil
import idpoint.domain_presentation.entity.CertificateListItemPresentation

// Items are matched by hash code; items hashing to zero fall back to equality and always count as changed.
internal object CertificateListGroupedByDayItemDiff : DiffUtil.ItemCallback<CertificateListItemPresentation>() {

	/**
	 * Items whose nonzero hash codes collide count as the same item and are then compared by
	 * equality.
	 */
	override fun areItemsTheSame(oldItem: CertificateListItemPresentation, newItem: CertificateListItemPresentation) =
		when {
			oldItem.hashCode() == 0 && newItem.hashCode() == 0 -> oldItem == newItem
			else -> oldItem.hashCode() == newItem.hashCode()
		}

	override fun areContentsTheSame(oldItem: CertificateListItemPresentation, newItem: CertificateListItemPresentation) =
		when {
			// Zero-hash pairs always report changed, so they are rebound even when equal.
			oldItem.hashCode() == 0 && newItem.hashCode() == 0 -> false
			else -> oldItem == newItem
		}

	override fun getChangePayload(oldItem: CertificateListItemPresentation, newItem: CertificateListItemPresentation) {}
}
