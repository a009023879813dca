/*
 * Shows a scrollable list of workflows grouped by day, with a filter bar at the top and an
 * annotation row and a loading row after the items. Assigning groupedList hands the items to an
 * AsyncListDiffer inside the inner Adapter, whose update callback shifts every diff position by
 * one to make room for the filter row. After each layout and each scroll, and whenever
 * isSubloading is set to false, the view checks how close the last visible row is to the end and
 * calls needsSubloadListHandler to ask for more items. Filter changes flow both ways: the filter
 * property rebinds the bar, and edits made in the bar update filterValue and call
 * filterChangedHandler.
 */
package idpoint.impl_window.window.task_grouped_list.workflow_grouped_list_view

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import idpoint.domain.idpoint.IDPointWorkflowFilter
import idpoint.domain_presentation.entity.WorkflowListItemPresentation
import idpoint.impl_window.common.common.BackgroundColor
import idpoint.impl_window.common.common.CellIndicator
import idpoint.impl_window.common.helper.WorkflowListGroupedByDayItemDiff
import idpoint.impl_window.common.helper.backgroundColor
import idpoint.impl_window.common.helper.buildWindow
import idpoint.impl_window.common.root_fragment.helper.getHierarchyController
import idpoint.impl_window.common.widget.CellEmptyViewHolder
import idpoint.impl_window.common.widget.CellFooterViewHolder
import idpoint.impl_window.common.widget.CellLoadingIndicatorViewHolder
import idpoint.impl_window.common.widget.PlainCellViewHolder
import idpoint.impl_window.common.widget.setupCaptionAppearance
import idpoint.impl_window.window.task_grouped_list.workflow_grouped_list_view.filter_bar.FilterBar
import iit.trustx.view.FragmentRecyclerView

internal class WorkflowGroupedListView(context: Context) : FragmentRecyclerView(context) {
    /**
     * Setting this diffs the new list against the shown one in the background; the rows read the
     * differ's currentList, not this field, until the diff is committed.
     */
    var groupedList: List<WorkflowListItemPresentation> = listOf()
        set(value) {
            field = value
            (adapter as Adapter).updateList()
        }

    /**
     * Shown only while the list is empty and no sub-load is running; null hides it.
     */
    var emptyListAnnotation: String? = null
        set(value) {
            field = value
            (adapter as Adapter).updateAnnotation()
        }

    /**
     * Called when the last visible row comes within 12 positions of the workflow count; it can
     * fire again on every scroll or layout until isSubloading is set or items arrive.
     */
    var needsSubloadListHandler: (() -> Unit)? = null
    var filterChangedHandler: ((IDPointWorkflowFilter) -> Unit)? = null
    var isSubloading: Boolean = false
        set(value) {
            val previousValue = field
            field = value

            // Both the loading row and the annotation row switch between their real cell and an
            // empty cell based on this flag, so both are refreshed when it flips.
            if (value != previousValue) {
                (adapter as Adapter).updateLoading()
                (adapter as Adapter).updateAnnotation() // property isSubloading affects annotation, hide if needed
            }

            // Runs even when the value did not change, so setting false again rechecks whether
            // more items are needed.
            if (!isSubloading) {
                subloadItemsIfNeed()
            }
        }

    /**
     * Written directly by the filter bar's handler, which skips the adapter notify in the public
     * setter and so does not rebind the bar that raised the change.
     */
    private var filterValue = IDPointWorkflowFilter()
    var filter: IDPointWorkflowFilter
        get() = filterValue
        set(value) {
            filterValue = value
            (adapter as Adapter).updateFilter()
        }

    init {
        setBackgroundColor(context.backgroundColor())
        layoutManager = LinearLayoutManager(context)
        // Change animations are turned off right after this, so notifyItemChanged calls for the
        // filter, annotation and loading rows redraw without a cross-fade.
        adapter = Adapter()

        (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
    }

    // Check for sub-loading after every layout as well as on scroll.
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)

