/*
 * Shows unions in a vertical RecyclerView: first the committed union rows, then one footer row
 * that is a loading indicator while isSubloading is true and an empty cell otherwise. Setting
 * unions hands the list to an AsyncListDiffer, which diffs off the main thread and forwards
 * changes to the adapter. The layout manager's scroll state is saved before the list is submitted
 * and restored when it commits. After each layout or scroll, and when subloading is set to false,
 * the view checks whether the last visible row is near the end and calls
 * needsSubloadUnionsHandler, but not while a submitted list is pending.
 */
package idpoint.impl_window.window.union_list.union_list_view

import android.content.Context
import android.os.Parcelable
import android.view.ViewGroup

import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import idpoint.domain_presentation.entity.UnionListItemPresentation
import idpoint.impl_window.common.common.BackgroundColor
import idpoint.impl_window.common.helper.UnionListItemDiff
import idpoint.impl_window.common.helper.backgroundColor
import idpoint.impl_window.common.helper.buildWindow
import idpoint.impl_window.common.root_fragment.helper.getHierarchyController
import idpoint.impl_window.common.widget.CellEmptyViewHolder
import idpoint.impl_window.common.widget.CellLoadingIndicatorViewHolder
import idpoint.impl_window.common.widget.PlainCellViewHolder

import iit.trustx.view.FragmentRecyclerView

internal class UnionListView(context: Context) : FragmentRecyclerView(context) {
    /**
     * The ordinals serve as adapter view types.
     */
    private enum class Cell {
        EMPTY,
        UNION,
        LOADING
    }

    private inner class Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Diff results pass through unchanged: union rows come before the footer, so list indices
         * equal adapter positions.
         */
        private val updateCallback = object : ListUpdateCallback {
            override fun onChanged(position: Int, count: Int, payload: Any?) {
                this@Adapter.notifyItemRangeChanged(position, count, payload)
            }

            override fun onMoved(fromPosition: Int, toPosition: Int) {
                this@Adapter.notifyItemMoved(fromPosition, toPosition)
            }

            override fun onInserted(position: Int, count: Int) {
                this@Adapter.notifyItemRangeInserted(position, count)
            }

            override fun onRemoved(position: Int, count: Int) {
                this@Adapter.notifyItemRangeRemoved(position, count)
            }
        }

        private val differConfig = AsyncDifferConfig.Builder(UnionListItemDiff).build()
        private val listDiffer = AsyncListDiffer(this.updateCallback, this.differConfig)

        /**
         * Above zero while a submitted list's commit callback has not run yet. While it is above
         * zero, currentList may be stale, so subload checks are skipped.
         */
        var inUpdateUnions = 0

        /**
         * Counts the list the differ has committed, not the latest unions value, so counts and
         * binding match what the adapter was notified about.
         */
        private val numberOfUnions: Int
            get() = this.listDiffer.currentList.size

        /**
         * The footer is always one past the last union, at position 0 when the list is empty.
         */
        private val loadingIndicatorItemIndex: Int
            get() = this.numberOfUnions

        fun updateUnions() {
            // Raising the counter before submitting stops subloadItemsIfNeed from acting on the
            // old list until the commit callback runs.
            this.inUpdateUnions += 1
            // Keep the scroll position across the diffed list update
            val state: Parcelable? = this@UnionListView.layoutManager?.onSaveInstanceState()
            this.listDiffer.submitList(this@UnionListView.unions) {
                this@UnionListView.layoutManager?.onRestoreInstanceState(state)

                // The differ skips the callbacks of superseded lists, so this commit ends them all.
                this.inUpdateUnions = 0
            }
        }

        fun updateLoading() {
            // Rebinding the footer lets getItemViewType switch it between LOADING and EMPTY.
            this.notifyItemChanged(this.loadingIndicatorItemIndex)
        }

        /**
         * With 50 unions, a last visible position of 39 or higher asks for more; with no unions
         * every position qualifies.
         */
        fun needsSubloadUnions(currentVisiblePosition: Int): Boolean =
            currentVisiblePosition >= this.numberOfUnions - 11


