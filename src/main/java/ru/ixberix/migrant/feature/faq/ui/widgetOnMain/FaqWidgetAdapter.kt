/*
 * Builds FAQ rows for the widget: each row inflates WidgetFaqItemBinding and is wrapped in a
 * FaqListViewHolder that gets the adapter's own click callback.
 */
package ru.ixberix.migrant.feature.faq.ui.widgetOnMain

import android.view.LayoutInflater
import android.view.ViewGroup

import ru.ixberix.migrant.data.faq.databinding.WidgetFaqItemBinding
import ru.ixberix.migrant.ui_components.common.adapters.BaseVBAdapter
import ru.ixberix.migrant.ui_components.common.adapters.BaseViewHolder

class FaqWidgetAdapter(
    private val onItemClick: (FaqListItem) -> Unit
) :
    BaseVBAdapter<BaseViewHolder<FaqListItem>, FaqListItem>() {

    override fun takeViewHolder(parent: ViewGroup): BaseViewHolder<FaqListItem> =
        WidgetFaqItemBinding
            .inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            .run {
                FaqListViewHolder(this, onItemClick)
            }

    // All rows share one view type
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<FaqListItem> =
        takeViewHolder(parent)
}
