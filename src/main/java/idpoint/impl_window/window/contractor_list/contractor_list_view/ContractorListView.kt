/*
 * Shows contractors as a vertical list followed by two trailing rows, an annotation footer and a
 * loading indicator, and each trailing row becomes an empty cell when it is not in use.
 * updateContractors stores the list and annotation, and the inner Adapter then either diffs the
 * new list asynchronously or swaps it in at once when moving to or from an empty list. Layout,
 * scrolling and finished updates call subloadItemsIfNeed, which invokes
 * needsSubloadContractorsHandler once the last visible row is near the end of the list. Setting
 * isSubloading to false runs the same check again.
 */
package idpoint.impl_window.window.contractor_list.contractor_list_view

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import idpoint.domain_presentation.common.Entity
import idpoint.domain_presentation.entity.ContractorListItemPresentation
import idpoint.impl_window.common.common.BackgroundColor
import idpoint.impl_window.common.common.CellIndicator
import idpoint.impl_window.common.helper.ContractorListItemDiff
import idpoint.impl_window.common.helper.backgroundColor
import idpoint.impl_window.common.helper.buildWindow
import idpoint.impl_window.common.root_fragment.helper.getHierarchyController
import idpoint.impl_window.common.widget.CellEmptyViewHolder
import idpoint.impl_window.common.widget.CellFooterViewHolder
import idpoint.impl_window.common.widget.CellLoadingIndicatorViewHolder
import idpoint.impl_window.common.widget.PlainCellViewHolder
import iit.trustx.view.FragmentRecyclerView

@SuppressLint("ViewConstructor")
class ContractorListView(context: Context) : FragmentRecyclerView(context) {
    private enum class Cell {
        EMPTY,
        CONTRACTOR,
        ANNOTATION,
        LOADING
    }

    /**
     * Read by the adapter on each update, where null and an empty list both count as no
     * contractors.
     */
    private var list: List<ContractorListItemPresentation>? = null
    private var annotation: CharSequence? = null
    /**
     * Returns whether a tapped annotation link was handled, and a missing handler counts as false.
     */
    var annotationLinkHandler: ((String) -> Boolean)? = null
    var selectEntityHandler: ((Entity) -> Unit)? = null
    /**
     * Forces a full rebind because every contractor row's disclosure indicator and click action
     * depend on this flag.
     */
    var isPickerMode: Boolean = false
        set(value) {
            field = value
            adapter?.notifyDataSetChanged()
        }

    // Subloading

    var needsSubloadContractorsHandler: (() -> Unit)? = null
    var isSubloading: Boolean = false
        set(value) {
            // Only a real change re-renders the loading row, and also the footer when an
            // annotation is set, since the footer is hidden while subloading.
            val oldValue = field
            field = value
            if (field != oldValue) {
                (adapter as Adapter).updateLoading()
                if (annotation != null) {
                    (adapter as Adapter).updateAnnotation()
                }
            }
            // Runs even when the value was already false, so finishing a load checks again whether
            // the user is near the end.
            if (!field) {
                subloadItemsIfNeed()
            }
        }

    // Methods

    init {
        setBackgroundColor(context.backgroundColor())
        layoutManager = androidx.recyclerview.widget.LinearLayoutManager(context)
        adapter = Adapter()
        // With change animations off, rows refreshed through the differ, updateAnnotation or
        // updateLoading are rebound in place without a cross-fade.
        itemAnimator.let { it as? androidx.recyclerview.widget.SimpleItemAnimator }?.supportsChangeAnimations = false
    }

    fun updateContractors(list: List<ContractorListItemPresentation>?, annotation: CharSequence? = null) {
        this.list = list
        // The footer is notified at the index taken from the list shown now, and the contractor
        // update that follows may replace that list later.
        this.annotation = annotation
        (adapter as Adapter).updateAnnotation()
        (adapter as Adapter).updateContractors()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        subloadItemsIfNeed()
    }

    override fun onScrolled(dx: Int, dy: Int) {
        super.onScrolled(dx, dy)
        subloadItemsIfNeed()
    }

    private fun subloadItemsIfNeed() {
        // Skipped while a list is being swapped or diffed, because visible positions may still
        // refer to the old list.
        if ((adapter as Adapter).isContractorsUpdating) return
        val layoutManager = layoutManager as androidx.recyclerview.widget.LinearLayoutManager
        val currentPosition = layoutManager.findLastVisibleItemPosition()
        // A value of -1 means no row is laid out yet.
        if (currentPosition >= 0) {
            // With 30 contractors the threshold is 19, so a last visible row of 19 or later
            // requests more.
            if ((adapter as Adapter).needsSubloadContractors(currentPosition)) {
                needsSubloadContractorsHandler?.invoke()
            }
        }
    }

    // Adapter

    internal inner class Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        // Contractors

        private val updateCallback = ContractorListAdapterUpdateCallback(this)
        /**
         * The diff rules come from ContractorListItemDiff, the differ computes the diff off the
         * main thread, and its results reach updateCallback.
         */
        private val differConfig = AsyncDifferConfig.Builder(ContractorListItemDiff).build()
        private val listDiffer = AsyncListDiffer(updateCallback, differConfig)

        /**
         * Rows 0 to n-1 are contractors, row n is the annotation footer and row n+1 is the loading
         * indicator, so with 5 contractors the last two are rows 5 and 6.
         */
        private val numberOfContractors
            get() = listDiffer.currentList.size
        private val annotationItemIndex
            get() = numberOfContractors
        private val loadingIndicatorItemIndex
            get() = numberOfContractors + 1

