/*
 * Base RecyclerView view holder built on a view binding, whose root becomes the item view;
 * subclasses fill it in bindItem and read context and resources from that root.
 */
package ru.ixberix.migrant.ui_components.common.adapters

import android.content.Context
import android.content.res.Resources

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class BaseViewHolder<T>(
    val itemViewBinding: ViewBinding
) : RecyclerView.ViewHolder(itemViewBinding.root) {

    open var tag: Int = 0

    val context: Context get() = itemViewBinding.root.context

    val resources: Resources get() = itemViewBinding.root.resources

    abstract fun bindItem(item: T)

    /**
     * Format arguments are spread into Resources.getString.
     */
    protected fun getString(stringRes: Int, vararg formatArgs: Any = emptyArray()): String {
        return resources.getString(stringRes, *formatArgs)
    }

}
