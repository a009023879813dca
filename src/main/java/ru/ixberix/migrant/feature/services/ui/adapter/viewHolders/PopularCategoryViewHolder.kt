/*
 * Shows a popular-category banner. A loader is visible while the image loads, then either the
 * banner appears or, on failure, neither view shows. Taps on the banner report the holder's
 * position.
 */
package ru.ixberix.migrant.feature.services.ui.adapter.viewHolders

import android.view.View

import ru.ixberix.migrant.feature.services.databinding.ItemPopularCategoryBinding
import ru.ixberix.migrant.feature.services.domain.PopularCategory
import ru.ixberix.migrant.ui_components.common.adapters.BaseViewHolder
import ru.ixberix.migrant.ui_components.common.bindingAdapters.bindImageUrl
import ru.ixberix.migrant.ui_components.common.bindingAdapters.setSafeClickListener

/**
 * View holder for Popular Category item.
 *
 * @property onClickByPopularCategory call when click by popular category item.
 *
 * @see PopularCategory
 */
class PopularCategoryViewHolder(
    private val viewBinding: ItemPopularCategoryBinding,
    private val onClickByPopularCategory: (position: Int) -> Unit,
) : BaseViewHolder<PopularCategory>(viewBinding) {

    override fun bindItem(item: PopularCategory) {
        viewBinding.ipcBannerImage.contentDescription = item.title
        with(viewBinding) {
            // Reset on every bind, because a recycled holder may still show the previous item's
            // banner or loader.
            ipcSflLoader.visibility = View.VISIBLE
            ipcBannerImage.visibility = View.GONE

            // absoluteAdapterPosition is read at tap time, so the reported position follows later
            // moves of the row.
            ipcBannerImage.setSafeClickListener {
                onClickByPopularCategory(absoluteAdapterPosition)
            }

            // The load callbacks set the final visibility. Success swaps the loader for the
            // banner, and failure hides both views.
            ipcBannerImage.bindImageUrl(
                url = item.image.url,
                onSuccess = {
                    ipcSflLoader.visibility = View.GONE
                    ipcBannerImage.visibility = View.VISIBLE
                },
                onFailed = {
                    ipcSflLoader.visibility = View.GONE
                    ipcBannerImage.visibility = View.GONE
                },
                signatureTag = item.image.cacheSignature,
            )
        }
    }
}
