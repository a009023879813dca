/*
 * A scrolling list of workflow items followed by one trailing cell, which shows a spinner while
 * isSubloading is true and is empty otherwise. Assigning tasks hands the list to an
 * AsyncListDiffer in the inner Adapter. The differ diffs it off the main thread and reports the
 * changes as notify calls, and the scroll position is saved before each diff and restored when it
 * commits. After each layout, each scroll and each switch of isSubloading to false, the view
 * checks whether the last visible row is near the end and, if so, invokes
 * needsSubloadTasksHandler. These checks are skipped while a diff is pending.
 */
package idpoint.impl_window.window.task_list.workflow_list_view

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import idpoint.domain_presentation.entity.WorkflowListItemPresentation
import idpoint.impl_window.common.common.BackgroundColor
import idpoint.impl_window.common.common.CellIndicator
import idpoint.impl_window.common.helper.backgroundColor
import idpoint.impl_window.common.helper.buildWindow
import idpoint.impl_window.common.helper.WorkflowListItemDiff
import idpoint.impl_window.common.root_fragment.helper.getHierarchyController
import idpoint.impl_window.common.widget.CellEmptyViewHolder
import idpoint.impl_window.common.widget.CellLoadingIndicatorViewHolder
import idpoint.impl_window.common.widget.PlainCellViewHolder
import iit.trustx.view.FragmentRecyclerView

internal class WorkflowListView(context: Context) : FragmentRecyclerView(context) {

    /**
     * Ordinals serve as the adapter's view type numbers in getItemViewType and onCreateViewHolder.
     */
    private enum class Cell {
        EMPTY,
        TASK,
        LOADING
    }

    /**
     * Nothing here debounces this, so every layout or scroll near the end calls it again.
     */
    var needsSubloadTasksHandler: (() -> Unit)? = null
    var tasks: List<WorkflowListItemPresentation> = emptyList()
        set(value) {
            // Every assignment starts a new diff, even when the list is equal to the current one.
            field = value
            (adapter as Adapter).updateTasks()
        }
    var isSubloading: Boolean = false
        set(value) {
            val wasSubloading = field
            field = value
            // Only a real change rebinds the trailing cell, because its view type flips between
            // LOADING and EMPTY.
            if (value != wasSubloading) {
                (adapter as Adapter).updateLoading()
            }
            // Any assignment of false rechecks the position, so if the end is still visible after
            // a load, the next page is requested at once.
            if (!field) {
                subloadItemsIfNeed()
            }
        }

    init {
        setBackgroundColor(context.backgroundColor())
        layoutManager = LinearLayoutManager(context)
        adapter = Adapter()
        (itemAnimator as? SimpleItemAnimator)?.apply {
            // Turns off the cross-fade when an item or the trailing cell changes.
            supportsChangeAnimations = false
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // Checking on layout covers a list too short to scroll, which never gets onScrolled.
        subloadItemsIfNeed()
    }

    override fun onScrolled(dx: Int, dy: Int) {
        super.onScrolled(dx, dy)
        subloadItemsIfNeed()
    }

    private fun subloadItemsIfNeed() {
        val adapter = adapter as Adapter
        // While a diff is pending, visible positions can refer to rows the differ has not reported
        // yet.
        if (adapter.inUpdateTasks > 0) {
            return
        }
        val lastVisible = (layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
        // findLastVisibleItemPosition returns -1 when nothing is laid out.
        if (lastVisible >= 0) {
            if (adapter.needsSubloadTasks(lastVisible)) {
                needsSubloadTasksHandler?.invoke()
            }
        }
    }

    private inner class Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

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

        private val differConfig = AsyncDifferConfig.Builder(WorkflowListItemDiff).build()
        private val listDiffer = AsyncListDiffer(updateCallback, differConfig)
        private val numberOfTasks get() = listDiffer.currentList.size
        /**
         * With 20 tasks, task rows are 0–19, the trailing cell is 20, and getItemCount is 21.
         */
        private val loadingIndicatorItemIndex get() = numberOfTasks

        var inUpdateTasks = 0

        fun updateTasks() {
            // Set on every submission and cleared by the latest one only, because a superseded
            // submission's commit callback never runs.
            inUpdateTasks = 1
            // Keep the scroll position across the list diff
            val saved = layoutManager?.onSaveInstanceState()
            listDiffer.submitList(tasks) {
                // Restoring after the commit reapplies the saved position on top of the diff's
                // moves.
                layoutManager?.onRestoreInstanceState(saved)
                inUpdateTasks = 0
            }
        }

        fun updateLoading() {
            notifyItemChanged(loadingIndicatorItemIndex)
        }

        fun needsSubloadTasks(currentVisiblePosition: Int): Boolean {
            val intersectionZoneLength = 11
            // With 30 tasks the threshold is 19, so a last visible row of 19 or more asks for
            // more. With 5 or fewer tasks, any visible row does.
            return currentVisiblePosition >= numberOfTasks - intersectionZoneLength
        }

        override fun getItemCount() = numberOfTasks + 1

        override fun getItemViewType(position: Int) = when (position) {
            loadingIndicatorItemIndex -> {
                when {
                    isSubloading -> Cell.LOADING.ordinal
                    else -> Cell.EMPTY.ordinal
                }
            }
            else -> Cell.TASK.ordinal
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = when (viewType) {
            Cell.TASK.ordinal -> PlainCellViewHolder(WorkflowItemView(parent.context))
            Cell.LOADING.ordinal -> CellLoadingIndicatorViewHolder(parent.context)
            else -> CellEmptyViewHolder(parent.context)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, itemPosition: Int) {
            if (itemPosition == loadingIndicatorItemIndex) {
                // The trailing cell has no item data to bind.
                return
            }
            // Reads the differ's list rather than tasks, since tasks may already hold a newer list
            // that has not been diffed.
            val item = listDiffer.currentList[itemPosition]
            val cell = holder as PlainCellViewHolder
            cell.background = BackgroundColor.DEFAULT
            cell.separator = (cell.contentView as WorkflowItemView).preferredSeparatorInsets
            (cell.contentView as WorkflowItemView).bindWorkflowItem(item)
            val navigation = item.navigation
            // Holders are recycled, so both branches set the indicator and click handler to
            // replace the previous item's values.
            if (navigation != null) {
                cell.indicator = CellIndicator.DISCLOSURE
                cell.setOnClickHandler {
                    // If no hierarchy controller is found, the tap does nothing.
                    this@WorkflowListView.getHierarchyController()?.pushToHierachy(
                        navigation.buildWindow(),
                        animated = true
                    )
                }
            } else {
                cell.indicator = CellIndicator.EMPTY
                cell.setOnClickHandler(null)
            }
        }
    }

}
