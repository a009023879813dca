package ru.obvera.ixberix.migrant.feature.feedimpl.presentation.adapter.mvi

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import ru.obvera.ixberix.migrant.feature.feedimpl.presentation.base.UiEvent

/**
 * Кастомный адаптер и вьюхолдеры для конкретных итемов,
 * не нужно заводить листенеры на биндинге для ф-ций клика
 * */
abstract class MviRVAdapter(
    protected val baseViewHolderManager: IBaseViewHolderManager,
    protected val itemEventListener: (UiEvent) -> Unit
) : RecyclerView.Adapter<MviRVAdapter.BaseViewHolder>() {

    /**
     * Текущий список элементов
     * */
    protected var items: List<IMviItem> = listOf()

    /** Метод отслеживающий отличие датасетов,
     * и проставляет разницу в списке.
     * */
    fun onItemsChanged(items: List<IMviItem>) {
        // The diff compares the current list with the new one and runs synchronously on the
        // calling thread.
        val diffCallback = MviDiffUtilCallback(this.items, items)
        val diffCallbackResult = DiffUtil.calculateDiff(diffCallback)
        // The new list must be in place before dispatching, because the notifications make
        // RecyclerView read getItemCount and items from this adapter. The list is kept by
        // reference, not copied.
        this.items = items
        diffCallbackResult.dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * typeId is the viewType later passed to baseViewHolderManager.create, so each holder kind
     * needs its own value.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].typeId
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // RecyclerView adds the returned view to the parent itself, so it must not already be
        // attached.
        return baseViewHolderManager.create(
            viewType = viewType,
            inflater = layoutInflater,
            parent = parent,
            attachToParent = false
        )
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bindItem(
            items[position],
            itemEventListener
        )
    }

    /**
     * Создание вью холдера с разметкой
     * */
    interface IBaseViewHolderCreator {

        /**
         * Создает сам вью-холдер
         * */
        fun create(
            inflater: LayoutInflater,
            parent: ViewGroup,
            attachToParent: Boolean
        ): BaseViewHolder
    }

    /**
     * Создание ViewHolder с разметкой по типу элемента.
     * */
    interface IBaseViewHolderManager {

        /**
         * Создание самого вью холдера.
         * */
        fun create(
            viewType: Int,
            inflater: LayoutInflater,
            parent: ViewGroup,
            attachToParent: Boolean
        ): BaseViewHolder
    }

    /**
     * Базовый вью холдер
     * */
    abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Переопределенная ф-ция в своей реализации холдере
         * */
        abstract fun bindItem(item: IMviItem, itemEventListener: (UiEvent) -> Unit)
    }

    /**
     * Вью холдер для элемента конкретного типа
     * */
    abstract class ItemViewHolder<T : IMviItem>(itemView: View) : BaseViewHolder(itemView) {

        /**
         * T is erased, so this cast is not checked here; an item whose typeId maps to the wrong
         * holder fails inside bind.
         */
        override fun bindItem(item: IMviItem, itemEventListener: (UiEvent) -> Unit) {
            // Приводим элемент к конкретному типу
            bind(item as T, itemEventListener)
        }

        /**
         * Биндинг элемента конкретного типа
         * */
        abstract fun bind(item: T, itemEventListener: (UiEvent) -> Unit)
    }
}
