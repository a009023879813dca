/*
 * Binds a Category entry into a card view: first the image setup with a fixed bottom padding, then
 * the title.
 */
package ru.ixberix.migrant.feature.services.ui.adapter.viewHolders

import ru.ixberix.migrant.feature.services.databinding.ItemCategoryBinding
import ru.ixberix.migrant.feature.services.domain.Category
import ru.ixberix.migrant.feature.services.domain.ItemServiceCategory
import ru.ixberix.migrant.feature.services.utils.extensions.setupForCategoryServices
import ru.ixberix.migrant.ui_components.R
import ru.ixberix.migrant.ui_components.common.adapters.BaseViewHolder

/**
 * View holder for Category item.
 *
 * @property viewBinding view binding of [ItemCategoryBinding].
 *
 * @see ItemServiceCategory
 */
class CategoryListViewHolder(
    private val viewBinding: ItemCategoryBinding,
) : BaseViewHolder<ItemServiceCategory>(viewBinding) {

    override fun bindItem(item: ItemServiceCategory) {
        // Other ItemServiceCategory types are skipped and leave the view as it was. A missing
        // image passes null for both the URL and the cache signature.
        if (item is Category) {
            viewBinding.icMcvCategoryItem.setupForCategoryServices(
                paddingBottom = R.dimen.padding6,
                imageUrl = item.image?.url,
                imageCacheSignature = item.image?.cacheSignature,
                isImageVisible = true,
            )
            viewBinding.icMcvCategoryItem.title = item.title
        }
    }
}
