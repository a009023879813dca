/*
 * Shows a scrolling list of certificates with a label row on top and a spacer, a reissue button
 * and a loading row below it, and asks for more data as the user scrolls near the end. The host
 * sets the handlers and flags on the view; each setter notifies only the adapter rows it affects.
 * The certificates setter passes the list to an AsyncListDiffer, whose callback shifts every diff
 * position by one past the label row. While a diff is pending, a counter holds back the load-more
 * check that runs on layout and on scroll. Rows whose item hashCode is zero are drawn as group
 * headers; all other rows are drawn as certificate cells.
 */
package idpoint.impl_window.window.certificate_list

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import idpoint.domain_presentation.entity.CertificateListItemPresentation
import idpoint.impl_window.common.common.BackgroundColor
import idpoint.impl_window.common.common.CellIndicator
import idpoint.impl_window.common.common.CellPosition
import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.helper.CertificateListGroupedByDayItemDiff
import idpoint.impl_window.common.helper.backgroundColor
import idpoint.impl_window.common.helper.buildWindow
import idpoint.impl_window.common.root_fragment.helper.getHierarchyController
import idpoint.impl_window.common.widget.CellButtonView
import idpoint.impl_window.common.widget.CellEmptyViewHolder
import idpoint.impl_window.common.widget.CellFooterViewHolder
import idpoint.impl_window.common.widget.CellHeaderViewHolder
import idpoint.impl_window.common.widget.CellLoadingIndicatorViewHolder
import idpoint.impl_window.common.widget.CellSpaceViewHolder
import idpoint.impl_window.common.widget.GroupedCellViewHolder
import idpoint.impl_window.common.widget.setOnClickHandlerIf
import idpoint.impl_window.window.trusted_certificates.certificates_view.CertificateItemView
import idpoint.impl_window.window.trusted_certificates.certificates_view.bindCertificateItem
import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPSize
import iit.trustx.helper.dpToPx
import iit.trustx.view.FragmentRecyclerView

