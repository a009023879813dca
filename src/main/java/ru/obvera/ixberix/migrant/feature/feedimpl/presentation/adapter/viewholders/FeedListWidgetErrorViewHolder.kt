package ru.obvera.ixberix.migrant.feature.feedimpl.presentation.adapter.viewholders

import androidx.viewbinding.ViewBinding
import ru.ixberix.migrant.feature.feedimpl.databinding.ItemFeedErrorBinding
import ru.ixberix.migrant.ui_components.common.adapters.BaseViewHolder
import ru.obvera.ixberix.migrant.feature.feedimpl.data.feedList.FeedListContent

/**
 * Подкласс BaseViewHolder для отображения ошибок в списке FeedListWidgetAdapter.
 *
 * @param viewBinding ViewBinding-класс, связанный с разметкой элемента.
 * @property onRetryClickListener Обработчик событий для команды повторного запроса данных.
 */
class FeedListWidgetErrorViewHolder(
    viewBinding: ViewBinding,
    private val onRetryClickListener: () -> Unit
) : BaseViewHolder<FeedListContent>(viewBinding) {

    /**
     * The item is not read; binding only wires the retry click. A different binding type is
     * skipped, and each bind replaces the previous click listener.
     */
    override fun bindItem(item: FeedListContent) {
        (itemViewBinding as? ItemFeedErrorBinding)?.apply {
            ifeTvRetry?.setOnClickListener {
                onRetryClickListener.invoke()
            }
        }
    }
}