        override fun getItemCount(): Int = this.numberOfUnions + 1

        override fun getItemViewType(position: Int): Int {
            // The footer's type follows isSubloading; every other position is a union row.
            return if (position == this.loadingIndicatorItemIndex) {
                (if (this@UnionListView.isSubloading) Cell.LOADING else null)?.ordinal ?: Cell.EMPTY.ordinal
            } else {
                Cell.UNION.ordinal
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (viewType == Cell.UNION.ordinal) {
                val contentView = UnionItemView(parent.context)
                PlainCellViewHolder(contentView)
            } else if (viewType == Cell.LOADING.ordinal) {
                CellLoadingIndicatorViewHolder(parent.context)
            } else {
                CellEmptyViewHolder(parent.context)
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, itemPosition: Int) {
            // Neither footer holder takes data, so binding stops here.
            if (itemPosition == this.loadingIndicatorItemIndex) {
                return
            }

            val presentation = this.listDiffer.currentList[itemPosition]
            // Every other position has type UNION, which onCreateViewHolder builds as a
            // PlainCellViewHolder around a UnionItemView.
            val cellViewHolder = holder as PlainCellViewHolder
            cellViewHolder.background = BackgroundColor.DEFAULT
            cellViewHolder.separator = (cellViewHolder.contentView as UnionItemView).getPreferredSeparatorInsets()
            // Captures this item's presentation at bind time and pushes a window built from its
            // navigation, if a hierarchy controller is found.
            cellViewHolder.setOnClickHandler {
                this@UnionListView.getHierarchyController()?.pushToHierachy(presentation.navigation.buildWindow(), true)
            }
            (cellViewHolder.contentView as UnionItemView).title = presentation.readableTitle
            (cellViewHolder.contentView as UnionItemView).setActualWorkflow(presentation.readableActualWorkflow) { workflowNavigation ->
                this@UnionListView.getHierarchyController()?.pushToHierachy(workflowNavigation.buildWindow(), true)
            }
        }
    }

    var unions: List<UnionListItemPresentation> = emptyList()
        set(value) {
            // The field is stored first because updateUnions reads this property when submitting;
            // the initial empty list bypasses the setter.
            field = value
            (this.adapter as Adapter).updateUnions()
        }

    var isSubloading: Boolean = false
        set(value) {
            val oldValue = field

            field = value
            if (value != oldValue) {
                (this.adapter as Adapter).updateLoading()
            }

            // Runs on any assignment that leaves subloading off, so loading continues if the last
            // visible row is still near the end.
            if (!this.isSubloading) {
                this.subloadItemsIfNeed()
            }
        }

    /**
     * subloadItemsIfNeed does not consult isSubloading, so this may run on every qualifying layout
     * or scroll.
     */
    var needsSubloadUnionsHandler: (() -> Unit)? = null

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        this.subloadItemsIfNeed()
    }

    override fun onScrolled(dx: Int, dy: Int) {
        super.onScrolled(dx, dy)
        this.subloadItemsIfNeed()
    }

    private fun subloadItemsIfNeed() {
        if ((this.adapter as Adapter).inUpdateUnions > 0) {
            return
        }
        val layoutManager = this.layoutManager as LinearLayoutManager
        // NO_POSITION (-1), returned when no row is visible, ends the check.
        val index = layoutManager.findLastVisibleItemPosition().takeIf { v -> v >= 0 } ?: return
        if ((this.adapter as Adapter).needsSubloadUnions(index)) {
            this.needsSubloadUnionsHandler?.invoke()
        }
    }

    init {
        this.setBackgroundColor(context.backgroundColor())
        this.layoutManager = LinearLayoutManager(context)

        // The setters above cast this adapter back to Adapter; change animations are turned off
        // afterwards, so rows updated through notifyItemChanged are replaced without a crossfade.
        this.adapter = Adapter()
        (this.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
    }
}
