package ru.obvera.ixberix.migrant.feature.feedimpl.presentation.adapter.mvi

import androidx.recyclerview.widget.DiffUtil

/**
 * Сравнение старого и нового списков [IMviItem]: элементы совпадают по [IMviItem.areItemsTheSame]
 * (ид), содержимое - по [IMviItem.areContentsTheSame].
 */
class MviDiffUtilCallback(
    private val oldItems: List<IMviItem>,
    private val newItems: List<IMviItem>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldItems.size

    override fun getNewListSize(): Int = newItems.size

    /**
     * Items of different types are never the same item, even with equal ids.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldItems[oldItemPosition]
        val newItem = newItems[newItemPosition]
        return oldItem.typeId == newItem.typeId && oldItem.areItemsTheSame(newItem)
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldItems[oldItemPosition].areContentsTheSame(newItems[newItemPosition])
}
