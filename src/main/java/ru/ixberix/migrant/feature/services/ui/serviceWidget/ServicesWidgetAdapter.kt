/*
 * Builds widget rows for ServicesListItem values, giving every row the click callback passed to
 * the constructor. Every view type gets the same holder, because onCreateViewHolder ignores
 * viewType and delegates to takeViewHolder.
 */
package ru.ixberix.migrant.feature.services.ui.serviceWidget

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.ixberix.migrant.feature.services.databinding.WidgetServiceItemBinding
import ru.ixberix.migrant.ui_components.common.adapters.BaseVBAdapter
import ru.ixberix.migrant.ui_components.common.adapters.BaseViewHolder

class ServicesWidgetAdapter(
    private val onItemClick: (ServicesListItem) -> Unit
) : BaseVBAdapter<BaseViewHolder<ServicesListItem>, ServicesListItem>() {
    override fun takeViewHolder(parent: ViewGroup):
            BaseViewHolder<ServicesListItem> {
        // The row is inflated with attachToParent false, since RecyclerView attaches item views
        // itself.
        return LanguagesListViewHolder(
            viewBinding = WidgetServiceItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            ),
            onItemClick = onItemClick
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<ServicesListItem> {
        return takeViewHolder(parent)
    }

}
