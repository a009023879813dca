/*
 * Shows a banner image for a ServiceBanner entry in the category list. Other ItemServiceCategory
 * types leave the view untouched.
 */
package ru.ixberix.migrant.feature.services.ui.adapter.viewHolders

import ru.ixberix.migrant.feature.services.databinding.ItemServiceBannerBinding
import ru.ixberix.migrant.feature.services.domain.ItemServiceCategory
import ru.ixberix.migrant.feature.services.domain.ServiceBanner
import ru.ixberix.migrant.ui_components.common.adapters.BaseViewHolder
import ru.ixberix.migrant.ui_components.common.bindingAdapters.bindImageUrlGone

/**
 * View holder for Banner item.
 *
 * @property viewBinding view binding of [ItemServiceBannerBinding].
 *
 * @see ItemServiceCategory
 */
class ServiceBannerViewHolder(
    private val viewBinding: ItemServiceBannerBinding,
) : BaseViewHolder<ItemServiceCategory>(viewBinding) {

    override fun bindItem(item: ItemServiceCategory) {
        if (item is ServiceBanner) {
            with(viewBinding.isbIvBanner) {
                // The title becomes the image's content description, which accessibility services
                // read aloud.
                contentDescription = item.title
                // Loads the banner from the image URL and passes its cache signature along with
                // it.
                bindImageUrlGone(
                    url = item.image.url,
                    signatureTag = item.image.cacheSignature,
                )
            }
        }
    }
}
