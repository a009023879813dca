/*
 * Shows trusted certificates as a vertical list of grouped cells between two spacer rows.
 * Assigning certificates reloads the whole list, while updateCertificate refreshes a single row.
 * The inner Adapter reads the outer certificates list directly and shifts every index by one for
 * the leading spacer. Each certificate row is a CertificateItemView, and rows that have navigation
 * open a CertificateFragment through the hierarchy controller when tapped.
 */
package idpoint.impl_window.window.trusted_certificates.certificates_view

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import idpoint.domain_presentation.entity.CertificateListItemPresentation
import idpoint.domain_presentation.entity.TrustedCertificatePresentation
import idpoint.impl_window.common.common.BackgroundColor
import idpoint.impl_window.common.common.CellIndicator
import idpoint.impl_window.common.common.cellPositionForItem
import idpoint.impl_window.common.helper.backgroundColor
import idpoint.impl_window.common.root_fragment.helper.getHierarchyController
import idpoint.impl_window.common.widget.CellSpaceViewHolder
import idpoint.impl_window.common.widget.GroupedCellViewHolder
import idpoint.impl_window.common.widget.setOnClickHandlerIf

import iit.trustx.view.FragmentRecyclerView

class CertificatesView(context: Context) : FragmentRecyclerView(context) {
    var certificates: List<TrustedCertificatePresentation> = emptyList()
        set(value) {
            // The new list is not compared with the old one, so every assignment rebinds all rows.
            field = value
            (adapter as Adapter).updateCertificates()
        }

    init {
        setBackgroundColor(context.backgroundColor(BackgroundColor.HELPER))
        layoutManager = LinearLayoutManager(context)
        adapter = Adapter()
        (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
    }

    /**
     * index counts into certificates, not adapter positions, and must be in range because
     * updateCertificateAt reads certificates[index].
     */
    fun updateCertificate(index: Int) {
        (adapter as Adapter).updateCertificateAt(index)
    }

    private inner class Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        fun updateCertificates() {
            notifyDataSetChanged()
        }

        fun updateCertificateAt(index: Int) {
            // The adapter position is index + 1 because of the leading spacer. Only the
            // two-argument onBindViewHolder is overridden, so the payload still leads to a full
            // rebind of that row.
            notifyItemChanged(index + 1, certificates[index])
        }

        // One spacer cell before and one after the certificate cells
        override fun getItemCount(): Int = certificates.size + 2

        /**
         * With 3 certificates the count is 5: positions 0 and 4 are spacers (type 0), and
         * positions 1 to 3 are certificate cells (type 1).
         */
        override fun getItemViewType(position: Int): Int =
            if (position > 0 && position < certificates.size + 1) 1 else 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when {
            viewType > 0 -> GroupedCellViewHolder(CertificateItemView(parent.context))
            else -> CellSpaceViewHolder(parent.context)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, itemPosition: Int) {
            if (itemPosition == 0 || itemPosition >= certificates.size + 1) return

            val position = itemPosition - 1
            val certificate = certificates[position]

            val itemViewHolder = holder as GroupedCellViewHolder
            (itemViewHolder.contentView as CertificateItemView).bindCertificateItem(certificate as CertificateListItemPresentation)
            // The group position comes from the certificate index and the list size, so the spacer
            // rows do not count.
            itemViewHolder.position = cellPositionForItem(position, certificates.size)
            itemViewHolder.separator = (itemViewHolder.contentView as CertificateItemView).preferredSeparatorInsets
            // Rows without navigation get an empty indicator, and the click handler is set only
            // when the row is clickable.
            val isClickable = certificate.navigation != null
            itemViewHolder.indicator = if (isClickable) CellIndicator.DISCLOSURE else CellIndicator.EMPTY
            itemViewHolder.setOnClickHandlerIf(isClickable) {
                val fragment = CertificateFragment.build(certificate.readableCertificateName, certificate.readableFields)
                // If no hierarchy controller is found, the tap does nothing.
                getHierarchyController()?.pushToHierachy(fragment, true)
            }
        }
    }
}
