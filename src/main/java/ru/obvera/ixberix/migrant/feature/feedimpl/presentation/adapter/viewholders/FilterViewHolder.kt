/*
 * Binds a Filter into a chip in the feed's filter row. Unread-counter filters show their own text
 * and count, and every other filter shows a localized name and a zero count. Tapping the chip
 * reports the row position to the optional click listener.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.presentation.adapter.viewholders

import androidx.viewbinding.ViewBinding
import ru.ixberix.migrant.core.localization.domain.api.LocalizedStrings
import ru.ixberix.migrant.feature.feedimpl.databinding.ItemFilterBinding
import ru.ixberix.migrant.ui_components.common.adapters.BaseViewHolder
import ru.obvera.ixberix.migrant.feature.feedimpl.filter.Filter
import ru.obvera.ixberix.migrant.feature.feedimpl.filter.UnreadCounterFilter

/**
 * Холдер для фильтров в ленте.
 * @property onClickListener обработчик нажатия на фильтр, получает позицию элемента
 * @property localizedStrings провайдер локализованных строк
 */
class FilterViewHolder(
    binding: ViewBinding,
    private val onClickListener: ((Int) -> Unit)? = null,
    private val localizedStrings: LocalizedStrings
) : BaseViewHolder<Filter>(binding) {

    /**
     * If the binding is not an ItemFilterBinding, the safe cast yields null and nothing is bound.
     */
    override fun bindItem(item: Filter) {
        (itemViewBinding as? ItemFilterBinding)?.apply {
            val chip = ifChpFilter
            if (item is UnreadCounterFilter) {
                chip.text = item.text
            } else {
                chip.text = localizedStrings.get(item.nameRes)
            }
            chip.isChecked = item.isSelected
            // The position is read at click time; with no listener the click is ignored here.
            chip.setOnClickListener { onClickListener?.invoke(adapterPosition) }
            // Other filters set 0 explicitly so a recycled chip does not keep an earlier count; a
            // counter filter with a null count also shows 0.
            val counter = if (item is UnreadCounterFilter) {
                item.count ?: 0
            } else {
                0
            }
            chip.counter = counter
        }
    }
}
