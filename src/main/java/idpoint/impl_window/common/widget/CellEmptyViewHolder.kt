/*
 * Wraps a bare view with a minimum height of 1 as a recycler view holder.
 */
package idpoint.impl_window.common.widget

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class CellEmptyViewHolder(context: Context) : RecyclerView.ViewHolder(
        View(context).apply {
            minimumHeight = 1
        }
)
