package idpoint.impl_window.window.task_grouped_list.workflow_grouped_list_view.filter_bar

import android.content.Context

/**
 * Small Material text style shared by the filter label and chevron sizing.
 */
internal fun Context.getFilterTextAppearance() =
        android.R.style.TextAppearance_Material_Small
