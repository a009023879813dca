/*
 * Filter item whose only behaviour is showing a fixed sender title.
 */
package idpoint.impl_window.window.task_grouped_list.workflow_grouped_list_view.filter_bar

import android.content.Context

import idpoint.impl_window.common.common.T

class FilterItemSenderView(context: Context) : FilterItemView(context) {
    init {
        title = T("Отправитель")
    }
}
