package ru.ixberix.migrant.ui_components.common.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Base adapter over a list of items shown by view-binding holders. Subclasses build their holder
 * in [takeViewHolder]; each bind hands the item to [BaseViewHolder.bindItem], stores the position
 * in the holder's tag and, when [onItemClickListener] is set, reports clicks on the row with the
 * row's current adapter position.
 */
abstract class BaseVBAdapter<VH : BaseViewHolder<T>, T>(
    protected val onItemClickListener: ((Int) -> Unit)? = null
) : RecyclerView.Adapter<VH>() {

    /**
     * The items shown, in order. It may be changed in place; whoever does so notifies the change.
     */
    @JvmField
    var items: MutableList<T> = mutableListOf()

    abstract fun takeViewHolder(parent: ViewGroup): VH

    fun getItems(): MutableList<T> = items

    fun setItems(items: MutableList<T>) {
        this.items = items
    }

    fun getItem(position: Int): T = items[position]

    /**
     * Replaces all items with a copy of [items] and redraws the list.
     */
    open fun setupItems(items: List<T>) {
        this.items = items.toMutableList()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH = takeViewHolder(parent)

    override fun onBindViewHolder(holder: VH, position: Int) {
        bindHolder(holder, position)
    }

    open fun bindHolder(holder: BaseViewHolder<T>, position: Int) {
        holder.bindItem(items[position])
        holder.tag = position
        onItemClickListener?.let { listener ->
            holder.itemView.setOnClickListener {
                val current = holder.adapterPosition
                if (current != RecyclerView.NO_POSITION) listener(current)
            }
        }
    }

    override fun getItemCount(): Int = items.size
}
