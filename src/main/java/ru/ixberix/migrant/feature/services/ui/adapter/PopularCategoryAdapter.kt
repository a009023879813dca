/*
 * Shows popular categories with a single layout. onCreateViewHolder ignores the view type and
 * always delegates to takeViewHolder, which inflates the item binding. Each holder receives the
 * constructor callback, which takes a popular category id, so tap handling lives in the holder
 * rather than in this adapter.
 */
package ru.ixberix.migrant.feature.services.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.ixberix.migrant.feature.services.databinding.ItemPopularCategoryBinding
import ru.ixberix.migrant.feature.services.domain.PopularCategory
import ru.ixberix.migrant.feature.services.ui.adapter.viewHolders.PopularCategoryViewHolder
import ru.ixberix.migrant.ui_components.common.adapters.BaseVBAdapter
import ru.ixberix.migrant.ui_components.common.adapters.BaseViewHolder

internal class PopularCategoryAdapter(
    private val onClickByPopularCategory: (popularCategoryId: Int) -> Unit
) : BaseVBAdapter<BaseViewHolder<PopularCategory>, PopularCategory>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<PopularCategory> {
        return takeViewHolder(parent)
    }

    override fun takeViewHolder(parent: ViewGroup): BaseViewHolder<PopularCategory> {
        // The holder is attached to the parent only later, since the binding is inflated with
        // attachToParent false.
        return PopularCategoryViewHolder(
            ItemPopularCategoryBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            onClickByPopularCategory
        )
    }
}
