/*
 * Holds the old and new lists that a DiffUtil pass compares; subclasses read them for item checks,
 * and setLists must replace both before diffing, since each starts empty.
 */
package ru.ixberix.migrant.ui_components.common.adapters.callbacks

import androidx.recyclerview.widget.DiffUtil

abstract class BaseDiffUtilCallback<Model> : DiffUtil.Callback() {

    protected var oldList: List<Model> = ArrayList()
    protected var newList: List<Model> = ArrayList()

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    fun setLists(oldList: List<Model>, newList: List<Model>) {
        this.oldList = oldList
        this.newList = newList
    }
}