        subloadItemsIfNeed()
    }

    override fun onScrolled(dx: Int, dy: Int) {
        super.onScrolled(dx, dy)

        subloadItemsIfNeed()
    }

    /**
     * Skips the check while a list submission is pending, because currentList and the visible
     * positions may not agree yet; a result of -1 from findLastVisibleItemPosition means nothing
     * is laid out, and it is ignored.
     */
    private fun subloadItemsIfNeed() {
        if ((adapter as Adapter).inUpdateWorkflows > 0) {
            return
        }

        (layoutManager as LinearLayoutManager)
            .findLastVisibleItemPosition()
            .takeIf { it >= 0 }
            ?.also {
                // The position passed is an adapter position, which counts the filter row at 0.
                if ((adapter as Adapter).needsSubloadList(currentVisiblePosition = it)) {
                    needsSubloadListHandler?.invoke()
                }
            }
    }

    /**
     * Ordinals serve as RecyclerView view types; EMPTY is used for the annotation or loading row
     * while that row is hidden.
     */
    private enum class Cell {
        EMPTY, FILTER, HEADER, WORKFLOW, ANNOTATION, LOADING,
    }

    /**
     * Rows are laid out with the filter at 0, workflows at 1 to n, the annotation at n+1 and
     * loading at n+2; for n = 5 that gives 8 rows, with the annotation at 6 and loading at 7.
     */
    private inner class Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val differConfig = AsyncDifferConfig.Builder(WorkflowListGroupedByDayItemDiff).build()
        /**
         * The differ reports positions within the workflow list only, so each callback adds 1 to
         * skip the filter row at adapter position 0.
         */
        private val updateCallback = object : ListUpdateCallback {
            override fun onInserted(position: Int, count: Int) {
                this@Adapter.notifyItemRangeInserted(position + 1, count)
            }

            override fun onMoved(fromPosition: Int, toPosition: Int) {
                this@Adapter.notifyItemMoved(fromPosition + 1, toPosition + 1)
            }

            override fun onChanged(position: Int, count: Int, payload: Any?) {
                this@Adapter.notifyItemRangeChanged(position + 1, count, payload)
            }

            override fun onRemoved(position: Int, count: Int) {
                this@Adapter.notifyItemRangeRemoved(position + 1, count)
            }
        }
        private val listDiffer = AsyncListDiffer(updateCallback, differConfig)

        private val numberOfWorkflows: Int
            get() = listDiffer.currentList.count()
        private val annotationItemIndex: Int
            get() = 1 + numberOfWorkflows
        private val loadingIndicatorItemIndex: Int
            get() = 2 + numberOfWorkflows
        private val annotationIsVisible: Boolean
            get() = (emptyListAnnotation != null
                    && numberOfWorkflows == 0
                    && !isSubloading)

        // Number of list updates still in progress; sub-loading is skipped meanwhile.
        var inUpdateWorkflows: Int = 0

        /**
         * Submits the new list to the differ and restores the layout manager's
         *  saved state once the list has been applied. */
        fun updateList() {
            inUpdateWorkflows++

            val state = layoutManager?.onSaveInstanceState()
            // The layout state is captured before the submit and restored in the commit callback,
            // so the scroll position survives the diff; the annotation is refreshed there because
            // the workflow count may have crossed zero.
            listDiffer.submitList(groupedList) {
                layoutManager?.onRestoreInstanceState(state)
                updateAnnotation()
                // The differ skips the callbacks of superseded lists, so this commit ends them all.
                inUpdateWorkflows = 0
            }
        }

        /**
         * The non-null payload marks a partial change of the filter row; onBindViewHolder takes no
         * payloads and rebinds the whole bar from the current filter.
         */
        fun updateFilter() {
            notifyItemChanged(0, Unit)
        }

        /**
         * notifyItemChanged makes RecyclerView call getItemViewType again, which switches the row
         * between ANNOTATION and EMPTY.
         */
        fun updateAnnotation() {
            notifyItemChanged(annotationItemIndex)
        }

        fun updateLoading() {
            notifyItemChanged(loadingIndicatorItemIndex)
        }

        /**
         * Example: with 30 workflows the threshold is 18, so a last visible position of 18 or more
         * asks for more; with 12 or fewer workflows every position qualifies, because the
         * threshold is zero or negative.
         */
        fun needsSubloadList(currentVisiblePosition: Int): Boolean {
            return currentVisiblePosition >= (numberOfWorkflows - 12)
        }

        override fun getItemCount(): Int {
            // The annotation and loading rows are always counted, even when they are hidden as
            // empty cells, so their indices stay fixed at n+1 and n+2.
            return 1 + numberOfWorkflows + 1 + 1
        }

        override fun getItemViewType(position: Int): Int {
            if (position == 0) {
                return Cell.FILTER.ordinal
            }

            val workflowsIndex = position - 1
            val annotationIndex = workflowsIndex - numberOfWorkflows
            if (workflowsIndex < numberOfWorkflows) {
                val item = listDiffer.currentList[workflowsIndex]
                // An item whose hashCode() is 0 is shown as a date header and any other value
                // makes it a workflow row; onBindViewHolder uses the same test, so the two must
                // stay in step.
                return when (item.hashCode()) {
                    0 -> Cell.HEADER
                    else -> Cell.WORKFLOW
                }.ordinal
            } else if (annotationIndex == 0) {
                return (if (annotationIsVisible) { Cell.ANNOTATION } else { Cell.EMPTY}).ordinal
            } else {
                // loading indicator cell
                return (if (isSubloading) { Cell.LOADING } else { Cell.EMPTY}).ordinal
            }

        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // viewType is always a Cell ordinal returned by getItemViewType, so indexing entries
            // maps it back to the cell kind.
            return when (Cell.entries[viewType]) {
                Cell.EMPTY -> CellEmptyViewHolder(parent.context)
                Cell.FILTER -> PlainCellViewHolder(FilterBar(parent.context))
                Cell.HEADER -> {
                    val titleView = AppCompatTextView(parent.context)
                        .apply {
                            setupCaptionAppearance()
                            gravity = Gravity.TOP
                        }
                    PlainCellViewHolder(contentView = titleView)
                }
                Cell.WORKFLOW -> PlainCellViewHolder(contentView = WorkflowGroupItemView(parent.context))
                Cell.ANNOTATION -> CellFooterViewHolder(parent.context).apply { setTitleCentered(true) }
                Cell.LOADING -> CellLoadingIndicatorViewHolder(parent.context)
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (position == 0) {
                // filter cell
                ((holder as PlainCellViewHolder).contentView as FilterBar)
                    .apply {
                        filter = this@WorkflowGroupedListView.filter
                        // The lambda reads the list view's filterChangedHandler when it is
                        // invoked, so a handler assigned after binding is still reached.
                        filterChangedHandler = { newValue ->
                            this@WorkflowGroupedListView.filterValue = newValue
                            this@WorkflowGroupedListView.filterChangedHandler?.invoke(newValue)
                        }
                    }
                return
            }

            val workflowsIndex = position - 1
            // For the annotation row annotationIndex is 0; the loading row gives 1, matches no
            // branch below, and so is not bound here.
            val annotationIndex = workflowsIndex - numberOfWorkflows

            if (workflowsIndex < numberOfWorkflows) {
                // workflow cell
                (holder as PlainCellViewHolder)
                    .apply {
                        val item = listDiffer.currentList[workflowsIndex]
                        when (item.hashCode()) {
                            0 -> {
                                // date-header cell
                                background = BackgroundColor.DEFAULT

                                (contentView as AppCompatTextView)
                                    .apply {
                                        text = item.readablePeriod
                                    }
                            }
                            else -> {
                                // regular workflow cell
                                background = BackgroundColor.DEFAULT
                                separator = (contentView as WorkflowGroupItemView).preferredSeparatorInsets

                                (contentView as WorkflowGroupItemView).bindWorkflowItem(item)

                                // Rows with navigation get a disclosure indicator and open the
                                // built window on tap; rows without navigation reset both, because
                                // a recycled holder may still carry the previous item's handler.
                                item.navigation
                                    ?.also { nav ->
                                        indicator = CellIndicator.DISCLOSURE
                                        setOnClickHandler {
                                            getHierarchyController()?.pushToHierachy(nav.buildWindow(), true)
                                        }
                                    }
                                    ?: run {
                                        indicator = CellIndicator.EMPTY
                                        setOnClickHandler(null)
                                    }
                            }
                        }
                    }
            } else if (annotationIndex == 0) {
                // While the annotation is hidden the holder is a CellEmptyViewHolder, so the cast
                // below must not run.
                if (!annotationIsVisible) {
                    return
                }

                // annotation cell
                (holder as CellFooterViewHolder)
                    .apply {
                        text = emptyListAnnotation
                    }
            }
        }
    }
}