        // Updating

        private var lastUpdatedContractorListNotNull = false
        /**
         * True only during the synchronous swap in updateContractors, and the update callback
         * ignores diff events while it is set.
         */
        internal var inEmptyContractorsUpdate = false
        /**
         * Counts pending async submissions, and the commit callback resets it to 0 instead of
         * decrementing it.
         */
        private var inUpdateContractors = 0
        val isContractorsUpdating get() = inEmptyContractorsUpdate || inUpdateContractors > 0
        fun updateContractors() {
            val wasNotNull = lastUpdatedContractorListNotNull
            // An empty list is submitted as null, so "no contractors" has a single representation.
            val string = list?.takeIf { it.isNotEmpty() }
            lastUpdatedContractorListNotNull = string != null
            // Going to empty or coming from empty replaces the list at once with a full refresh,
            // unless an async diff is still pending. For example, null to 20 items and 20 items to
            // empty take this path, while 20 to 25 items is diffed.
            if ((string == null || !wasNotNull) && inUpdateContractors == 0) {
                inEmptyContractorsUpdate = true
                // Scroll state is saved before the full refresh and restored after it, so
                // notifyDataSetChanged keeps the current position.
                val oldState = layoutManager?.onSaveInstanceState()
                listDiffer.submitList(string)
                notifyDataSetChanged()
                layoutManager?.onRestoreInstanceState(oldState)
                inEmptyContractorsUpdate = false
                subloadItemsIfNeed()
            } else {
                // The differ skips the callbacks of superseded lists, so the latest commit ends
                // them all.
                inUpdateContractors++
                val oldState = layoutManager?.onSaveInstanceState()
                // The commit callback restores the scroll state saved before this submission and
                // clears the whole pending count.
                listDiffer.submitList(string) {
                    layoutManager?.onRestoreInstanceState(oldState)
                    inUpdateContractors = 0
                    subloadItemsIfNeed()
                }
            }
        }

        fun updateAnnotation() {
            // The footer's view type and content are recomputed from annotation and isSubloading
            // whenever this is called.
            notifyItemChanged(annotationItemIndex)
        }

        fun updateLoading() {
            notifyItemChanged(loadingIndicatorItemIndex)
        }

        fun needsSubloadContractors(currentVisiblePosition: Int): Boolean {
            // Always true with 11 or fewer contractors, because the threshold is then zero or
            // negative.
            return currentVisiblePosition >= numberOfContractors - 11
        }

        // Overrides

        override fun getItemCount(): Int {
            // The two trailing rows always exist, so the count is never below 2, even with no
            // contractors.
            return numberOfContractors + 2
        }
        override fun getItemViewType(position: Int): Int {
            return if (position == annotationItemIndex) {
                // The footer becomes an empty cell while subloading, even when an annotation
                // exists.
                if (annotation == null || isSubloading) {
                    Cell.EMPTY.ordinal
                } else {
                    Cell.ANNOTATION.ordinal
                }
            } else if (position == loadingIndicatorItemIndex) {
                if (isSubloading) {
                    Cell.LOADING.ordinal
                } else {
                    Cell.EMPTY.ordinal
                }
            } else {
                Cell.CONTRACTOR.ordinal
            }
        }
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // View types are Cell ordinals, and any type not matched here gets an empty cell.
            return if (viewType == Cell.CONTRACTOR.ordinal) {
                PlainCellViewHolder(ContractorItemView(parent.context))
            } else if (viewType == Cell.ANNOTATION.ordinal) {
                CellFooterViewHolder(parent.context).also {
                    it.setTitleCentered(true)
                }
            } else if (viewType == Cell.LOADING.ordinal) {
                CellLoadingIndicatorViewHolder(parent.context)
            } else {
                CellEmptyViewHolder(parent.context)
            }
        }
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, itemPosition: Int) {
            if (itemPosition == annotationItemIndex) {
                annotation?.let {
                    // This guard matches getItemViewType, so the holder is a CellFooterViewHolder
                    // whenever this cast runs.
                    if (!isSubloading) {
                        (holder as CellFooterViewHolder).apply {
                            text = it
                            textLinkHandler = { url ->
                                annotationLinkHandler?.invoke(url) == true
                            }
                        }
                    }
                }
            } else if (itemPosition == loadingIndicatorItemIndex) {
                // The loading indicator has nothing to bind
            } else {
                // Any position below the footer index is a contractor from the differ's current
                // list.
                val contractorItem = listDiffer.currentList[itemPosition]
                (holder as PlainCellViewHolder).apply {
                    background = BackgroundColor.DEFAULT
                    val contractorItemView = (contentView as ContractorItemView)
                    separator = contractorItemView.preferredSeparatorInsets
                    indicator = if (isPickerMode) null else CellIndicator.DISCLOSURE
                    contractorItemView.bindContractorItem(contractorItem)
                    setOnClickHandler {
                        // In picker mode the row hands its entity to selectEntityHandler.
                        // Otherwise it pushes a window built from the entity onto the hierarchy
                        // controller, if one is found.
                        if (isPickerMode) {
                            selectEntityHandler?.invoke(contractorItem.navigation)
                        } else {
                            val parentFragment = this@ContractorListView.getHierarchyController()
                            parentFragment?.pushToHierachy(contractorItem.navigation.buildWindow(), true)
                        }
                    }
                }
            }
        }
    }
}