class CertificateListView(
    context: Context
) : FragmentRecyclerView(context) {

    /**
     * Each ordinal is used as a RecyclerView view type, and EMPTY is the blank filler for the
     * label, reissue and loading slots when they have nothing to show.
     */
    private enum class Cell {
        EMPTY,
        LABEL,
        CERTIFICATE,
        HEADER,
        REISSUE,
        LOADING,
        SPACE,
    }

    /**
     * Runs the load-more check after each layout, so a list too short to scroll can still ask for
     * more items.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        subloadItemsIfNeed()
    }

    override fun onScrolled(dx: Int, dy: Int) {
        super.onScrolled(dx, dy)
        subloadItemsIfNeed()
    }

    /**
     * Called with no arguments when the last visible row comes within ten rows of the end of the
     * list and no diff is pending.
     */
    var needsSubloadCertificatesHandler : (() -> Unit)? = null

    var certificatesReissueHandler : (() -> Unit)? = null

    /**
     * When reissuing is not available, the reissue slot is an EMPTY cell, so it is not refreshed.
     */
    var isCertificatesReissuingActive : Boolean = false
        set(value) {
            if (field == value) return
            field = value
            // The row is notified with a payload, but only the two-argument onBindViewHolder is
            // overridden, so the whole row is rebound and its click handler is set again.
            if (!isCertificatesReissuingAvailable) return
            (adapter as Adapter).updateCertificatesReissuingActivity()
        }

    /**
     * Refreshes the reissue slot in full because its view type changes between REISSUE and EMPTY.
     */
    var isCertificatesReissuingAvailable : Boolean = false
        set(value) {
            if (field == value) return
            field = value
            (adapter as Adapter).updateCertificatesReissuing()
        }

    /**
     * Has no equality check, so every assignment starts a new diff, even with the same list.
     */
    var certificates: List<CertificateListItemPresentation> = listOf()
        set(value) {
            // The label row is notified right away, while the certificate rows change only when
            // the diff commits.
            field = value
            (adapter as Adapter).isCertificatesAbsent = certificates.isEmpty()
            (adapter as Adapter).updateCertificates()
        }
    /**
     * Refreshes only the last row, switching it between LOADING and EMPTY.
     */
    var isSubloading = false
        set(value) {
            if (value == field) return
            field = value
            (adapter as Adapter).updateLoading()
        }

    /**
     * The check uses the adapter position, which counts the label row.
     */
    private fun subloadItemsIfNeed() {
        val adapter = adapter as Adapter
        // Without this guard, a layout pass during a pending diff would compare positions against
        // the old list and could request more data twice.
        if (adapter.inUpdateCertificates > 0) return // If now we updating certificates then it is not the time to subload data
        val linearLayoutManager = layoutManager as LinearLayoutManager
        // Returns -1 when no row is visible, and then no check is made.
        val position = linearLayoutManager.findLastVisibleItemPosition()
        if (position >= 0) {
            if (adapter.needsSubloadCertificates(position)) {
                needsSubloadCertificatesHandler?.invoke()
            }
        }
    }

    /**
     * Rows are laid out as: 0 label, 1..n certificates and headers, n+1 spacer, n+2 reissue, n+3
     * loading. For example, with n = 5 there are 9 rows and the reissue button sits at row 7.
     */
    inner class Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        // Shifts diff positions by one to account for the leading label cell
        private val updateCallback: ListUpdateCallback =
            object : ListUpdateCallback {
                override fun onInserted(position: Int, count: Int) {
                    notifyItemRangeInserted(position + 1, count)
                }

                override fun onRemoved(position: Int, count: Int) {
                    notifyItemRangeRemoved(position + 1, count)
                }

                override fun onMoved(fromPosition: Int, toPosition: Int) {
                    notifyItemMoved(fromPosition + 1, toPosition + 1)
                }

                override fun onChanged(position: Int, count: Int, payload: Any?) {
                    notifyItemRangeChanged(position + 1, count, payload)
                }
            }

        /**
         * CertificateListGroupedByDayItemDiff decides which items count as the same and which have
         * changed contents.
         */
        private val differConfig: AsyncDifferConfig<CertificateListItemPresentation> =
            AsyncDifferConfig.Builder(CertificateListGroupedByDayItemDiff)
                .build()

        private val listDiffer : AsyncListDiffer<CertificateListItemPresentation> =
            AsyncListDiffer(updateCallback, differConfig)

        private val numberOfCertificates: Int
            get() = listDiffer.currentList.size

        /**
         * Two slots past the list, skipping the label row and the spacer row.
         */
        private val certificatesReissuingItemIndex: Int
            get() = numberOfCertificates + 2

        private val loadingIndicatorItemIndex: Int
            get() = numberOfCertificates + 3

        /**
         * Starts as true so the label shows before any list arrives; it changes only row 0.
         */
        var isCertificatesAbsent: Boolean = true
            set(value) {
                if (field == value) return
                field = value
                notifyItemChanged(0)
            }

        /**
         * Counts pending diffs; it is nonzero from the moment a list is submitted until that diff
         * commits.
         */
        var inUpdateCertificates = 0

        fun updateCertificates() {
            // This counter is raised before the diff starts and lowered only in the commit
            // callback, so subloadItemsIfNeed stays quiet while a diff is pending. Only the latest
            // submit's callback runs, so it resets the counter to zero.
            inUpdateCertificates++
            val parcelable = layoutManager?.onSaveInstanceState()
            listDiffer.submitList(certificates, Runnable {
                    layoutManager?.onRestoreInstanceState(parcelable)
                    // Rows that the diff did not change are not rebound, but their neighbours may
                    // have changed; for example, after an insert, a cell that was the last in its
                    // group may now sit in the middle.
                    updateCertificateCellsPosition()
                    inUpdateCertificates = 0
            })
        }

        fun updateLoading() {
            notifyItemChanged(loadingIndicatorItemIndex)
        }

        fun updateCertificatesReissuing() {
            notifyItemChanged(certificatesReissuingItemIndex)
        }

        fun updateCertificatesReissuingActivity() {
            notifyItemChanged(certificatesReissuingItemIndex, Unit)
        }

        /**
         * With n = 25, any position from 15 up triggers a load. With fewer than 10 items, the
         * threshold is negative, so any visible row triggers one, even when the list is empty.
         */
        fun needsSubloadCertificates(currentVisiblePosition: Int): Boolean {
            return currentVisiblePosition >= numberOfCertificates - 10
        }

        override fun getItemCount(): Int {
            return numberOfCertificates + 4
        }

        /**
         * Positions past n+3 throw an exception, so getItemCount and this method must stay in
         * step.
         */
        override fun getItemViewType(position: Int): Int {
            if (position == 0) {
                return if (isCertificatesAbsent) {
                    Cell.LABEL.ordinal
                } else {
                    Cell.EMPTY.ordinal
                }
            } else if (position < numberOfCertificates + 1) {
                val element = listDiffer.currentList[position - 1]
                // Items whose hashCode is zero are drawn as group headers; every other item is a
                // certificate cell.
                return if (element.hashCode() == 0) {
                    Cell.HEADER.ordinal
                } else {
                    Cell.CERTIFICATE.ordinal
                }
            } else if (position == numberOfCertificates + 1) {
                return Cell.SPACE.ordinal
            } else if (position == numberOfCertificates + 2) {
                return if (isCertificatesReissuingAvailable) {
                    Cell.REISSUE.ordinal
                } else {
                    Cell.EMPTY.ordinal
                }
            } else if (position == numberOfCertificates + 3) {
                return if (isSubloading) {
                    Cell.LOADING.ordinal
                } else {
                    Cell.EMPTY.ordinal
                }
            } else {
                throw IllegalStateException("Неверный номер элемента в RecyclerView")
            }
        }

        /**
         * The context must be a SceneContext, or the casts below throw.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            if (viewType == Cell.LABEL.ordinal) {
                val viewHolder = CellFooterViewHolder(parent.context)
                viewHolder.setTitleCentered(true)
                // On a NORMAL metric, the base insets are 16 by 14; doubling the top and halving
                // the bottom gives left 16, top 28, right 16, bottom 7.
                val metric = (context as SceneContext).metric
                val size = when (metric) {
                    Metric.NORMAL -> DPSize(16f, 14f)
                    Metric.WIDE -> DPSize(22f, 20f)
                }
                var insets: DPInsets = DPInsets(size.width, size.height, size.width, size.height)
                insets.top *= 2f
                insets.bottom /= 2f
                viewHolder.itemView.setPadding(
                    viewHolder.itemView.context.dpToPx(insets.left),
                    viewHolder.itemView.context.dpToPx(insets.top),
                    viewHolder.itemView.context.dpToPx(insets.right),
                    viewHolder.itemView.context.dpToPx(insets.bottom)
                )
                return viewHolder
            } else if (viewType == Cell.CERTIFICATE.ordinal) {
                val view = CertificateItemView(parent.context)
                return GroupedCellViewHolder(view)
            } else if (viewType == Cell.HEADER.ordinal) {
                return CellHeaderViewHolder(parent.context)
            } else if (viewType == Cell.REISSUE.ordinal) {
                val cellButtonView = CellButtonView(parent.context)
                cellButtonView.isTitleCentered = true
                val viewHolder = GroupedCellViewHolder(cellButtonView)
                val metric = (cellButtonView.context as SceneContext).metric
                val size = when (metric) {
                    Metric.NORMAL -> DPSize(16f, 14f)
                    Metric.WIDE -> DPSize(22f, 20f)
                }
                // Only the bottom inset remains: 28 on a NORMAL metric or 40 on a WIDE one,
                // doubled from the base height.
                var insets: DPInsets = DPInsets(size.width, size.height, size.width, size.height)
                insets.left = 0f
                insets.top = 0f
                insets.right = 0f
                insets.bottom *= 2f
                viewHolder.itemView.setPadding(
                    viewHolder.itemView.context.dpToPx(insets.left),
                    viewHolder.itemView.context.dpToPx(insets.top),
                    viewHolder.itemView.context.dpToPx(insets.right),
                    viewHolder.itemView.context.dpToPx(insets.bottom)
                )
                return viewHolder
            } else if (viewType == Cell.LOADING.ordinal) {
                return CellLoadingIndicatorViewHolder(parent.context)
            } else if (viewType == Cell.SPACE.ordinal) {
                return CellSpaceViewHolder(parent.context)
            } else {
                return CellEmptyViewHolder(parent.context)
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // When certificates exist, row 0 is an EMPTY holder and is left unbound.
            if (position == 0) {
                if (isCertificatesAbsent) {
                    val viewHolder = holder as CellFooterViewHolder
                    viewHolder.text = T("У вас еще нет выпущенных сертификатов")
                }
                return
            } else if (position < numberOfCertificates + 1) {
                val itemPosition = position - 1
                val items = listDiffer.currentList
                val item = items[itemPosition]
                if (item.hashCode() == 0) {
                    val viewHolder = holder as CellHeaderViewHolder
                    viewHolder.text = item.readableCertificateGroup
                    return
                } else {
                    val groupedCellViewHolder = holder as GroupedCellViewHolder
                    val certificateItemView = groupedCellViewHolder.contentView as CertificateItemView
                    certificateItemView.bindCertificateItem(item)
                    // The position is worked out from the neighbours in the current list, so that
                    // grouped cells can be drawn as one block.
                    groupedCellViewHolder.position = getCellPositionForCertificateAt(itemPosition, items)
                    groupedCellViewHolder.separator = groupedCellViewHolder.contentView.preferredSeparatorInsets
                    val navigation = item.navigation
                    groupedCellViewHolder.indicator = if (navigation == null) {
                        CellIndicator.EMPTY
                    } else {
                        CellIndicator.DISCLOSURE
                    }
                    val view = this@CertificateListView
                    // The click handler is attached only for items with navigation. If buildWindow
                    // returns null, a click does nothing.
                    groupedCellViewHolder.setOnClickHandlerIf(navigation != null) {
                        if (navigation != null) {
                            val window = navigation.buildWindow()
                            if (window != null) {
                                val hierarchyController = view.getHierarchyController()
                                hierarchyController?.pushToHierachy(window, true)
                            }
                        }
                    }
                    return
                }
            } else if (position == numberOfCertificates + 1) {
                // The spacer row and the loading row need no data, because their holders carry
                // their own look.
                return
            } else if (position == numberOfCertificates + 2) {
                if (isCertificatesReissuingAvailable) {
                    val groupedCellViewHolder = holder as GroupedCellViewHolder
                    val view = this@CertificateListView
                    groupedCellViewHolder.position = CellPosition.SINGLE
                    val cellButtonView = groupedCellViewHolder.contentView as CellButtonView
                    cellButtonView.title = T("Продлить сертификаты")
                    cellButtonView.isActive = view.isCertificatesReissuingActive
                    // While reissuing is active the button gets no handler. Availability is
                    // checked again at click time, since it may have changed after binding.
                    groupedCellViewHolder.setOnClickHandlerIf(!view.isCertificatesReissuingActive) {
                        if (view.isCertificatesReissuingAvailable) {
                            view.certificatesReissueHandler?.invoke()
                        }
                    }
                }
                return
            } else if (position == numberOfCertificates + 3) {
                return
            } else {
                throw IllegalStateException("Неверный номер элемента в RecyclerView")
            }
        }

        /**
         * Updates only the holders that are currently attached; rows that are off-screen return
         * null here and get the right position when they are next bound.
         */
        private fun updateCertificateCellsPosition() {
            val items = listDiffer.currentList
            items.forEachIndexed { index, item ->
                if (item.hashCode() != 0) {
                    val viewHolder = this@CertificateListView.findViewHolderForAdapterPosition(index + 1) as? GroupedCellViewHolder
                    viewHolder?.position = getCellPositionForCertificateAt(index, items)
                }
            }
        }

        /**
         * Header items break a group. For the items [H, A, B, H, C], A is LEADING, B is TRAILING
         * and C is SINGLE.
         */
        private fun getCellPositionForCertificateAt(index: Int, items: List<CertificateListItemPresentation>): CellPosition {
            val hasPredecessor = (index > 0 && items[index - 1].hashCode() != 0)
            val hasSuccessor = (index < items.size - 1 && items[index + 1].hashCode() != 0)
            if (hasPredecessor && hasSuccessor) {
                return CellPosition.ANY
            } else if (hasPredecessor) {
                return CellPosition.TRAILING
            } else if (hasSuccessor) {
                return CellPosition.LEADING
            } else {
                return CellPosition.SINGLE
            }
        }
    }

    /**
     * This block runs after the property initializers above. Until it sets the adapter, the casts
     * to Adapter in the setters and callbacks would fail.
     */
    init {
        setBackgroundColor(context.backgroundColor(BackgroundColor.HELPER))
        this.layoutManager = LinearLayoutManager(context)
        this.adapter = Adapter()
        (this.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
    }
}
