/*
 * Wraps a filter view in a horizontal scroll view so a row of filter items wider than the screen
 * can be scrolled sideways, with both scroll bars hidden. The filter and its change handler are
 * pass-throughs to the inner view, so the bar keeps no filter state of its own.
 */
package idpoint.impl_window.window.task_grouped_list.workflow_grouped_list_view.filter_bar

import android.content.Context
import android.widget.HorizontalScrollView

import idpoint.domain.idpoint.IDPointWorkflowFilter
import idpoint.impl_window.common.helper.backgroundColor

class FilterBar(context: Context) : HorizontalScrollView(context) {
    private val filterView = FilterView(context)

    var filter: IDPointWorkflowFilter
        get() {
            return filterView.filter
        }
        set(value) {
            filterView.filter = value
        }

    var filterChangedHandler: ((IDPointWorkflowFilter) -> Unit)?
        get() {
            return filterView.filterChangedHandler
        }
        set(value) {
            filterView.filterChangedHandler = value
        }

    init {
        setBackgroundColor(context.backgroundColor())

        isVerticalScrollBarEnabled = false
        isHorizontalScrollBarEnabled = false

        addView(filterView)
    }
}
